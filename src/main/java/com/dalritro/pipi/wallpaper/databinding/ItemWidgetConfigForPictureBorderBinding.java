/*
 * Binds a picture-border option item: a FrameLayout root holding the ImageViews ivCover and
 * ivSelected and a plain View, vSelected. Both inflate overloads inflate that layout and finish in
 * bind. bind resolves the three children once in a fixed order, then returns an immutable binding
 * or throws a NullPointerException naming the first absent child.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.Strings;

public final class ItemWidgetConfigForPictureBorderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivSelected;

  /**
   * Declared as View, so any view class placed under this id in the layout satisfies the lookup.
   */
  @NonNull
  public final View vSelected;

  private ItemWidgetConfigForPictureBorderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivCover, @NonNull ImageView ivSelected, @NonNull View vSelected) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivSelected = ivSelected;
    this.vSelected = vSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetConfigForPictureBorderBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached item with no parent layout params. The caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetConfigForPictureBorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while not attaching yields layout params that fit that parent, and the return
    // value is still the item root. parent must be non-null if attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.item_widget_config_for_picture_border, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetConfigForPictureBorderBinding bind(@NonNull View rootView) {
    // Remembers the id of the first missing view for the error message.
    int id;
    // Lookups go ivCover, ivSelected, vSelected, and the first absent one ends the search. For
    // example, if only vSelected is missing, the first two lookups succeed and id ends as
    // vSelected's id.
    missingId: {
      id = com.wallpaper.tactile.R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = com.wallpaper.tactile.R.id.ivSelected;
      ImageView ivSelected = rootView.findViewById(id);
      if (ivSelected == null) {
        break missingId;
      }

      id = com.wallpaper.tactile.R.id.vSelected;
      View vSelected = rootView.findViewById(id);
      if (vSelected == null) {
        break missingId;
      }

      // Runs only when all three children were found. The cast requires a FrameLayout root.
      return new ItemWidgetConfigForPictureBorderBinding((FrameLayout) rootView, ivCover,
          ivSelected, vSelected);
    }
    // Resolves the remembered id to its resource name so the exception identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(Strings.decrypt("").concat(missingId));
  }
}
