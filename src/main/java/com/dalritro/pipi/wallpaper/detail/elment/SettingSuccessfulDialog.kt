/*
 * Shows a centered popup after a wallpaper, lock-screen text or charge animation setting succeeds,
 * letting the user toggle voice on or off and continue. onCreate runs once: it reports a show
 * event keyed by sceneType, sets up the voice switch for the scenes that have one, wires the
 * confirm, open-voice, close-voice, close and multi-file buttons, and then loads a flow ad into
 * the ad slot. The switch's starting state is read from ChargeManager, TextLockManager or
 * WallPaperModuleHelper, depending on the scene. Clicks write the new state back to the same place
 * and, for some scenes, post an EventBus event. closeState is shared between the multi-file button
 * and dismiss, and decides whether the close callback fires when the dialog closes or later
 * through MulticlassWallpaperAct.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.magic.MagicPreviewActicity
import org.greenrobot.eventbus.EventBus
import unnamed.ClickSource
import unnamed.AdCardView
import unnamed.AdController2
import unnamed.AppUserManager
import unnamed.ExecInfo
import unnamed.FlagState
import unnamed.ItemSource
import unnamed.PageInfoProvider
import unnamed.ReportManager
import unnamed.ResourceEntry
import unnamed.Strings
import unnamed.WallpaperSwitchEvent
import unnamed.EventTracker3

/**
 * 设置成功之后弹出的对话框，用于设置立即打开或关闭语音
 */
