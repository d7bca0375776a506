/*
 * Binds item_airpods_widget_list: a ConstraintLayout root with a FrameLayout cover container, a
 * cover ImageView and a name TextView. inflate always inflates detached, optionally adds the view
 * to the parent, then delegates to bind. bind resolves the three children in a fixed order and
 * throws a NullPointerException naming the first id that is absent.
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

public final class ItemAirpodsWidgetListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout coverLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView nameText;

  private ItemAirpodsWidgetListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout coverLayout, @NonNull ImageView coverImage,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.coverLayout = coverLayout;
    this.coverImage = coverImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAirpodsWidgetListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAirpodsWidgetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the parent's layout params without attaching; the manual addView
    // that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.item_airpods_widget_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAirpodsWidgetListBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved, and its last value is what the error path reports.
    int id;
    missingId: {
      // cdCover is resolved from this app's R class, while the two ids after it come from
      // com.wallpaper.tactile.R.
      id = R.id.cdCover;
      FrameLayout coverLayout = rootView.findViewById(id);
      if (coverLayout == null) {
        break missingId;
      }

      id = com.wallpaper.tactile.R.id.imgCover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = com.wallpaper.tactile.R.id.tvName;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; the cast fails with ClassCastException
      // if the root is not a ConstraintLayout.
      return new ItemAirpodsWidgetListBinding((ConstraintLayout) rootView, coverLayout, coverImage,
          nameText);
    }
    // For example, if imgCover is missing, id still holds imgCover's value here, so the message
    // ends with that resource's name rather than cdCover or tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(Strings.decrypt("")
        .concat(missingId));
  }
}
