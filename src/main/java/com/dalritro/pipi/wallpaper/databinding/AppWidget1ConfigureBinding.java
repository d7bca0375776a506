/*
 * A view binding that holds only its root view and returns it from getRoot.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AppWidget1ConfigureBinding implements ViewBinding {
  /**
   * Fixed at construction and, by its annotation, never null.
   */
  @NonNull
  private final View rootView;

  private AppWidget1ConfigureBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
