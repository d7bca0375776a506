/*
 * A ConstraintLayout that shows the city and district for a weather widget's custom area and lets
 * the user pick another location in a dialog. bindWeather stores the weather config, then either
 * reuses a position already located or asks the location helper for one. If locating fails, the
 * location stored in the config is shown instead. displayLocation writes the chosen location back
 * into the config, sets the name text and tells the listener. Clicking the view opens the select
 * dialog, and a pick there comes back through displayLocation as a manual change.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.utils.WidgetDetailLocationHelper
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.dialog.CustomAreaSelectDialog
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.Strings

class CustomAreaView @JvmOverloads constructor (

    context: Context,

    attrs: AttributeSet? = null

) : ConstraintLayout(context, attrs) {

    interface OnLocationChangedListener {

        /**
         * isManual is true only for a location picked in the select dialog; located or stored
         * locations pass false.
         */
        fun onLocationChanged(location: LocationBean, isManual: Boolean)

    }


    init {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_detail_custom_area, this)

        // Clicks go through the companion helper, which does nothing unless the context is an
        // Activity.
        setOnClickListener {
            onCustomAreaClick(context, this, it)
        }
    }

//region variable

    private val selectDialog by lazy { CustomAreaSelectDialog(context, SelectDialogLocationListener(this)) }

    private val widgetDetailLocationHelper by lazy { WidgetDetailLocationHelper(context) }

    /**
     * Null until bindWeather runs and reset when the view is hidden with GONE; while null, the
     * stored location cannot be shown or updated.
     */
    private var weather: EditConfig.CustomAreaWeather? = null

    /**
     * Holds the first position located successfully, so later bindWeather calls reuse it instead
     * of requesting again.
     */
    private var selectedLocation: LocationBean? = null

    var listener: OnLocationChangedListener? = null

//endregion

//region function

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        if (visibility == GONE) {
            weather = null
        }
    }

    fun bindWeather(weather: EditConfig.CustomAreaWeather) {
        this.weather = weather

        // With a cached position, updateLocation runs at once; otherwise the helper is asked to
        // locate.
        selectedLocation?.also {
            updateLocation(it)
        } ?: bindLocationHelper()
    }

    private fun bindLocationHelper() {
        widgetDetailLocationHelper.requestLocation({
            selectedLocation = it
            updateLocation(it)
        }) {
            // Locating failed: fall back to the location stored in the weather config
            updateLocation(null)
        }
    }

    private fun updateLocation(location: LocationBean?) {
        if (location == null) {
            weather?.locationBean?.also { displayLocation(it) }
        } else {
            // The dialog is told the located position even when the display keeps a manually
            // chosen location.
            selectDialog.setCurrentLocation(location)

            // When the config holds no location, nothing is displayed and the listener is not
            // called.
            weather?.locationBean?.let { currLocation ->
                // Source 0 follows the located position, any other source keeps the chosen one
                if (currLocation.source == 0) {
                    displayLocation(location)
                } else {
                    displayLocation(currLocation)
                }
            }
        }
    }

    private fun displayLocation(location: LocationBean, isManual: Boolean = false) {
        // Writing back into the config means the next source check in updateLocation reads this
        // location, including one picked in the dialog.
        weather?.locationBean = location

        findViewById<TextView>(R.id.tvName).text = location.cityAndDistrict().toString()

        listener?.onLocationChanged(location, isManual)
    }

//endregion

//region event

    private class SelectDialogLocationListener(private val view: CustomAreaView) :
            CustomAreaSelectDialog.LocationSelectListener {

        override fun onLocationSelected(location: LocationBean) {
            view.displayLocation(location, true)
        }

    }

    private fun showSelectDialog(act: Activity) {

        // isDestroyOnDismiss(false) keeps the one lazily created dialog reusable across clicks,
        // along with the current location it was given.
        DialogHelper.Builder(act)
            .hasShadowBg(false)
            .enableDrag(false)
            .isDestroyOnDismiss(false)
            .dismissOnTouchOutside(false)
            .isViewMode(false)
            .asCustom(selectDialog)
            .show()
    }

//endregion

    companion object {
        private fun onCustomAreaClick(context: Context, view: CustomAreaView, clickView: View) {
            val act = context as? Activity ?: return

            // Each unlock field falls back to a default when the unlock info or that field is
            // missing.
            EventTracker3.track(
                Strings.decode(""),
                EventTracker3.buildParams(
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    unlockWay = WidgetDetailAct.getUnlockInfo()?.unlockWay ?: "",
                    trackSource = WidgetDetailAct.getUnlockInfo()?.weakAct?.get()?.resolveTitle() ?: "",
                    widgetCode = WidgetDetailAct.getUnlockInfo()?.currentWidgetCode ?: ""
                )
            )

            view.showSelectDialog(act)
        }
    }
}
