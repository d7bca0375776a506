/*
 * Lists the frames a picture widget can wear. Each constant passes two strings and four image ids
 * through the constructor into final fields, which callers read back through getters. The one
 * constant, Christmas, uses the same image for the preview and for all three sizes, so choosing an
 * image by widget size yields the same frame at every size.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils;

import com.dalritro.pipi.wallpaper.R;

/** Frames of the picture widgets: name kept in the config, name in the records, preview, and one image a widget size. */
public enum PictureBorderEnum {
    /**
     * A new frame takes six arguments in constructor order: the config name, the record name, then
     * the preview, small, medium and large images.
     */
    Christmas("christmas", "christmas", R.mipmap.img_widget_picture_christmas_photos_frame_default,
            R.mipmap.img_widget_picture_christmas_photos_frame_default,
            R.mipmap.img_widget_picture_christmas_photos_frame_default,
            R.mipmap.img_widget_picture_christmas_photos_frame_default);

    private final String borderName;
    private final String recordName;
    private final int previewResId;
    private final int smallResId;
    private final int mediumResId;
    private final int largeResId;

    PictureBorderEnum(String borderName, String recordName, int previewResId, int smallResId, int mediumResId, int largeResId) {
        this.borderName = borderName;
        this.recordName = recordName;
        this.previewResId = previewResId;
        this.smallResId = smallResId;
        this.mediumResId = mediumResId;
        this.largeResId = largeResId;
    }

    public String getBorderName() { return borderName; }

    public String getRecordName() { return recordName; }

    public int getPreviewResId() { return previewResId; }

    public int getSmallResId() { return smallResId; }

    public int getMediumResId() { return mediumResId; }

    public int getLargeResId() { return largeResId; }
}
