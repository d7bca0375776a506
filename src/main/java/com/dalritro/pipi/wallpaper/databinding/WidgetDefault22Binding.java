/*
 * Binds the widget_default_2_2 layout to an object whose container field is the RelativeLayout
 * root itself. No child lookups are made. inflate creates the layout, optionally adds it to a
 * parent and passes it to bind.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.Strings;

public final class WidgetDefault22Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  private WidgetDefault22Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDefault22Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDefault22Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView, not the inflater, does any attaching. This means attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.widget_default_2_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDefault22Binding bind(@NonNull View rootView) {
    // A null root throws NullPointerException before either cast.
    if (rootView == null) {
      throw new NullPointerException(Strings.decrypt(""));
    }

    // The container is the root view itself, not a child. A root that is not a RelativeLayout
    // fails here with ClassCastException.
    RelativeLayout container = (RelativeLayout) rootView;

    return new WidgetDefault22Binding((RelativeLayout) rootView, container);
  }
}
