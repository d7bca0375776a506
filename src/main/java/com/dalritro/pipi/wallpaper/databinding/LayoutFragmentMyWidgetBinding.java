/*
 * Binds the layout_fragment_my_widget layout, rooted in a ConstraintLayout, to four typed fields:
 * two text views, a LinearLayout and a RecyclerView. inflate creates the tree and hands its root
 * to bind. bind resolves the four ids in order and either builds the binding or throws, naming the
 * first id that was not found.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.Strings;

public final class LayoutFragmentMyWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView label2Text;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView widgetRecyclerView;

  @NonNull
  public final TextView goToAddText;

  /**
   * Reachable only through bind, so every argument has already been checked for null.
   */
  private LayoutFragmentMyWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView label2Text, @NonNull LinearLayout emptyLayout,
      @NonNull RecyclerView widgetRecyclerView, @NonNull TextView goToAddText) {
    this.rootView = rootView;
    this.label2Text = label2Text;
    this.emptyLayout = emptyLayout;
    this.widgetRecyclerView = widgetRecyclerView;
    this.goToAddText = goToAddText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentMyWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentMyWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the returned view is the layout root and not parent; parent
    // only supplies LayoutParams. When requested, the root is added afterwards, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_fragment_my_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentMyWidgetBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is updated before each lookup, so a break carries the failing id to the throw. label2
    // comes from this app's R and the other three ids from com.wallpaper.tactile.R.
    missingId: {
      id = R.id.label2;
      TextView label2Text = rootView.findViewById(R.id.label2);
      if (label2Text == null) {
        break missingId;
      }

      id = com.wallpaper.tactile.R.id.llEmpty;
      LinearLayout emptyLayout = rootView.findViewById(com.wallpaper.tactile.R.id.llEmpty);
      if (emptyLayout == null) {
        break missingId;
      }

      id = com.wallpaper.tactile.R.id.rvWidget;
      RecyclerView widgetRecyclerView = rootView.findViewById(com.wallpaper.tactile.R.id.rvWidget);
      if (widgetRecyclerView == null) {
        break missingId;
      }

      id = com.wallpaper.tactile.R.id.tvGoToAdd;
      TextView goToAddText = rootView.findViewById(com.wallpaper.tactile.R.id.tvGoToAdd);
      if (goToAddText == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException unless the bound view is a ConstraintLayout.
      return new LayoutFragmentMyWidgetBinding((ConstraintLayout) rootView, label2Text, emptyLayout,
          widgetRecyclerView, goToAddText);
    }
    // For example, a missing rvWidget yields its package-qualified name ending in id/rvWidget,
    // appended to the Strings.decrypt result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(Strings.decrypt("")
        .concat(missingId));
  }
}
