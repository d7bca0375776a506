/*
 * Binds the audio 42_1 desktop widget layout with the same five typed fields as the 22_1 variant,
 * over a ConstraintLayout root. bind checks the avatar frame, avatar image, background and
 * component text ids in that order. On the first miss it throws a NullPointerException with that
 * id's resource name. The content layout is not looked up; it is the root cast to
 * ConstraintLayout, so it and getRoot return the same view.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalritro.pipi.wallpaper.R;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.Strings;

public final class ViewWidgetDesktopAudio421Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout avatarFrame;

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final ImageView backgroundImage;

    /**
     * Same object as rootLayout; bind never searches for it by id.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView componentText;

    private ViewWidgetDesktopAudio421Binding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout avatarFrame,
                      @NonNull CircleImageView avatarImage, @NonNull ImageView backgroundImage, @NonNull ConstraintLayout contentLayout, @NonNull TextView componentText) {
        this.rootLayout = rootLayout;
        this.avatarFrame = avatarFrame;
        this.avatarImage = avatarImage;
        this.backgroundImage = backgroundImage;
        this.contentLayout = contentLayout;
        this.componentText = componentText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ViewWidgetDesktopAudio421Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewWidgetDesktopAudio421Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root even when a parent is
        // given. The parent then only provides layout params, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.view_widget_desktop_audio_42_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewWidgetDesktopAudio421Binding bind(@NonNull View rootView) {
        // id holds the first view that could not be found, for the error message
        int id;
        // Each null result sets id and leaves the block, and the complete case returns inside it.
        // The statements after the block are the shared failure path.
        missing_id: {
            FrameLayout avatarFrame = rootView.findViewById(R.id.flAvatar);
            if (avatarFrame == null) {
                id = R.id.flAvatar;
                break missing_id;
            }

            // The avatar image and background ids come from com.wallpaper.tactile.R, and the other
            // two looked-up ids come from this module's R.
            CircleImageView avatarImage = rootView.findViewById(com.wallpaper.tactile.R.id.ivAvatar);
            if (avatarImage == null) {
                id = com.wallpaper.tactile.R.id.ivAvatar;
                break missing_id;
            }

            ImageView backgroundImage = rootView.findViewById(com.wallpaper.tactile.R.id.ivBg);
            if (backgroundImage == null) {
                id = com.wallpaper.tactile.R.id.ivBg;
                break missing_id;
            }

            // Requires the root to be a ConstraintLayout, otherwise ClassCastException is thrown
            // here before the text lookup runs.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // If only this view is missing, the three earlier checks pass and the reported name is
            // tvComponentText.
            TextView componentText = rootView.findViewById(R.id.tvComponentText);
            if (componentText == null) {
                id = R.id.tvComponentText;
                break missing_id;
            }

            return new ViewWidgetDesktopAudio421Binding((ConstraintLayout) rootView, avatarFrame, avatarImage,
                    backgroundImage, contentLayout, componentText);
        }
        // The exception message ends with the resource name of whichever id was stored on the
        // failing branch.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(Strings.decode("").concat(missingId));
    }
}
