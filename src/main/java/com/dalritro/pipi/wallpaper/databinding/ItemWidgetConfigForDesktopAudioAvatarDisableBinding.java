/*
 * Binds a disabled-avatar item layout whose FrameLayout root has no children that need references.
 * The inflate overloads inflate the layout and call bind, and the binding exists only to hand back
 * that root through getRoot.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.Strings;

public final class ItemWidgetConfigForDesktopAudioAvatarDisableBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemWidgetConfigForDesktopAudioAvatarDisableBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetConfigForDesktopAudioAvatarDisableBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetConfigForDesktopAudioAvatarDisableBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching is done explicitly, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_widget_config_for_desktop_audio_avatar_disable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetConfigForDesktopAudioAvatarDisableBinding bind(@NonNull View rootView) {
    // No child lookups are needed, so a null root is the only failure checked before the cast.
    if (rootView == null) {
      throw new NullPointerException(Strings.decrypt(""));
    }

    // Throws ClassCastException if the view is not a FrameLayout.
    return new ItemWidgetConfigForDesktopAudioAvatarDisableBinding((FrameLayout) rootView);
  }
}
