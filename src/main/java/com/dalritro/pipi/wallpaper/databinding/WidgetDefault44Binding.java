/*
 * Binds the widget_default_4_4 layout to an object holding one image view and a container that is
 * the RelativeLayout root itself. inflate creates the layout, optionally adds it to a parent and
 * passes it to bind. bind looks up the image and throws with its resource name when the image is
 * absent. Otherwise it builds the object.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.Strings;

public final class WidgetDefault44Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgSet;

  @NonNull
  public final RelativeLayout container;

  private WidgetDefault44Binding(@NonNull RelativeLayout rootView, @NonNull ImageView imgSet,
      @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.imgSet = imgSet;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDefault44Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDefault44Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView, not the inflater, attaches the root. attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.widget_default_4_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDefault44Binding bind(@NonNull View rootView) {
    // id holds the missing view, so it can be named in the error.
    int id;
    missingId: {
      // This id comes from the com.wallpaper.tactile R class, not this package's R.
      ImageView imgSet = rootView.findViewById(com.wallpaper.tactile.R.id.imgSet);
      if (imgSet == null) {
        // Unlike the multi-view bindings, id is set only on the failure path, because this is the
        // only lookup.
        id = com.wallpaper.tactile.R.id.imgSet;
        break missingId;
      }

      // The container is the root itself. A root that is not a RelativeLayout fails with
      // ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      return new WidgetDefault44Binding((RelativeLayout) rootView, imgSet, container);
    }
    // Reached only when imgSet was not found, so the message ends with imgSet's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(Strings.decrypt("").concat(missingId));
  }
}
