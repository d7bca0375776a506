/*
 * Shows a column count with minus and plus controls that step it by one, kept within the bound
 * bean's min and max. Views come from the inflated layout through a per-id cache. Each accepted
 * tap updates curNum, the shown text and the bean's curNum, then hands that same bean to the
 * listener. bindIconColumnNum swaps in a new bean and shows its count.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.Strings

class IconColumnView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {


    var iconColumnNum = IconColumnNumBean()
    var curNum = 4
    var listener: OnColumnChangedListener? = null

    interface OnColumnChangedListener {
        fun onColumnChanged(bean: IconColumnNumBean)
    }

    // Views already looked up, by id
    @JvmField
    var cachedViews: MutableMap<Int, View> = LinkedHashMap()

    private fun setupClickListeners() {
        findCachedView<TextView>(R.id.tvSub)!!.setOnClickListener {
            // Steps below min are ignored; e.g. with curNum 4 and min 4 the tap changes nothing
            // and the listener is not called.
            if (curNum - 1 < iconColumnNum.min) return@setOnClickListener
            curNum--
            findCachedView<TextView>(R.id.tvNum)!!.setText(curNum.toString())
            iconColumnNum.curNum = curNum
            listener?.onColumnChanged(iconColumnNum)
        }

        findCachedView<TextView>(R.id.tvAdd)!!.setOnClickListener {
            if (curNum + 1 > iconColumnNum.max) return@setOnClickListener
            curNum++
            findCachedView<TextView>(R.id.tvNum)!!.setText(curNum.toString())
            iconColumnNum.curNum = curNum
            listener?.onColumnChanged(iconColumnNum)
        }
    }

    private fun showCurNum() {
        findCachedView<TextView>(R.id.tvNum)!!.setText(iconColumnNum.curNum.toString())
    }

    /**
     * Keeps a reference to the caller's bean, so later taps change that object in place.
     */
    fun bindIconColumnNum(bean: IconColumnNumBean) {
        Tag.log(Strings.decode("") + bean)
        iconColumnNum = bean
        curNum = bean.curNum
        findCachedView<TextView>(R.id.tvNum)!!.setText(curNum.toString())
    }

    init {
        // Inflation must come first, because the view lookups below need its children to exist.
        LayoutInflater.from(context).inflate(R.layout.widget_detail_icon_column, this, true)

        // Until a bind happens, this shows the default bean's curNum, which the field curNum may
        // not match.
        showCurNum()

        setupClickListeners()

        afterInit()
    }

    private fun afterInit() {
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
        // A missing view returns null without being stored, so later calls for that id search
        // again.
        return cachedViews.getOrPut(id) {
            findViewById<T>(id) ?: return null
        } as? T
    }

    /**
     * Drops every cached view, so the next lookup of each id calls findViewById again.
     */
    fun clearCache() {
        cachedViews.clear()
    }
}
