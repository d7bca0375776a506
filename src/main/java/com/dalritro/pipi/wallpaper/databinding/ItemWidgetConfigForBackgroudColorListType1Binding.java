/*
 * Holds the views of a second color-list row layout: a ConstraintLayout root plus the ImageViews
 * colorImageView and colorSelectlabel. A row is created by an inflate overload, which delegates to
 * bind, or by binding an existing view directly. The lookups happen once in bind, and the public
 * final fields then give callers constant-time access to the children.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.Strings;

public final class ItemWidgetConfigForBackgroudColorListType1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView colorImageView;

  @NonNull
  public final ImageView colorSelectlabel;

  private ItemWidgetConfigForBackgroudColorListType1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView colorImageView, @NonNull ImageView colorSelectlabel) {
    this.rootView = rootView;
    this.colorImageView = colorImageView;
    this.colorSelectlabel = colorSelectlabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetConfigForBackgroudColorListType1Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the row has no container-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetConfigForBackgroudColorListType1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens separately below. With
    // attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_widget_config_for_backgroud_color_list_type1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetConfigForBackgroudColorListType1Binding bind(@NonNull View rootView) {
    // Remembers the id of the first missing view for the error message.
    int id;
    // Lookups run in field order, so if both children are absent the reported id is
    // colorImageView's. Breaking out skips the return and falls through to the error path.
    missingId: {
      id = com.wallpaper.tactile.R.id.colorImageView;
      ImageView colorImageView = rootView.findViewById(id);
      if (colorImageView == null) {
        break missingId;
      }

      id = com.wallpaper.tactile.R.id.colorSelectlabel;
      ImageView colorSelectlabel = rootView.findViewById(id);
      if (colorSelectlabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new ItemWidgetConfigForBackgroudColorListType1Binding((ConstraintLayout) rootView,
          colorImageView, colorSelectlabel);
    }
    // The id left from the failed lookup is resolved to a readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(Strings.decrypt("").concat(missingId));
  }
}
