/*
 * Binds the fourth color-list row layout: a ConstraintLayout root with an ImageView, imgPreView,
 * and a TextView, tvColor. An inflate overload produces the view tree and hands it to bind, or an
 * existing row view goes straight to bind. bind resolves both children once and builds the
 * immutable binding, or throws when one is absent.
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

public final class ItemWidgetConfigForBackgroudColorListType3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPreView;

  @NonNull
  public final TextView tvColor;

  private ItemWidgetConfigForBackgroudColorListType3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgPreView, @NonNull TextView tvColor) {
    this.rootView = rootView;
    this.imgPreView = imgPreView;
    this.tvColor = tvColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetConfigForBackgroudColorListType3Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetConfigForBackgroudColorListType3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching is done by hand afterwards. A
    // null parent combined with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.item_widget_config_for_backgroud_color_list_type3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetConfigForBackgroudColorListType3Binding bind(@NonNull View rootView) {
    // Remembers the id of the first missing view for the error message.
    int id;
    // imgPreView is searched before tvColor. If neither exists, the error names imgPreView,
    // because the first break stops further lookups.
    missingId: {
      id = com.wallpaper.tactile.R.id.imgPreView;
      ImageView imgPreView = rootView.findViewById(id);
      if (imgPreView == null) {
        break missingId;
      }

      id = com.wallpaper.tactile.R.id.tvColor;
      TextView tvColor = rootView.findViewById(id);
      if (tvColor == null) {
        break missingId;
      }

      // Returns only after both lookups succeed. The root must be a ConstraintLayout or the cast
      // throws.
      return new ItemWidgetConfigForBackgroudColorListType3Binding((ConstraintLayout) rootView,
          imgPreView, tvColor);
    }
    // Maps the remembered id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(Strings.decrypt("").concat(missingId));
  }
}
