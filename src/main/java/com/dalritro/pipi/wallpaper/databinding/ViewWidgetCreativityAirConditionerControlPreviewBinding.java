/*
 * Wraps the inflated air conditioner control preview layout so callers reach its FrameLayout root
 * and its AirConditionerControlView child through typed fields instead of repeated lookups. Both
 * inflate overloads end in bind. bind looks up the control view once and throws a
 * NullPointerException naming the missing id if it is absent. Otherwise bind builds an immutable
 * binding.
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
import com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner.AirConditionerControlView;

import unnamed.Strings;

public final class ViewWidgetCreativityAirConditionerControlPreviewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final AirConditionerControlView controlView;

    private ViewWidgetCreativityAirConditionerControlPreviewBinding(@NonNull FrameLayout rootLayout,
            @NonNull AirConditionerControlView controlView) {
        this.rootLayout = rootLayout;
        this.controlView = controlView;
    }

    @NonNull
    public static ViewWidgetCreativityAirConditionerControlPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewWidgetCreativityAirConditionerControlPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is passed as false so that inflate returns the layout's own root instead of
        // the parent. A given parent only supplies layout params, and attaching is done by hand
        // below.
        View view = inflater.inflate(R.layout.view_widget_creativity_air_conditioner_control_preview, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewWidgetCreativityAirConditionerControlPreviewBinding bind(@NonNull View rootView) {
        // findViewById searches the root and all its descendants, so the control view may sit at
        // any depth.
        AirConditionerControlView controlView = rootView.findViewById(R.id.controlView);
        if (controlView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.controlView);
            throw new NullPointerException(Strings.decode("").concat(missingId));
        }
        // The layout root must be a FrameLayout, or this cast throws ClassCastException.
        return new ViewWidgetCreativityAirConditionerControlPreviewBinding((FrameLayout) rootView, controlView);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
