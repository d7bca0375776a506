/*
 * Binds the layout_widget_special_effects_4_detail layout to typed fields. Both inflate overloads
 * end in bind, which looks up the single Lottie animation view under the root and wraps the root
 * and that view in an immutable holder. A view missing from the inflated tree makes bind throw
 * instead of returning a partly filled binding.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.dalritro.pipi.wallpaper.R;

import unnamed.Strings;

/**
 * 特殊特效4 (小组件)
 */
public final class LayoutWidgetSpecialEffects4DetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  private LayoutWidgetSpecialEffects4DetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetSpecialEffects4DetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetSpecialEffects4DetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is left to the addView below, so a true flag
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_widget_special_effects_4_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetSpecialEffects4DetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      // The root itself is cast, so a layout whose top element is not a ConstraintLayout fails
      // with ClassCastException.
      return new LayoutWidgetSpecialEffects4DetailBinding((ConstraintLayout) rootView, animationView
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(Strings.decrypt("").concat(missingId));
  }
}
