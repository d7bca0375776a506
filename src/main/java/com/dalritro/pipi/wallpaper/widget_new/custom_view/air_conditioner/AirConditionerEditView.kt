/*
 * Holds the edit controls for an air-conditioner widget and forwards user actions to an
 * ActionListener. bindConfig must run first: until it stores an EditConfig.AirConditioner, the
 * checkbox and open handlers do nothing. The config's control flag picks the behaviour. In control
 * mode the effect group is hidden and effect changes are ignored, and the open button reports
 * onOpen instead of onEditOpen. Effect toggles are written straight into the bound config object,
 * so the caller that bound it sees the new value.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.blankj.utilcode.util.PermissionUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

class AirConditionerEditView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val viewCache = mutableMapOf<Int, View>()

    private var conditioner: EditConfig.AirConditioner? = null
    var listener: ActionListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_air_conditioner, this)
        (findCachedView(R.id.tvFloat) as TextView).visibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View.VISIBLE
        } else {
            View.GONE
        }
        (findCachedView(R.id.tvFloat) as TextView).setOnClickListener(::requestOverlayPermission)
        (findCachedView(R.id.cbEffect) as CheckBox).setOnCheckedChangeListener(::onEffectCheckedChange)
        (findCachedView(R.id.tvOpen) as TextView).setOnClickListener(::onOpenClick)
        (findCachedView(R.id.tvPreview) as TextView).setOnClickListener(::onPreviewClick)
    }

    private fun requestOverlayPermission(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // This runs only on API 23 and above, matching the version check that shows tvFloat.
            PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                }

                override fun onDenied() {
                }
            })
        }
    }

    private fun onPreviewClick(view: View) {
        this.listener?.onPreview()
    }

    private fun onEffectCheckedChange(buttonView: CompoundButton, isChecked: Boolean) {
        // Clicks that arrive before bindConfig are dropped.
        val conditioner = this.conditioner ?: return
        if (conditioner.control) {
            return
        }
        // This check keeps bindConfig's own isChecked update from sending a callback back out. The
        // config is stored first, so the programmatic value always equals config.effect and
        // returns here.
        if (conditioner.effect == isChecked) {
            return
        }
        conditioner.effect = isChecked
        this.listener?.onEffectChanged(isChecked)
    }

    /**
     * This passes the click on to onOpen when in control mode, and to onEditOpen otherwise.
     */
    private fun onOpenClick(view: View) {
        val data = this.conditioner ?: return
        if (data.control) {
            this.listener?.onOpen()
        } else {
            this.listener?.onEditOpen()
        }
    }

    fun bindConfig(config: EditConfig.AirConditioner) {
        // The config is stored before the checkbox is updated so that the change listener can
        // already see it.
        this.conditioner = config
        val group = (findCachedView(R.id.gpEffect))as Group
        group.visibility = if (config.control) View.GONE else View.VISIBLE
        (findCachedView(R.id.cbEffect) as CheckBox).isChecked = config.effect
    }

    fun clearCache() {
        viewCache.clear()
    }

    private fun findCachedView(resId: Int): View? {
        return viewCache.getOrPut(resId) { findViewById<View>(resId) ?: return null }
    }

    /**
     * This is the callback set for the screen that hosts this view; only one listener is held at a
     * time.
     */
    interface ActionListener {
        fun onEffectChanged(effect: Boolean)
        fun onOpen()// 开启
        fun onEditOpen()//编辑模式点击  开启
        fun onPreview()// 效果预览
    }

}
