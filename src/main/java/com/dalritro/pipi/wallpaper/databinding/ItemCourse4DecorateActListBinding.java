/*
 * Binds item_course_4_decorate_act_list, a ConstraintLayout root with one TextView exposed as
 * infoText. Each inflate overload inflates the layout detached, optionally adds it to the parent
 * and passes it to bind, which resolves tvInfo or fails naming that id.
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

public final class ItemCourse4DecorateActListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView infoText;

  private ItemCourse4DecorateActListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView infoText) {
    this.rootView = rootView;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourse4DecorateActListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourse4DecorateActListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation gives the view the parent's layout params; if attachToParent is true,
    // parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.item_course_4_decorate_act_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourse4DecorateActListBinding bind(@NonNull View rootView) {
    // Holds the id under lookup so the failure path can name it.
    int id;
    missingId: {
      id = com.wallpaper.tactile.R.id.tvInfo;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      // Built only after tvInfo resolved; the root must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new ItemCourse4DecorateActListBinding((ConstraintLayout) rootView, infoText);
    }
    // Reached only when tvInfo is absent, so the thrown message ends with that view's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(Strings.decrypt("")
        .concat(missingId));
  }
}
