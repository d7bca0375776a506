/*
 * Binds the layout_home_category_pop_list layout, rooted in a ConstraintLayout, to a close image,
 * a RecyclerView and a text view. inflate inflates the layout without attaching it, adds it to
 * parent only on request, and hands the root to bind. bind resolves the three ids in a fixed order
 * and either constructs the binding or throws with the resource name of the first one that is
 * missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.Strings;

public final class LayoutHomeCategoryPopListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final TextView tv1Text;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private LayoutHomeCategoryPopListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImage, @NonNull RecyclerView categoryRecyclerView,
      @NonNull TextView tv1Text) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.categoryRecyclerView = categoryRecyclerView;
    this.tv1Text = tv1Text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeCategoryPopListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeCategoryPopListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than parent, which bind needs for its
    // lookups and its cast; parent still shapes the LayoutParams. Attaching afterwards requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_home_category_pop_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeCategoryPopListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // All three ids come from com.wallpaper.tactile.R. id is reassigned before each lookup so that
    // a break hands the failing id to the throw.
    missingId: {
      id = com.wallpaper.tactile.R.id.imgHomeCategoryClose;
      ImageView closeImage = rootView.findViewById(com.wallpaper.tactile.R.id.imgHomeCategoryClose);
      if (closeImage == null) {
        break missingId;
      }

      id = com.wallpaper.tactile.R.id.listHomeCategoryPop;
      RecyclerView categoryRecyclerView = rootView.findViewById(com.wallpaper.tactile.R.id.listHomeCategoryPop);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = com.wallpaper.tactile.R.id.tv1;
      TextView tv1Text = rootView.findViewById(com.wallpaper.tactile.R.id.tv1);
      if (tv1Text == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new LayoutHomeCategoryPopListBinding((ConstraintLayout) rootView, closeImage,
          categoryRecyclerView, tv1Text);
    }
    // A missing listHomeCategoryPop, for example, is reported by its package-qualified name ending
    // in id/listHomeCategoryPop, appended to the Strings.decrypt result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(Strings.decrypt("")
        .concat(missingId));
  }
}
