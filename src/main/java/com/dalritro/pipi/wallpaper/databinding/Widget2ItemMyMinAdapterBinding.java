/*
 * Binds the views of the widget2_item_my_min_adapter layout into one object holding its card,
 * delete icon, two text views and scale layout. inflate creates the layout and passes its root to
 * bind, or a caller can bind a root it already has. bind looks the children up in order and stops
 * at the first missing one. It then throws with that view's resource name. Only a root containing
 * all five views yields an object.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.widget_new.custom_view.WidgetScaleLayout;

import unnamed.Strings;

public final class Widget2ItemMyMinAdapterBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind makes any non-ConstraintLayout root fail with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cdContainer;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvInstallation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final WidgetScaleLayout wsContainer;

  private Widget2ItemMyMinAdapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cdContainer, @NonNull ImageView ivDelete,
      @NonNull TextView tvInstallation, @NonNull TextView tvName,
      @NonNull WidgetScaleLayout wsContainer) {
    this.rootView = rootView;
    this.cdContainer = cdContainer;
    this.ivDelete = ivDelete;
    this.tvInstallation = tvInstallation;
    this.tvName = tvName;
    this.wsContainer = wsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Widget2ItemMyMinAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Widget2ItemMyMinAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. parent only informs the layout params, and addView below does
    // any attaching. That means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.widget2_item_my_min_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Widget2ItemMyMinAdapterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.cdContainer;
      CardView cdContainer = rootView.findViewById(R.id.cdContainer);
      if (cdContainer == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = rootView.findViewById(R.id.ivDelete);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tvInstallation;
      TextView tvInstallation = rootView.findViewById(R.id.tvInstallation);
      if (tvInstallation == null) {
        break missingId;
      }

      // This id comes from the com.wallpaper.tactile R class rather than this package's R. The
      // lookup and the error use the same id.
      id = com.wallpaper.tactile.R.id.tvName;
      TextView tvName = rootView.findViewById(com.wallpaper.tactile.R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.wsContainer;
      WidgetScaleLayout wsContainer = rootView.findViewById(R.id.wsContainer);
      if (wsContainer == null) {
        break missingId;
      }

      // Reached only once all five views are non-null.
      return new Widget2ItemMyMinAdapterBinding((ConstraintLayout) rootView, cdContainer,
          ivDelete, tvInstallation, tvName, wsContainer);
    }
    // Reached only by a break. For example, a missing wsContainer leaves id at R.id.wsContainer,
    // so its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(Strings.decrypt("").concat(missingId));
  }
}
