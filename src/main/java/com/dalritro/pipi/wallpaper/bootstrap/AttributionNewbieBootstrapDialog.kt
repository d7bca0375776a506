/*
 * Shows a full-screen guide dialog for a wallpaper that moves the user from a set-wallpaper prompt
 * to a set-skin prompt, logging a tracking event at each step. The companion's show builds the
 * dialog only while the shared skinUnlocked flag is false. onCreate picks the starting step from
 * showType and wires the blank area and both buttons to the companion handlers. Tapping the blank
 * area first swaps the wallpaper prompt for the skin prompt and sets the flag, and a later tap
 * dismisses the dialog. Either button dismisses the dialog and then calls the matching Listener
 * method.
 */
package com.dalritro.pipi.wallpaper.bootstrap

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView

import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.Strings

/**
 * 渠道小白引导
 */
class AttributionNewbieBootstrapDialog(
    context: Context,
    val wallpaperId: Int,
    val listener: Listener?,
    var showType: Int = 0
) : BaseFullScreenPopupView(context) {

    companion object {
        /**
         * Held in the companion, so one value is shared by every instance for the life of the
         * process and is not saved anywhere in this code; once it is true, show stops displaying
         * the dialog.
         */
        private var skinUnlocked = false

        /**
         * Two-step handler where the wallpaper button's visibility marks the current step. With
         * showType 0, the first tap moves to the skin step and the second tap dismisses. With
         * showType 1 the wallpaper button is already gone, so the first tap dismisses.
         */
        private fun onBlankClick(dialog: AttributionNewbieBootstrapDialog, view: View) {
            if (dialog.findViewById<TextView>(R.id.setWallpaper).visibility == View.VISIBLE) {
                dialog.findViewById<TextView>(R.id.setWallpaper).visibility = View.GONE
                dialog.findViewById<ImageView>(R.id.setWallpaperHint).visibility = View.GONE
                EventTracker3.logEvent(
                    Strings.decode(""),
                    EventTracker3.buildEvent(
                        Strings.decode(""),
                        Strings.decode(""),
                        Strings.decode(""),
                        Strings.decode(""),
                        wallpaperId = dialog.wallpaperId.toString(),
                    ),
                )
                EventTracker3.logEvent(
                    Strings.decode(""),
                    EventTracker3.buildEvent(
                        Strings.decode(""),
                        Strings.decode(""),
                        Strings.decode(""),
                        Strings.decode(""),
                        wallpaperId = dialog.wallpaperId.toString(),
                    ),
                )
                dialog.findViewById<TextView>(R.id.setSkin).visibility = View.VISIBLE
                dialog.findViewById<ImageView>(R.id.setSkinHint).visibility = View.VISIBLE
                // Set here so the dialog is not shown again once the user has reached the skin
                // step.
                skinUnlocked = true
            } else {
                EventTracker3.logEvent(
                    Strings.decode(""),
                    EventTracker3.buildEvent(
                        Strings.decode(""),
                        Strings.decode(""),
                        Strings.decode(""),
                        Strings.decode(""),
                        wallpaperId = dialog.wallpaperId.toString(),
                    ),
                )
                dialog.dismiss()
            }
        }

        private fun onSkinClick(dialog: AttributionNewbieBootstrapDialog, view: View) {
            EventTracker3.logEvent(
                Strings.decode(""),
                EventTracker3.buildEvent(
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    wallpaperId = dialog.wallpaperId.toString(),
                ),
            )
            // dismiss runs before the listener call, so the callback runs after the dialog has
            // been told to close.
            dialog.dismiss()
            dialog.listener?.onSkinClick()
        }

        private fun onWallpaperClick(dialog: AttributionNewbieBootstrapDialog, view: View) {
            EventTracker3.logEvent(
                Strings.decode(""),
                EventTracker3.buildEvent(
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    wallpaperId = dialog.wallpaperId.toString(),
                ),
            )
            dialog.dismiss()
            dialog.listener?.onWallpaperClick()
        }

        fun isSkinUnlocked(): Boolean {
            return skinUnlocked
        }

        /**
         * The parameter shadows the property, so this.skinUnlocked is needed to reach the
         * companion's field.
         */
        fun setSkinUnlocked(skinUnlocked: Boolean) {
            this.skinUnlocked = skinUnlocked
        }

        /**
         * Returns without showing anything when the flag is set. The listener is non-null here,
         * although the constructor also accepts null.
         */
        fun show(activity: Activity, wallpaperId: Int, listener: Listener, showType: Int = 0) {
            if (isSkinUnlocked()) {
                return
            }

            // Built as non-cancelable, and the handlers close it through their dismiss calls.
            DialogHelper.Builder(activity)
                .setCancelable(false)
                .asCustom(AttributionNewbieBootstrapDialog(activity, wallpaperId, listener, showType))
                .show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_attribution_newbie_bootstrap
    }

    override fun onCreate() {
        // showType 0 logs one event, and any other value logs a different one.
        if (showType == 0) {
            EventTracker3.logEvent(
                Strings.decode(""),
                EventTracker3.buildEvent(
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    wallpaperId = wallpaperId.toString(),
                ),
            )
        } else {
            EventTracker3.logEvent(
                Strings.decode(""),
                EventTracker3.buildEvent(
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    wallpaperId = wallpaperId.toString(),
                ),
            )
        }

        // Only showType 1 starts on the skin step and sets the shared flag at once. Other nonzero
        // values keep the wallpaper layout.
        if (showType == 1) {
            skinUnlocked = true
            findViewById<TextView>(R.id.setWallpaper).visibility = View.GONE
            findViewById<ImageView>(R.id.setWallpaperHint).visibility = View.GONE
            findViewById<TextView>(R.id.setSkin).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.setSkinHint).visibility = View.VISIBLE
        }

        findViewById<LinearLayout>(R.id.blank).setOnClickListener { onBlankClick(this, it) }
        findViewById<TextView>(R.id.setWallpaper).setOnClickListener { onWallpaperClick(this, it) }
        findViewById<TextView>(R.id.setSkin).setOnClickListener { onSkinClick(this, it) }
    }

    /**
     * Callbacks run after dismissal by the two button handlers. The blank-area handler calls
     * neither of them.
     */
    interface Listener {

        fun onWallpaperClick()

        fun onSkinClick()
    }
}
