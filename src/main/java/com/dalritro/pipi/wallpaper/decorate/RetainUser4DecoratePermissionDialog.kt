/*
 * A centered dialog with two buttons. Each button dismisses the dialog and then passes the chosen
 * EventType, COURSE or BACK, to the callback given at construction.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.content.Context
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.Callback2

/** Asks a user who leaves the decorate permission page without granting to watch the course instead. */
class RetainUser4DecoratePermissionDialog(
    context: Context,
    private val callback: Callback2<EventType>
) : BaseCenterPopupView(context) {

    enum class EventType { COURSE, BACK }

    override fun getImplLayoutId(): Int = R.layout.dialog_retain_user_4_decorate_permission

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvCourse).setOnClickListener {
            // The callback runs after dismiss has been called, so its handler finds the dialog
            // already closing.
            dismiss()
            callback.call(EventType.COURSE)
        }
        findViewById<TextView>(R.id.tvBack).setOnClickListener {
            dismiss()
            callback.call(EventType.BACK)
        }
    }
}
