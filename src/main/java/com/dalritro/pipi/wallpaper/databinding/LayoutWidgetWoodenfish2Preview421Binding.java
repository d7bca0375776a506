/*
 * Binds the views of the layout_widget_woodenfish2_preview_42_1 layout, rooted in a
 * ConstraintLayout, to typed fields. inflate creates the tree from that layout and passes its root
 * to bind. bind checks seven views in a fixed order and throws at the first one absent, naming its
 * resource. Some ids come from the app's R and some from com.wallpaper.tactile.R, so the layout's
 * views must match whichever class each lookup reads.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.Strings;

public final class LayoutWidgetWoodenfish2Preview421Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flWoodenFish;

  @NonNull
  public final FrameLayout flWoodenFishText;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivEnlarge;

  @NonNull
  public final ImageView ivWoodenFish;

  @NonNull
  public final TextView tvTodayClick;

  @NonNull
  public final TextView tvWoodenFishText;

  private LayoutWidgetWoodenfish2Preview421Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flWoodenFish, @NonNull FrameLayout flWoodenFishText,
      @NonNull ImageView ivBg, @NonNull ImageView ivEnlarge, @NonNull ImageView ivWoodenFish,
      @NonNull TextView tvTodayClick, @NonNull TextView tvWoodenFishText) {
    this.rootView = rootView;
    this.flWoodenFish = flWoodenFish;
    this.flWoodenFishText = flWoodenFishText;
    this.ivBg = ivBg;
    this.ivEnlarge = ivEnlarge;
    this.ivWoodenFish = ivWoodenFish;
    this.tvTodayClick = tvTodayClick;
    this.tvWoodenFishText = tvWoodenFishText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetWoodenfish2Preview421Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetWoodenfish2Preview421Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent only for its layout parameters. The root is added to parent just
    // when attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_widget_woodenfish2_preview_42_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetWoodenfish2Preview421Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookups for flWoodenFish, flWoodenFishText, ivBg and ivWoodenFish use
      // com.wallpaper.tactile.R ids. The lookups for ivEnlarge, tvTodayClick and tvWoodenFishText
      // use the app's R.
      id = com.wallpaper.tactile.R.id.flWoodenFish;
      FrameLayout flWoodenFish = rootView.findViewById(id);
      if (flWoodenFish == null) {
        break missingId;
      }

      id = com.wallpaper.tactile.R.id.flWoodenFishText;

      FrameLayout flWoodenFishText = rootView.findViewById(id);
      if (flWoodenFishText == null) {
        break missingId;
      }

      id = com.wallpaper.tactile.R.id.ivBg;

      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      // Each assignment to id comes before its lookup, so a break always leaves id naming the view
      // that was just not found.
      id = R.id.ivEnlarge;

      ImageView ivEnlarge = rootView.findViewById(id);
      if (ivEnlarge == null) {
        break missingId;
      }

      id = com.wallpaper.tactile.R.id.ivWoodenFish;

      ImageView ivWoodenFish = rootView.findViewById(id);
      if (ivWoodenFish == null) {
        break missingId;
      }

      id = R.id.tvTodayClick;

      TextView tvTodayClick = rootView.findViewById(id);
      if (tvTodayClick == null) {
        break missingId;
      }

      // Checked last, so it is reported only when all six views above exist.
      id = R.id.tvWoodenFishText;
      TextView tvWoodenFishText = rootView.findViewById(id);
      if (tvWoodenFishText == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after every child is found. A root of another type
      // throws ClassCastException at this point.
      return new LayoutWidgetWoodenfish2Preview421Binding((ConstraintLayout) rootView,
          flWoodenFish, flWoodenFishText, ivBg, ivEnlarge, ivWoodenFish, tvTodayClick,
          tvWoodenFishText);
    }
    // For example, if ivWoodenFish is missing, id is com.wallpaper.tactile.R.id.ivWoodenFish and
    // its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(Strings.decrypt("").concat(missingId));
  }
}
