/*
 * Binds the macaron dial 22_1 widget layout. It pairs a battery group and a storage group, each a
 * ConstraintLayout with a SimpleSectorProgressBar and a TextView. bind resolves the six child ids
 * in a fixed order: battery layout, storage layout, battery bar, storage bar, battery text,
 * storage text. It throws a NullPointerException naming the first absent one. Only when all six
 * are present does it build the binding around the ConstraintLayout root.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleSectorProgressBar;

import unnamed.Strings;

public final class ViewWidgetDialMacaron221Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout batteryLayout;

    @NonNull
    public final ConstraintLayout storageLayout;

    @NonNull
    public final SimpleSectorProgressBar batteryProgress;

    @NonNull
    public final SimpleSectorProgressBar storageProgress;

    @NonNull
    public final TextView batteryText;

    @NonNull
    public final TextView storageText;

    private ViewWidgetDialMacaron221Binding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout batteryLayout,
            @NonNull ConstraintLayout storageLayout, @NonNull SimpleSectorProgressBar batteryProgress,
            @NonNull SimpleSectorProgressBar storageProgress, @NonNull TextView batteryText,
            @NonNull TextView storageText) {
        this.rootLayout = rootLayout;
        this.batteryLayout = batteryLayout;
        this.storageLayout = storageLayout;
        this.batteryProgress = batteryProgress;
        this.storageProgress = storageProgress;
        this.batteryText = batteryText;
        this.storageText = storageText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ViewWidgetDialMacaron221Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewWidgetDialMacaron221Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // false makes inflate return the layout root that bind casts. A given parent only supplies
        // layout params, and attaching happens in the next step when requested.
        View root = inflater.inflate(R.layout.view_widget_dial_macaron_22_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewWidgetDialMacaron221Binding bind(@NonNull View rootView) {
        // id holds the first view that could not be found, for the error message
        int id;
        // A miss records its id and breaks out, while full success returns from inside. The two
        // statements after the block run only when some view was not found.
        missing_id: {
            ConstraintLayout batteryLayout = rootView.findViewById(R.id.clBattery);
            if (batteryLayout == null) {
                id = R.id.clBattery;
                break missing_id;
            }

            ConstraintLayout storageLayout = rootView.findViewById(R.id.clStorage);
            if (storageLayout == null) {
                id = R.id.clStorage;
                break missing_id;
            }

            // The battery bar and battery text ids come from com.wallpaper.tactile.R, while the
            // other four come from this module's R.
            SimpleSectorProgressBar batteryProgress = rootView.findViewById(com.wallpaper.tactile.R.id.pbBattery);
            if (batteryProgress == null) {
                id = com.wallpaper.tactile.R.id.pbBattery;
                break missing_id;
            }

            SimpleSectorProgressBar storageProgress = rootView.findViewById(R.id.pbStorage);
            if (storageProgress == null) {
                id = R.id.pbStorage;
                break missing_id;
            }

            TextView batteryText = rootView.findViewById(com.wallpaper.tactile.R.id.tvBattery);
            if (batteryText == null) {
                id = com.wallpaper.tactile.R.id.tvBattery;
                break missing_id;
            }

            // Checked last, so with several views missing the earliest in the order is reported.
            // For example, with pbStorage and tvStorage both absent, the message names pbStorage.
            TextView storageText = rootView.findViewById(R.id.tvStorage);
            if (storageText == null) {
                id = R.id.tvStorage;
                break missing_id;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException even
            // after all six lookups succeeded.
            return new ViewWidgetDialMacaron221Binding((ConstraintLayout) rootView, batteryLayout, storageLayout,
                    batteryProgress, storageProgress, batteryText, storageText);
        }
        // getResourceName turns the stored numeric id into its full resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(Strings.decode("").concat(missingId));
    }
}