class SettingSuccessfulDialog(
    var activity:Activity,
    var sceneType:SetSuccessScene,
    var callback:CloseCallback?=null,
    var bean:ExecInfo?=null
):BaseCenterPopupView(activity) {
    /**
     * Only the multi-file button sets this to 1, and nothing resets it, so once set, every later
     * dismiss of this instance skips the callback.
     */
    var closeState = 0//0：关闭时回调 callback；1：回调交给 MulticlassWallpaperAct
    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_setting_callback
    }

    override fun onCreate() {
        super.onCreate()
        // The show event is reported before any view setup, so it is still sent even if the try
        // block below fails partway.
        when(sceneType){
            SetSuccessScene.CHARGE_ANIM->{
                EventTracker3.report(
                    Strings.decrypt(""),
                    EventTracker3.Event(
                        Strings.decrypt(""),
                        Strings.decrypt(""),
                        type = Strings.decrypt(""),
                        execId = bean?.execId?:"",
                        setScene = Strings.decrypt("")))
            }
            SetSuccessScene.TEXT_LOCK->{
                EventTracker3.report(
                    Strings.decrypt(""),
                    EventTracker3.Event(
                        Strings.decrypt(""),
                        Strings.decrypt(""),
                        type = Strings.decrypt(""),
                        execId = bean?.execId?:"",
                        pageName = PageInfoProvider.getPageTag(activity).info
                    ))
            }
            SetSuccessScene.MULTICLASS_WALLPAPER->{
                EventTracker3.report(
                    Strings.decrypt(""),
                    EventTracker3.Event(
                        Strings.decrypt(""),
                        Strings.decrypt(""),
                        type = Strings.decrypt("")
                    ))
            }
            else ->{
                // Every scene not matched above lands here, including STATIC_WALLPAPER,
                // DYNAMIC_WALLPAPER, MAGIC_WALLPAPER and GRAVITY_WALLPAPER. Only this branch also
                // sends a ReportManager resource entry.
                EventTracker3.report(
                    Strings.decrypt(""),
                    EventTracker3.Event(
                        Strings.decrypt(""),
                        Strings.decrypt(""),
                        type = Strings.decrypt(""),
                        category = DetailPresenter.category?.name?:"",
                        execId = bean?.execId?:"",
                        sex = AppUserManager.getSex(),
                        pageName = PageInfoProvider.getPageTag(activity).info,
                        setScene =sceneType.info
                    ))
                // The click source comes from the numeric sceneType.code. For example, code 3 maps
                // to SCENE_3, while a code such as 2 that is not listed falls to OTHER_SCENE.
                ReportManager.report(ResourceEntry (
                    bean?.execId?:"",
                    when (sceneType.code) {
                        0 -> ClickSource.SCENE_0
                        1 -> ClickSource.SCENE_1
                        3 -> ClickSource.SCENE_3
                        7 -> ClickSource.SCENE_7
                        8 -> ClickSource.SCENE_8
                        else -> ClickSource.OTHER_SCENE
                    },
                    ItemSource.SET_SUCCESS
                ).apply {
                    // The title takes the category id or code from whichever preview screen holds
                    // the current category. A null category, or any other scene, gives a blank
                    // title.
                    title = when (sceneType) {
                        SetSuccessScene.STATIC_WALLPAPER ,SetSuccessScene.DYNAMIC_WALLPAPER->(DetailPresenter.category?.id?:"").toString()
                        SetSuccessScene.MAGIC_WALLPAPER->MagicPreviewActicity.category?.code?:""
                        SetSuccessScene.GRAVITY_WALLPAPER-> LandingPreviewActivity.category?.code?:""
                        else->""
                    }
                    subtitle = AppUserManager.getFirstDayFlag().toString()
                    description = AppUserManager.getSex().toString()
                })
            }
        }
        // Any exception during view setup, listener wiring or ad loading is caught and ignored.
        // Steps after the failing one are then skipped, for example buttons left without
        // listeners.
        try {


            // Only the charge-animation scene also shows the coloured tvHint text, which is built
            // from three separately coloured spans.
            if (sceneType==SetSuccessScene.CHARGE_ANIM){
                findViewById<ConstraintLayout>(R.id.llSetCallVoiceSwitch).visibility = View.VISIBLE
                contentView.findViewById<TextView>(R.id.tvVoiceHint).text = Strings.decrypt("")
                updateVoiceSwitch(ChargeManager.isVoiceOn())
                contentView.findViewById<TextView>(R.id.tvHint).apply {
                    visibility = View.VISIBLE
                    SpanUtils.with(this)
                        .append(Strings.decrypt(""))
                        .setForegroundColor(Color.parseColor(Strings.decrypt("")))
                        .append(Strings.decrypt(""))
                        .setForegroundColor(Color.parseColor(Strings.decrypt("")))
                        .append(Strings.decrypt(""))
                        .setForegroundColor(Color.parseColor(Strings.decrypt("")))
                        .create()
                }

            }else if (sceneType==SetSuccessScene.TEXT_LOCK||sceneType==SetSuccessScene.STATIC_WALLPAPER){
                findViewById<ConstraintLayout>(R.id.llSetCallVoiceSwitch).visibility = View.VISIBLE
                contentView.findViewById<TextView>(R.id.tvVoiceHint).text = Strings.decrypt("")

                // TEXT_LOCK and STATIC_WALLPAPER both read their starting state from
                // TextLockManager.isShown().
                updateVoiceSwitch(TextLockManager.isShown())
            }else if (sceneType==SetSuccessScene.DYNAMIC_WALLPAPER){
                findViewById<ConstraintLayout>(R.id.llSetCallVoiceSwitch).visibility = View.VISIBLE
                contentView.findViewById<TextView>(R.id.tvVoiceHint).text = Strings.decrypt("")
                // For the dynamic wallpaper, the "open" side of the switch matches
                // WallPaperModuleHelper voice being disabled. The click handlers below use the
                // same inverted mapping: open sets false, close sets true.
                updateVoiceSwitch(!WallPaperModuleHelper.isVoiceEnabled())
                // The multi-file section is made visible only for the dynamic wallpaper, matching
                // the scene check in the tvSetMulticlass handler.
                findViewById<ConstraintLayout>(R.id.clMulti).visibility = View.VISIBLE
            }else{
                // With the switch hidden, its open and close listeners still get wired below but
                // cannot be reached.
                findViewById<ConstraintLayout>(R.id.llSetCallVoiceSwitch).visibility = View.GONE
            }
            // Confirm reports a per-scene click event and then closes. The close callback then
            // fires through the overridden dismiss, because closeState is still 0.
            contentView.findViewById<TextView>(R.id.tvSetCallSure).setOnClickListener{
                if (sceneType==SetSuccessScene.CHARGE_ANIM){
                    EventTracker3.report(
                        Strings.decrypt(""),
                        EventTracker3.Event(
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt("")
                        ))
                }else if (sceneType==SetSuccessScene.TEXT_LOCK){
                    EventTracker3.report(
                        Strings.decrypt(""),
                        EventTracker3.Event(
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt("")
                        ))
                }else if (sceneType==SetSuccessScene.MULTICLASS_WALLPAPER){
                    EventTracker3.report(
                        Strings.decrypt(""),
                        EventTracker3.Event(
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt("")
                        ))
                }else{
                    EventTracker3.report(
                        Strings.decrypt(""),
                        EventTracker3.Event(
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            setScene =sceneType.info
                        ))
                }

                dismiss()
            }
            //打开语音
            contentView.findViewById<FrameLayout>(R.id.flOpenVoice).setOnClickListener {
                // The visuals update first for every scene. CHARGE_ANIM, TEXT_LOCK and
                // DYNAMIC_WALLPAPER also persist the state, while other scenes, such as
                // STATIC_WALLPAPER, change only the visuals.
                updateVoiceSwitch(true)
                if (sceneType==SetSuccessScene.CHARGE_ANIM){
                    EventTracker3.report(
                        Strings.decrypt(""),
                        EventTracker3.Event(
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt("")))
                    ChargeManager.enableVoice()
                    // Broadcasts the new charge-voice flag through the default EventBus so that
                    // any subscribers can react.
                    EventBus.getDefault().post(FlagState(true))
                }else if (sceneType==SetSuccessScene.TEXT_LOCK){
                    EventTracker3.report(
                        Strings.decrypt(""),
                        EventTracker3.Event(
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt("")))
                    // For TEXT_LOCK, opening calls TextLockManager.markShown(). The close handler
                    // below has no TEXT_LOCK branch, so closing there changes only the visuals.
                    TextLockManager.markShown()
                }else if (sceneType==SetSuccessScene.DYNAMIC_WALLPAPER){
                    EventTracker3.report(
                        Strings.decrypt(""),
                        EventTracker3.Event(
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt("")))
                    WallPaperModuleHelper.setVoiceEnabled(false)
                    // A WallpaperSwitchEvent is posted after the helper is updated, so subscribers
                    // that read it get the new value.
                    EventBus.getDefault().post(WallpaperSwitchEvent())
                }
            }
            //关闭语音
            contentView.findViewById<FrameLayout>(R.id.flCloseVoice).setOnClickListener {
                // Closing is not reported to EventTracker3. It only updates the visuals and
                // persists the state for CHARGE_ANIM and DYNAMIC_WALLPAPER.
                updateVoiceSwitch(false)
                if (sceneType==SetSuccessScene.CHARGE_ANIM){
                    ChargeManager.disableVoice()
                    EventBus.getDefault().post(FlagState(false))
                }else if (sceneType==SetSuccessScene.DYNAMIC_WALLPAPER){
                    WallPaperModuleHelper.setVoiceEnabled(true)
                    EventBus.getDefault().post(WallpaperSwitchEvent())
                }
            }
            //设置页面关闭按钮点击
            contentView.findViewById<ImageView>(R.id.imgSettingClose).setOnClickListener {
                // Mirrors the confirm button: it reports a per-scene close event, then dismisses,
                // which fires the callback while closeState is 0.
                if (sceneType==SetSuccessScene.CHARGE_ANIM){
                    EventTracker3.report(
                        Strings.decrypt(""),
                        EventTracker3.Event(
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt("")
                        ))
                }else if (sceneType==SetSuccessScene.TEXT_LOCK){
                    EventTracker3.report(
                        Strings.decrypt(""),
                        EventTracker3.Event(
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt("")
                        ))
                }else if (sceneType==SetSuccessScene.MULTICLASS_WALLPAPER){
                    EventTracker3.report(
                        Strings.decrypt(""),
                        EventTracker3.Event(
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt("")
                        ))
                }else{
                    EventTracker3.report(
                        Strings.decrypt(""),
                        EventTracker3.Event(
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            setScene =sceneType.info
                        ))
                }

                dismiss()
            }

            //多文件
            findViewById<TextView>(R.id.tvSetMulticlass).setOnClickListener {
                // The click does nothing unless the scene is DYNAMIC_WALLPAPER and bean is a
                // WallPaperBean. The explicit cast later is needed because bean is a mutable var,
                // so the smart cast does not apply.
                if (sceneType==SetSuccessScene.DYNAMIC_WALLPAPER && bean is WallPaperBean){
                    //设置多文件上报
                    EventTracker3.report(
                        Strings.decrypt(""),
                        EventTracker3.Event(
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt("")
                        ))
                    // closeState must be set before dismiss(), so that the overridden dismiss does
                    // not fire the callback now.
                    closeState=1
                    dismiss()
                    // The close callback is handed to MulticlassWallpaperAct through
                    // destroyCallback, so the caller is notified by that activity instead of by
                    // this dialog.
                    MulticlassWallpaperAct.destroyCallback = {
                        callback?.close()
                    }
                    MulticlassWallpaperAct.startWithBean(activity, bean as WallPaperBean)
                }
            }
            // The ad id is picked per scene. TEXT_LOCK and MULTICLASS_WALLPAPER use fixed AdTag
            // codes, and the other scenes use one of two decrypted ids.
            val adId = when(sceneType){
                SetSuccessScene.CHARGE_ANIM,SetSuccessScene.DYNAMIC_WALLPAPER,SetSuccessScene.WALLPAPER_3D->Strings.decrypt("")
                SetSuccessScene.TEXT_LOCK->AdTag.AD_33032.adCode
                SetSuccessScene.MULTICLASS_WALLPAPER->AdTag.AD_33034.adCode
                else->Strings.decrypt("")
            }
            // This is a flow-type ad that shows itself once loaded, inside an AdCardView attached
            // to the flAd frame. It is loaded against the host activity, not the dialog context.
            AdController2.Builder(adId, Strings.decrypt(""),AdType.FLOW).withAutoShow()
                .withContainer(AdCardView().apply {
                    attachTo(contentView.findViewById<FrameLayout>(R.id.flAd))
                })
                .build().loadAd(activity)
        }catch (ex:Exception){
            //忽略异常
        }
    }

    override fun dismiss() {
        super.dismiss()
        //closeState 为 0 时回调关闭
        if (closeState==0){
            // The callback is invoked after super.dismiss(), and only when closeState is 0, so the
            // multi-file path never triggers it here.
            callback?.close()
        }
    }

    /**
     * Restyles both halves of the switch. True highlights the open half (tv22, img22, flOpenVoice)
     * with the accent colour and the accented background, and false highlights the close half
     * (tv21, img21, flCloseVoice), leaving the other half plain.
     */
    private fun updateVoiceSwitch(isLive:Boolean){//真是开
        if (isLive){
            findViewById<TextView>(R.id.tv21).setTextColor(ContextCompat.getColor(context,R.color.black))
            findViewById<TextView>(R.id.tv22).setTextColor(ContextCompat.getColor(context,R.color.bg_common_button))
            findViewById<ImageView>(R.id.img21).setImageResource(R.mipmap.ic_voice_close)
            findViewById<ImageView>(R.id.img22).setImageResource(R.mipmap.ic_voice_open_green)
            contentView.findViewById<FrameLayout>(R.id.flOpenVoice).setBackgroundResource(R.drawable.bg_white_c12_s1_28d4cf)
            contentView.findViewById<FrameLayout>(R.id.flCloseVoice).setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
        }else{//真实关

            findViewById<TextView>(R.id.tv21).setTextColor(ContextCompat.getColor(context,R.color.bg_common_button))
            findViewById<TextView>(R.id.tv22).setTextColor(ContextCompat.getColor(context,R.color.black))
            findViewById<ImageView>(R.id.img21).setImageResource(R.mipmap.ic_voice_close_green)
            findViewById<ImageView>(R.id.img22).setImageResource(R.mipmap.ic_voice_open)
            contentView.findViewById<FrameLayout>(R.id.flOpenVoice).setBackgroundResource(R.drawable.bg_white_c12_s1_f4f5f6)
            contentView.findViewById<FrameLayout>(R.id.flCloseVoice).setBackgroundResource(R.drawable.bg_white_c12_s1_28d4cf)
        }
    }

    /**
     * 接口关闭时调
     */
    fun interface CloseCallback {
        /**
         * Called at most once per dismiss, and only when closeState is 0. It is not called at all
         * when the multi-file path passes it to MulticlassWallpaperAct.
         */
        fun close()
    }
}
