/*
 * Full-screen guide popup that invites the user to open the pet screen. Tapping the background
 * records an event and dismisses. Tapping the pet image records an event, starts PetAct, clears
 * isShowAd4GuideDismiss and then dismisses, so onDismiss skips the close callback. Any other
 * dismissal leaves the flag true, and callback.close() is called.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.pet.PetAct
import unnamed.EventTracker3

/**
 * 引导查看宠物的弹窗
 */
class GuidePetDialog(context: Context, callback: PetDialogCallback? = null) :
    BaseFullScreenPopupView(context) {
    var mContext: Context
    var callback: PetDialogCallback? = null

    init {
        mContext = context
        this.callback = callback
    }

    /**
     * Stays true unless the pet image was tapped; onDismiss reads it to decide whether to notify
     * the callback.
     */
    var isShowAd4GuideDismiss = true

    interface PetDialogCallback {
        fun close()
    }

    override fun initViews() {
        super.initViews()
        popupContentView.setOnClickListener {
            EventTracker3.track(unnamed.Strings.decrypt(""), EventTracker3.createEvent(unnamed.Strings.decrypt(""), unnamed.Strings.decrypt(""), unnamed.Strings.decrypt(""),unnamed.Strings.decrypt("")))
            dismiss()
        }
        //点击去设置宠物
        val imgHomePet = findViewById<ImageView>(R.id.imgHomePet)
        imgHomePet.setOnClickListener {
            EventTracker3.track(unnamed.Strings.decrypt(""), EventTracker3.createEvent(unnamed.Strings.decrypt(""), unnamed.Strings.decrypt(""), unnamed.Strings.decrypt(""),unnamed.Strings.decrypt("")))
            mContext.startActivity(Intent(mContext, PetAct::class.java))
            // Set before dismiss() so the flag is already false by the time onDismiss reads it.
            isShowAd4GuideDismiss = false
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        //跳转宠物页面而关闭时不回调
        if (isShowAd4GuideDismiss) {
            callback?.close()
        }
    }

    /**
     * Layout inflated as the popup content; it must contain the imgHomePet view looked up in
     * initViews.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.guide_look_pet
    }



    override fun onShow() {
        super.onShow()
        // Records a display event each time the popup is shown.
        EventTracker3.track(unnamed.Strings.decrypt(""), EventTracker3.createEvent(unnamed.Strings.decrypt(""), unnamed.Strings.decrypt(""), null, unnamed.Strings.decrypt("")))

    }


}
