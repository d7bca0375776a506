/*
 * Binds the item_airpods_style layout, a CardView root holding a SelectedImageView cover and a
 * TextView label, and exposes them as typed fields. Both inflate overloads lead into bind, which
 * looks each child up by id in order and builds the binding only when every lookup succeeds.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.widget_new.custom_view.SelectedImageView;

import unnamed.Strings;

public final class ItemAirpodsStyleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SelectedImageView coverImage;

  @NonNull
  public final TextView usedText;

  private ItemAirpodsStyleBinding(@NonNull CardView rootView, @NonNull SelectedImageView coverImage,
      @NonNull TextView usedText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.usedText = usedText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAirpodsStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAirpodsStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the parent still provides layout params; attaching is done
    // by hand below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_airpods_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAirpodsStyleBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies the child that was
    // not found.
    int id;
    missingId: {
      id = com.wallpaper.tactile.R.id.ivCover;
      SelectedImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        // Leaving the labeled block skips the constructor and falls through to the error path with
        // id still set to ivCover.
        break missingId;
      }

      id = com.wallpaper.tactile.R.id.tvUsed;
      TextView usedText = rootView.findViewById(id);
      if (usedText == null) {
        break missingId;
      }

      return new ItemAirpodsStyleBinding((CardView) rootView, coverImage, usedText);
    }
    // Turns the failed id into its resource name in package:type/name form, for example the tvUsed
    // entry when only that view is missing, and appends it to the decrypted message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(Strings.decrypt("")
        .concat(missingId));
  }
}
