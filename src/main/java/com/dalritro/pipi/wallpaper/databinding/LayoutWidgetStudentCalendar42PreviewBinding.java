/*
 * Binds the 4x2 student calendar preview layout by wrapping its RelativeLayout root, which doubles
 * as the previewLayout field. There are no child lookups, so bind can only fail on a null root or
 * a root of another type. inflate builds the tree detached, adds it to parent when asked, then
 * binds it.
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

/**
 * 学生表4*2预览图
 */
public final class LayoutWidgetStudentCalendar42PreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Always the same instance as rootView, set from one cast in bind.
   */
  @NonNull
  public final RelativeLayout previewLayout;

  private LayoutWidgetStudentCalendar42PreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout previewLayout) {
    this.rootView = rootView;
    this.previewLayout = previewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetStudentCalendar42PreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetStudentCalendar42PreviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_widget_student_calendar_42_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetStudentCalendar42PreviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // The message comes from Strings.decrypt alone; nothing about the view is appended.
      throw new NullPointerException(Strings.decrypt(""));
    }

    return new LayoutWidgetStudentCalendar42PreviewBinding((RelativeLayout) rootView,
        (RelativeLayout) rootView);
  }
}
