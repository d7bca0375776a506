/*
 * Binds the views of the layout_widget_wooden_fish_22_1 layout to final fields so callers can
 * reach them without their own lookups. inflate builds the view tree and passes it to bind, which
 * finds each required child by id. bind either returns a fully filled binding or throws as soon as
 * one child is absent. The FrameLayout root is stored twice: as the private rootView that getRoot
 * returns and as the public rootContainer.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.Strings;

/**
 * 2*2*1敲木鱼小组件
 */
public final class LayoutWidgetWoodenFish221Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flWoodenFishContainer;

  @NonNull
  public final FrameLayout flWoodenFishTextContainer;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivEnlarge;

  /**
   * Holds the same object as rootView, because bind fills it from the root itself rather than from
   * a findViewById lookup.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final TextView tvTodayClick;

  private LayoutWidgetWoodenFish221Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flWoodenFishContainer, @NonNull FrameLayout flWoodenFishTextContainer,
      @NonNull ImageView ivBg, @NonNull ImageView ivEnlarge, @NonNull FrameLayout rootContainer,
      @NonNull TextView tvTodayClick) {
    this.rootView = rootView;
    this.flWoodenFishContainer = flWoodenFishContainer;
    this.flWoodenFishTextContainer = flWoodenFishTextContainer;
    this.ivBg = ivBg;
    this.ivEnlarge = ivEnlarge;
    this.rootContainer = rootContainer;
    this.tvTodayClick = tvTodayClick;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetWoodenFish221Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetWoodenFish221Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the parent supply only layout parameters, and the view is added
    // below instead. So attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_widget_wooden_fish_22_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetWoodenFish221Binding bind(@NonNull View rootView) {
    // id always holds the id currently being searched, so after a break the exception names that
    // exact view. Lookups run in field order, and only the first missing view is reported.
    int id;
    missingId: {
      id = R.id.flWoodenFishContainer;
      FrameLayout flWoodenFishContainer = rootView.findViewById(id);
      if (flWoodenFishContainer == null) {
        break missingId;
      }

      id = R.id.flWoodenFishTextContainer;
      FrameLayout flWoodenFishTextContainer = rootView.findViewById(id);
      if (flWoodenFishTextContainer == null) {
        break missingId;
      }

      // This one lookup takes its id from the R class of the com.wallpaper.tactile package, not
      // from this package's R.
      id = com.wallpaper.tactile.R.id.ivBg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivEnlarge;
      ImageView ivEnlarge = rootView.findViewById(id);
      if (ivEnlarge == null) {
        break missingId;
      }

      // The root view itself is the root container
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.tvTodayClick;
      TextView tvTodayClick = rootView.findViewById(id);
      if (tvTodayClick == null) {
        break missingId;
      }

      return new LayoutWidgetWoodenFish221Binding((FrameLayout) rootView, flWoodenFishContainer,
          flWoodenFishTextContainer, ivBg, ivEnlarge, rootContainer, tvTodayClick);
    }
    // getResourceName turns the numeric id into its package:type/name form. For example, a missing
    // tvTodayClick produces a message ending in that full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(Strings.decrypt("") .concat(missingId));
  }
}
