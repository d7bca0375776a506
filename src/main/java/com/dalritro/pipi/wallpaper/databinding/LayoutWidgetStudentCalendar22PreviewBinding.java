/*
 * Binds the 2x2 student calendar preview layout, whose only bound view is its FrameLayout root.
 * bind checks the root for null, casts it, then stores that same object as both rootView and
 * previewLayout. inflate creates the tree detached and can attach it to a parent before binding.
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

/**
 * 学生表2*2预览图
 */
public final class LayoutWidgetStudentCalendar22PreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout previewLayout;

  private LayoutWidgetStudentCalendar22PreviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout previewLayout) {
    this.rootView = rootView;
    this.previewLayout = previewLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetStudentCalendar22PreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetStudentCalendar22PreviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_widget_student_calendar_22_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetStudentCalendar22PreviewBinding bind(@NonNull View rootView) {
    // Null input throws NullPointerException with the result of Strings.decrypt as its message; no
    // resource name is appended because no id lookup happens.
    if (rootView == null) {
      throw new NullPointerException(Strings.decrypt(""));
    }

    // A root that is not a FrameLayout fails here with ClassCastException.
    return new LayoutWidgetStudentCalendar22PreviewBinding((FrameLayout) rootView,
        (FrameLayout) rootView);
  }
}
