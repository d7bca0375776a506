/*
 * Gives typed access to the two image views of the fan 22_1 layout, a background and a fan base,
 * under a FrameLayout root. inflate always routes through bind. bind resolves both ids in a fixed
 * order and either returns a complete binding or throws before constructing anything, so no
 * instance ever holds a missing view.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import unnamed.Strings;

public final class ViewWidgetCreativityFan221Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final ImageView fanBaseImage;

    private ViewWidgetCreativityFan221Binding(@NonNull FrameLayout rootLayout, @NonNull ImageView backgroundImage,
            @NonNull ImageView fanBaseImage) {
        this.rootLayout = rootLayout;
        this.backgroundImage = backgroundImage;

        this.fanBaseImage = fanBaseImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ViewWidgetCreativityFan221Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewWidgetCreativityFan221Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // With false, inflate returns the layout root that bind needs. The parent only contributes
        // layout params, and attaching happens in the next step when requested.
        View root = inflater.inflate(R.layout.view_widget_creativity_fan_22_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewWidgetCreativityFan221Binding bind(@NonNull View rootView) {
        // id holds the first view that could not be found, for the error message
        int id;
        // Each failed lookup stores its id and breaks out of this block, while the success path
        // returns from inside it. Code after the block therefore runs only on a miss.
        missing_id: {
            // The background id comes from com.wallpaper.tactile.R, while the fan base id comes
            // from this module's R.
            ImageView backgroundImage = rootView.findViewById(com.wallpaper.tactile.R.id.ivBg);
            if (backgroundImage == null) {
                id = com.wallpaper.tactile.R.id.ivBg;
                break missing_id;
            }

            ImageView fanBaseImage = rootView.findViewById(R.id.ivFanBase);
            if (fanBaseImage == null) {
                id = R.id.ivFanBase;
                break missing_id;
            }

            return new ViewWidgetCreativityFan221Binding((FrameLayout) rootView, backgroundImage, fanBaseImage);
        }
        // If both views are missing, the reported id is ivBg, because it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(Strings.decode("").concat(missingId));
    }
}
