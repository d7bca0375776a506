/*
 * Binds the record 22_1 widget layout, exposing its FrameLayout root and one background ImageView.
 * bind does a single lookup. It either builds the binding or throws a NullPointerException that
 * carries the resource name of the missing id.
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

public final class ViewWidgetCreativityRecord221Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final ImageView backgroundImage;

    private ViewWidgetCreativityRecord221Binding(@NonNull FrameLayout rootLayout, @NonNull ImageView backgroundImage) {
        this.rootLayout = rootLayout;
        this.backgroundImage = backgroundImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ViewWidgetCreativityRecord221Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewWidgetCreativityRecord221Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // false keeps the returned view as the layout root for bind. With a parent, that root
        // still receives the parent's layout params.
        View root = inflater.inflate(R.layout.view_widget_creativity_record_22_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewWidgetCreativityRecord221Binding bind(@NonNull View rootView) {
        // The lookup covers the root and every descendant, and the id is taken from
        // com.wallpaper.tactile.R.
        ImageView backgroundImage = rootView.findViewById(com.wallpaper.tactile.R.id.ivBg);
        if (backgroundImage == null) {
            String missingId = rootView.getResources().getResourceName(com.wallpaper.tactile.R.id.ivBg);
            throw new NullPointerException(Strings.decode("").concat(missingId));
        }
        // A root that is not a FrameLayout makes this cast throw ClassCastException.
        return new ViewWidgetCreativityRecord221Binding((FrameLayout) rootView, backgroundImage);
    }
}
