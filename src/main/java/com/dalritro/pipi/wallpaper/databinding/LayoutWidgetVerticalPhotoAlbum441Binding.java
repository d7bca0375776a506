/*
 * Binds the layout_widget_vertical_photo_album_44_1 layout: a FrameLayout root with a background
 * image and one TextClock. bind finds the background by an id from the com.wallpaper.tactile R
 * class and the clock by this module's textClock1. It bails out at the first missing one, so that
 * view's resource name lands in the thrown exception. contentLayout and the root are one object.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.Strings;

/**
 * 相册44第1张
 */
public final class LayoutWidgetVerticalPhotoAlbum441Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextClock clockView1;

  private LayoutWidgetVerticalPhotoAlbum441Binding(@NonNull FrameLayout rootView,
      @NonNull ImageView backgroundView, @NonNull FrameLayout contentLayout,
      @NonNull TextClock clockView1) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.contentLayout = contentLayout;
    this.clockView1 = clockView1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetVerticalPhotoAlbum441Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets default layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetVerticalPhotoAlbum441Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_widget_vertical_photo_album_44_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetVerticalPhotoAlbum441Binding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = com.wallpaper.tactile.R.id.bg;
      ImageView backgroundView = rootView.findViewById(id);
      if (backgroundView == null) {
        break missingId;
      }

      // Cast only after the background lookup succeeds; a root that is not a FrameLayout throws
      // ClassCastException here, before the clock is checked.
      FrameLayout contentLayout = (FrameLayout) rootView;

      id = R.id.textClock1;
      TextClock clockView1 = rootView.findViewById(id);
      if (clockView1 == null) {
        break missingId;
      }

      return new LayoutWidgetVerticalPhotoAlbum441Binding((FrameLayout) rootView, backgroundView,
          contentLayout, clockView1);
    }
    // id still holds the last value assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(Strings.decrypt("").concat(missingId));
  }
}
