/*
 * Gives typed access to the single text view of the layout_widget_wooden_fish_42_text_once layout.
 * inflate builds the tree from that layout and hands its root to bind. bind finds tvWoodenFishText
 * by id and builds the holder only if it exists, casting the root to FrameLayout.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.Strings;

public final class LayoutWidgetWoodenFish42TextOnceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvWoodenFishText;

  private LayoutWidgetWoodenFish42TextOnceBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvWoodenFishText) {
    this.rootView = rootView;
    this.tvWoodenFishText = tvWoodenFishText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetWoodenFish42TextOnceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetWoodenFish42TextOnceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so the parent supplies layout parameters. It
    // is added below only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_widget_wooden_fish_42_text_once, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetWoodenFish42TextOnceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tvWoodenFishText;
      // findViewById searches the root and all of its descendants, so the text view may sit at any
      // depth in the layout.
      TextView tvWoodenFishText = rootView.findViewById(id);
      if (tvWoodenFishText == null) {
        break missingId;
      }

      return new LayoutWidgetWoodenFish42TextOnceBinding((FrameLayout) rootView, tvWoodenFishText);
    }
    // Reached only when the lookup returned null. id is then R.id.tvWoodenFishText, and its full
    // resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(Strings.decrypt("").concat(missingId));
  }
}
