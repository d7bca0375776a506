/*
 * Shows a centered popup whose close icon reports 0 and whose open button reports 1 through the
 * callback, each then dismissing it. Views are cached by id in a map that is emptied on destroy.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.Callback2

@SuppressLint("ViewConstructor")
class AreaLocationRationaleDialog(
    context: Context,
    private val callback: Callback2<Int>
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_widget_area_location_rationale

    override fun onCreate() {
        super.onCreate()
        (findCachedView(R.id.ivClose) as ImageView).setOnClickListener {
            callback.call(0)
            dismiss()
        }
        (findCachedView(R.id.tvOpen) as TextView).setOnClickListener {
            callback.call(1)
            dismiss()
        }
    }


    // Views already looked up by id
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Searches the view tree only on the first request for an id and serves later requests from
     * the map. An id that is not found returns null and is not cached, so it is searched again
     * next time.
     */
    override fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    override fun onDestroy() {
        viewCache.clear()
    }
}
