/*
 * Shows an icon corner value with minus and plus controls that change it by one, kept within the
 * bound corner object's min and max. Views come from the inflated layout through a per-id cache.
 * Each accepted tap updates curCorner, the shown text and the object's corner, then hands that
 * same object to the listener. bindIconCorner swaps in a new object and shows its value.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

class IconCornerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    var iconCorner = EditConfig.IconCorner()
    var curCorner = 10
    var listener: OnCornerChangedListener? = null
    interface OnCornerChangedListener {
        fun onCornerChanged(corner: EditConfig.IconCorner)
    }

    // Views already looked up, by id
    @JvmField
    var cachedViews: MutableMap<Int, View> = LinkedHashMap()

    private fun setupClickListeners() {
        findCachedView<TextView>(R.id.tvSub)!!.setOnClickListener {
            if (curCorner - 1 < iconCorner.min) return@setOnClickListener
            curCorner--
            findCachedView<TextView>(R.id.tvCorner)!!.text = curCorner.toString()
            iconCorner.corner = curCorner
            listener?.onCornerChanged(iconCorner)
        }

        findCachedView<TextView>(R.id.tvAdd)!!.setOnClickListener {
            // Steps past max are ignored; e.g. with corner 10 and max 10 the tap changes nothing
            // and no callback fires.
            if (curCorner + 1 > iconCorner.max) return@setOnClickListener
            curCorner++
            findCachedView<TextView>(R.id.tvCorner)!!.text = curCorner.toString()
            iconCorner.corner = curCorner
            listener?.onCornerChanged(iconCorner)
        }
    }

    private fun showCorner() {
        findCachedView<TextView>(R.id.tvCorner)!!.text = iconCorner.corner.toString()
    }

    /**
     * Stores the given object itself, so taps later modify the caller's instance.
     */
    fun bindIconCorner(corner: EditConfig.IconCorner) {
        iconCorner = corner
        curCorner = corner.corner
        findCachedView<TextView>(R.id.tvCorner)!!.text = curCorner.toString()
    }

    init {
        // Inflation must come first, since the lookups below need the inflated children.
        LayoutInflater.from(context).inflate(R.layout.widget_detail_icon_corner, this, true)

        // Until a bind happens, this shows the default object's corner value.
        showCorner()

        setupClickListeners()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
        // A missing view returns null without being stored, so later calls for that id search
        // again.
        return cachedViews.getOrPut(id) {
            findViewById<T>(id) ?: return null
        } as? T
    }

    fun clearCache() {
        cachedViews.clear()
    }
}
