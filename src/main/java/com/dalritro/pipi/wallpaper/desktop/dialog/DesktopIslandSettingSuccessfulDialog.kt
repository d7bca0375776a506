/*
 * A centered popup shown after a successful setup. onCreate sends a show event, wires the close
 * icon and the confirm button (both log a tap and dismiss), and loads an auto-shown ad into the
 * `flAd` frame. Dismissal is routed through an override that then runs the caller's
 * `closListeners` callback.
 */
package com.dalritro.pipi.wallpaper.desktop.dialog

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import unnamed.AdContainer
import unnamed.AdController2
import unnamed.EventTracker3
import unnamed.Strings

/**
 * `closListeners` runs on every dismiss, whichever button closed the popup.
 */
class DesktopIslandSettingSuccessfulDialog (activity: Activity, activity_enter: String = "",order_id: String = "",object_state: String = "",val closListeners:()->Unit
): BaseCenterPopupView(activity){
    var activity:Activity = activity
    private val activity_enter = activity_enter
    private val order_id = order_id
    private val object_state = object_state
    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_island_setting_success
    }

    override fun onCreate() {
        //上报页面展示事件
        onEvent("", Strings.decode(""))
        setClickListeners()
        loadAd()
    }

    //设置点击监听
    private fun setClickListeners(){
        //关闭
        findViewById<ImageView>(R.id.imgSettingClose).setOnClickListener {
            onEvent(Strings.decode(""))
            dismiss()
        }

        findViewById<TextView>(R.id.tvSetCallSure).setOnClickListener {
            onEvent(Strings.decode(""))
            dismiss()
        }
    }

    //加载广告
    private fun loadAd(){
        val adBuilder = AdController2.Builder(AdTag.AD_33033)
            .withAutoShow()
        val adContainer = AdContainer()
        // The container is bound to the layout frame before the controller is built, so
        // `withAutoShow` has a view to place the ad in once it loads.
        adContainer.bindView(findViewById<FrameLayout>(R.id.flAd))
        adBuilder.withContainer(adContainer)
            .build()
            .loadAd(activity)
    }

    private fun onEvent(objectName: String, objectType: String = Strings.decode("")) {
        EventTracker3.sendEvent(
            Strings.decode(""),
            EventTracker3.buildEventParams(
                Strings.decode(""),
                Strings.decode(""),
                objectName,
                objectType,
                object_state = object_state,
                activity_enter = activity_enter,
                order_id = order_id
            )
        )
    }

    override fun dismiss() {
        // The callback runs after `super.dismiss()`, so the caller acts only after the popup has
        // started closing.
        super.dismiss()
        closListeners.invoke()
    }
}
