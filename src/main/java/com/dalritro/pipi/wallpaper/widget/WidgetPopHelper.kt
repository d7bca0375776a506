package com.dalritro.pipi.wallpaper.widget

import android.app.Activity
import unnamed.AppUserManager
import unnamed.DialogHelper

/** Offers the dynamic-wallpaper widget once: the dialog marks itself shown. */
object WidgetPopHelper {
    fun show(activity: Activity) {
        if (!AppUserManager.isFlagSaved()) {
            DialogHelper.Builder(activity).setDialog(AddDynamicWidgetDialog(activity)).show()
        }
    }
}
