/*
 * Shows a manual/automatic choice for a wooden-fish tapping method and writes the user's pick into
 * the bound EditConfig.WoodenFishTappingMethod and to the listener. setCurrentMethod loads a
 * method into the radio group, and onRadioChecked handles each check change. The two share
 * checkedId, which lets onRadioChecked drop the events that setCurrentMethod's own clearCheck and
 * check calls raise. As a result, the listener only hears about changes the user makes.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

class WoodenFishTappingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnAutoModeListener {
        fun onAutoModeChanged(isAuto: Boolean)
    }

    private var currentMethod: EditConfig.WoodenFishTappingMethod? = null
    private val radioGroup by lazy { findViewById<RadioGroup>(R.id.radioGroup) }
    var listener: OnAutoModeListener? = null
    /**
     * Last accepted selection, compared against every change event to drop repeats and
     * programmatic checks.
     */
    private var checkedId = R.id.rbManual
    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_detail_custom_woodenfish_tapping_method, this)
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            onRadioChecked(group, checkedId)
        }
    }

    private fun onRadioChecked(
        group: RadioGroup,
        checkedId: Int
    ) {
        // Reads the group's current id; -1 means nothing is checked, as just after clearCheck.
        val id = group.checkedRadioButtonId
        if (id != -1 && id != this.checkedId) {
            this.checkedId = id
            // currentMethod stays null until setCurrentMethod runs, so an earlier tap only reaches
            // the listener.
            this.currentMethod?.auto = id == R.id.rbAuto
            listener?.onAutoModeChanged(id == R.id.rbAuto)
        }
    }

    fun setCurrentMethod(currentMethod: EditConfig.WoodenFishTappingMethod) {
        radioGroup.clearCheck()
        // Assigned before check so the callback that check fires sees an unchanged id and is
        // ignored.
        this.checkedId = if (currentMethod.auto) {
            R.id.rbAuto
        } else {
            R.id.rbManual
        }
        radioGroup.check(this.checkedId)
        this.currentMethod = currentMethod
    }


    /**
     * Failed lookups are not stored, so an absent id is searched again on every call.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun clearViews() {
        viewCache.clear()
    }
}
