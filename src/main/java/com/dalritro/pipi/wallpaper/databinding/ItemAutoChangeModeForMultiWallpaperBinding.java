/*
 * Binds item_auto_change_mode_for_multi_wallpaper, whose ConstraintLayout root holds one TextView
 * exposed as descText. The inflate overloads inflate detached, attach on request and then call
 * bind, which resolves tvDes or throws a NullPointerException carrying its resource name.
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

public final class ItemAutoChangeModeForMultiWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descText;

  private ItemAutoChangeModeForMultiWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descText) {
    this.rootView = rootView;
    this.descText = descText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutoChangeModeForMultiWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutoChangeModeForMultiWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the new view unattached while still taking layout params from parent; attaching
    // is done by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_auto_change_mode_for_multi_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutoChangeModeForMultiWallpaperBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up for the error message.
    int id;
    missingId: {
      id = com.wallpaper.tactile.R.id.tvDes;
      TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root is another type fails here
      // with ClassCastException.
      return new ItemAutoChangeModeForMultiWallpaperBinding((ConstraintLayout) rootView, descText);
    }
    // tvDes is the only lookup, so its name is the one appended after the decrypted prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(Strings.decrypt("")
        .concat(missingId));
  }
}
