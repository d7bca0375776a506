package com.dalritro.pipi.wallpaper.widget_new.utils;

import com.dalritro.pipi.wallpaper.R;

/** Avatars of the shake-avatar picture widget: name kept in the config, preview image. */
public enum ShakeAvatarEnum {
    Type1("shake_avatar_1", R.mipmap.bg_widget_crativity_shake_avatar_1);

    private final String resName;
    private final int previewResId;

    ShakeAvatarEnum(String resName, int previewResId) {
        this.resName = resName;
        this.previewResId = previewResId;
    }

    public String getResName() { return resName; }

    public int getPreviewResId() { return previewResId; }
}
