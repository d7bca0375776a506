/*
 * Binds the layout_guest_mode_foot_view layout, a ConstraintLayout root holding one text view:
 * inflate inflates it unattached, optionally adds it to parent, and passes it to bind, which
 * throws if tvGetMore is absent.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.Strings;

public final class LayoutGuestModeFootViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView getMoreText;

  private LayoutGuestModeFootViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView getMoreText) {
    this.rootView = rootView;
    this.getMoreText = getMoreText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGuestModeFootViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGuestModeFootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; attaching by hand afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_guest_mode_foot_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGuestModeFootViewBinding bind(@NonNull View rootView) {
    // With a single view there is no labelled block, and a failed lookup throws directly.
    int id = com.wallpaper.tactile.R.id.tvGetMore;
    TextView getMoreText = rootView.findViewById(com.wallpaper.tactile.R.id.tvGetMore);
    if (getMoreText == null) {
      // The message is the Strings.decrypt result followed by the full name, ending in
      // id/tvGetMore.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(Strings.decrypt("")
          .concat(missingId));
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new LayoutGuestModeFootViewBinding((ConstraintLayout) rootView, getMoreText);
  }
}
