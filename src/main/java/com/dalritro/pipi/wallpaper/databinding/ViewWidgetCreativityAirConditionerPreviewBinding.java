/*
 * Wraps a layout whose root is itself an AirConditionerView, so the binding has no child fields
 * and getRoot returns that view with its own type. inflate hands the inflated root to bind, which
 * only checks it for null and casts it.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner.AirConditionerView;

import unnamed.Strings;

public final class ViewWidgetCreativityAirConditionerPreviewBinding implements ViewBinding {
    @NonNull
    private final AirConditionerView rootView;

    private ViewWidgetCreativityAirConditionerPreviewBinding(@NonNull AirConditionerView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public AirConditionerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewWidgetCreativityAirConditionerPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewWidgetCreativityAirConditionerPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing false keeps the returned view as the layout root, which bind must cast. A given
        // parent only supplies layout params before the explicit addView.
        View root = inflater.inflate(R.layout.view_widget_creativity_air_conditioner_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewWidgetCreativityAirConditionerPreviewBinding bind(@NonNull View rootView) {
        // A null root fails here with a NullPointerException rather than later inside the
        // constructor or getRoot.
        if (rootView == null) {
            throw new NullPointerException(Strings.decode(""));
        }

        // The root must be an AirConditionerView, or this cast throws ClassCastException.
        return new ViewWidgetCreativityAirConditionerPreviewBinding((AirConditionerView) rootView);
    }
}
