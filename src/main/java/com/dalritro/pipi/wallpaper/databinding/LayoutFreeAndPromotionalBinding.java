/*
 * Binds the layout_free_and_promotional layout, rooted in a ConstraintLayout, to a close image, a
 * text view and a second image. inflate builds the view tree without attaching it, attaches the
 * root afterwards if asked, and passes that root to bind. bind checks the three ids in order and
 * throws at the first one that is absent.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.Strings;

public final class LayoutFreeAndPromotionalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView rewardsCloseImage;

  @NonNull
  public final TextView rewardsText;

  @NonNull
  public final ImageView videoImage;

  /**
   * Called only from bind, after all three views have been found.
   */
  private LayoutFreeAndPromotionalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView rewardsCloseImage, @NonNull TextView rewardsText,
      @NonNull ImageView videoImage) {
    this.rootView = rootView;
    this.rewardsCloseImage = rewardsCloseImage;
    this.rewardsText = rewardsText;
    this.videoImage = videoImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFreeAndPromotionalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFreeAndPromotionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the result, so bind searches and casts the right view; parent
    // only decides the LayoutParams, and attaching needs it non-null.
    View root = inflater.inflate(R.layout.layout_free_and_promotional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFreeAndPromotionalBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Every id here comes from com.wallpaper.tactile.R. id is set before each lookup, so a break
    // leaves it naming the view that was not found.
    missingId: {
      id = com.wallpaper.tactile.R.id.freeRewardsClose;
      ImageView rewardsCloseImage = rootView.findViewById(com.wallpaper.tactile.R.id.freeRewardsClose);
      if (rewardsCloseImage == null) {
        break missingId;
      }

      id = com.wallpaper.tactile.R.id.freeRewardsText;
      TextView rewardsText = rootView.findViewById(com.wallpaper.tactile.R.id.freeRewardsText);
      if (rewardsText == null) {
        break missingId;
      }

      id = com.wallpaper.tactile.R.id.videoImageView;
      ImageView videoImage = rootView.findViewById(com.wallpaper.tactile.R.id.videoImageView);
      if (videoImage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutFreeAndPromotionalBinding((ConstraintLayout) rootView, rewardsCloseImage,
          rewardsText, videoImage);
    }
    // getResourceName gives the package:id/entry form, such as a name ending in id/videoImageView,
    // and that is appended to the Strings.decrypt result in the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(Strings.decrypt("")
        .concat(missingId));
  }
}
