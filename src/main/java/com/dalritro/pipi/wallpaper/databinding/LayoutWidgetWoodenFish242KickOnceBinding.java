/*
 * Wraps the root of the layout_widget_wooden_fish2_42_kick_once layout and binds no children, so
 * getRoot is the only view it exposes. inflate builds the tree and passes it to bind. bind checks
 * for null and casts the root to FrameLayout.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.Strings;

/**
 * 2*4*2 敲一下
 */
public final class LayoutWidgetWoodenFish242KickOnceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutWidgetWoodenFish242KickOnceBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetWoodenFish242KickOnceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetWoodenFish242KickOnceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, so the parent only supplies layout parameters. addView attaches
    // the view and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_widget_wooden_fish2_42_kick_once, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetWoodenFish242KickOnceBinding bind(@NonNull View rootView) {
    // A null argument is stopped here with an explicit NullPointerException, whatever the NonNull
    // annotation says.
    if (rootView == null) {
      throw new NullPointerException(Strings.decrypt(""));
    }

    // The cast throws ClassCastException if the supplied root is not a FrameLayout.
    return new LayoutWidgetWoodenFish242KickOnceBinding((FrameLayout) rootView);
  }
}
