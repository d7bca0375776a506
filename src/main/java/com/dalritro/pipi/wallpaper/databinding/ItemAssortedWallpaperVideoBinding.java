/*
 * Binds item_assorted_wallpaper_video, a ConstraintLayout root holding an ImageView and a
 * TextureView, exposed as surfaceImage and videoSurface. inflate creates the view detached,
 * optionally adds it to the parent and calls bind. bind resolves surfaceImageView first and
 * surfaceView second, building the binding only when both exist.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.Strings;

public final class ItemAssortedWallpaperVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView surfaceImage;

  @NonNull
  public final TextureView videoSurface;

  private ItemAssortedWallpaperVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView surfaceImage, @NonNull TextureView videoSurface) {
    this.rootView = rootView;
    this.surfaceImage = surfaceImage;
    this.videoSurface = videoSurface;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAssortedWallpaperVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAssortedWallpaperVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while the view stays unattached; the addView that follows
    // fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_assorted_wallpaper_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAssortedWallpaperVideoBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the id that failed.
    int id;
    missingId: {
      id = com.wallpaper.tactile.R.id.surfaceImageView;
      ImageView surfaceImage = rootView.findViewById(id);
      if (surfaceImage == null) {
        break missingId;
      }

      id = com.wallpaper.tactile.R.id.surfaceView;
      // Assigning to a TextureView variable means the view under surfaceView must be a
      // TextureView, otherwise ClassCastException is thrown.
      TextureView videoSurface = rootView.findViewById(id);
      if (videoSurface == null) {
        break missingId;
      }

      return new ItemAssortedWallpaperVideoBinding((ConstraintLayout) rootView, surfaceImage,
          videoSurface);
    }
    // If surfaceImageView is found but surfaceView is not, id holds surfaceView's value here, so
    // the message names surfaceView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(Strings.decrypt("")
        .concat(missingId));
  }
}
