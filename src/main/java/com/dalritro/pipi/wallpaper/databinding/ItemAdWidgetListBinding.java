/*
 * Wraps an inflated item_ad_widget_list layout whose root is a SuperFrameLayout and exposes that
 * one view twice, as getRoot and as widgetContainer. Callers either use an inflate overload, which
 * always ends in bind, or pass an already inflated view straight to bind.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.base.custom.SuperFrameLayout;

import unnamed.Strings;

public final class ItemAdWidgetListBinding implements ViewBinding {
  @NonNull
  private final SuperFrameLayout rootView;

  @NonNull
  public final SuperFrameLayout widgetContainer;

  private ItemAdWidgetListBinding(@NonNull SuperFrameLayout rootView,
      @NonNull SuperFrameLayout widgetContainer) {
    this.rootView = rootView;
    this.widgetContainer = widgetContainer;
  }

  @Override
  @NonNull
  public SuperFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdWidgetListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdWidgetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params, and adding
    // the view is left to the next step; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_ad_widget_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdWidgetListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException(Strings.decrypt(""));
    }

    // No child lookup happens here: widgetContainer is the root view itself, so a root that is not
    // a SuperFrameLayout fails on this cast with ClassCastException.
    SuperFrameLayout widgetContainer = (SuperFrameLayout) rootView;

    return new ItemAdWidgetListBinding((SuperFrameLayout) rootView, widgetContainer);
  }
}
