/*
 * Binds item_assorted_wallpaper_index, a ConstraintLayout root containing one ImageView exposed as
 * indexImage. The inflate overloads create the view detached, attach it when asked and hand it to
 * bind, which resolves imgIndex or fails with a NullPointerException naming it.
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

public final class ItemAssortedWallpaperIndexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView indexImage;

  private ItemAssortedWallpaperIndexBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView indexImage) {
    this.rootView = rootView;
    this.indexImage = indexImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssortedWallpaperIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssortedWallpaperIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached lets the parent size the view through its layout params; addView below
    // needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.item_assorted_wallpaper_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssortedWallpaperIndexBinding bind(@NonNull View rootView) {
    // Records the id under lookup so the exception can name it.
    int id;
    missingId: {
      id = com.wallpaper.tactile.R.id.imgIndex;
      ImageView indexImage = rootView.findViewById(id);
      if (indexImage == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other root type throws ClassCastException on this
      // cast.
      return new ItemAssortedWallpaperIndexBinding((ConstraintLayout) rootView, indexImage);
    }
    // Only imgIndex can be missing at this point, so its resource name is what gets appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(Strings.decrypt("")
        .concat(missingId));
  }
}
