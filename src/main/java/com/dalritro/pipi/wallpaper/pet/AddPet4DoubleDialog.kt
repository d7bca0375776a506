/*
 * Popup offered when a new pet is added while two pets are already present, letting the user swap
 * either one for the new pet. onCreate first loads the first two pets from PetManager into pet1
 * and pet2 and shows their previews, then wires the buttons. Each replace button tracks an event,
 * replaces the matching pet if it was loaded, calls the callback with 1 and dismisses. Every
 * dismissal, whether from close, replace or elsewhere, also triggers the tracking event in
 * onDismiss.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.Callback2
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.PetManager
import unnamed.Strings

class AddPet4DoubleDialog(
    context: Context,
    bean: PetBean,
    r: Callback2<Int>? = null
) : BaseCenterPopupView(context) {
    var mContext: Context = context
    var petBean: PetBean // 当前要添加的
    /**
     * pet1 and pet2 stay null when PetManager holds fewer than two pets, since loadPets fills them
     * only in that case.
     */
    var pet1: PetBean? = null
    var pet2: PetBean? = null
    /**
     * Called with 1 after either replace button, whether or not a replacement actually happened.
     */
    var callBack: Callback2<Int>? = null

    init {
        this.mContext = context
        this.petBean = bean
        callBack = r
    }

    override fun onCreate() {
        super.onCreate()
        loadPets()
        setListeners()
    }

    private fun loadPets() {
        val petEntities: List<PetView4Float> = PetManager.getPets()
        // With fewer than two pets, neither preview image is set and both replace buttons skip the
        // replacement.
        if (petEntities.size >= 2) {
            pet1 = petEntities[0].petBean
            ImageLoader.with(mContext)
                .load(pet1?.previewImage).into(findViewById<View>(R.id.imgPet1) as ImageView)
            pet2 = petEntities[1].petBean
            ImageLoader.with(mContext)
                .load(pet2?.previewImage).into(findViewById<View>(R.id.imgPet2) as ImageView)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_add_pet_for_double
    }

    private fun setListeners() {
        findViewById<View>(R.id.imgClose).setOnClickListener {
            // This close event is sent in addition to the event sent from onDismiss, so closing
            // reports twice.
            EventTracker3.trackEvent(
                Strings.decode(""), EventTracker3.buildEvent(
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode("")
                )
            )
            dismiss()
        }
        findViewById<View>(R.id.tvReplacePet1).setOnClickListener(View.OnClickListener {
            EventTracker3.trackEvent(
                Strings.decode(""), EventTracker3.buildEvent(
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    pet1?.wallpaperName ?: ""
                )
            )
            if (pet1 != null) {
                // The existing first pet is swapped for petBean, the pet being added.
                PetManager.replacePet(pet1!!, petBean)
            }
            if (callBack != null) {
                callBack!!.call(1)
            }
            dismiss()
        })
        findViewById<View>(R.id.tvReplacePet2).setOnClickListener(View.OnClickListener {
            EventTracker3.trackEvent(
                Strings.decode(""), EventTracker3.buildEvent(
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    pet2?.wallpaperName ?: ""
                )
            )
            if (pet2 != null) {
                // Same as the first button, but the second loaded pet is the one replaced.
                PetManager.replacePet(pet2!!, petBean)
            }
            if (callBack != null) {
                callBack!!.call(1)
            }
            dismiss() })
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs on every dismissal, including those that follow a replace or close tap.
        EventTracker3.trackEvent(
            Strings.decode(""), EventTracker3.buildEvent(
                Strings.decode(""), Strings.decode(""), eventId = Strings.decode("")
            )
        )
    }

    override fun getMaxWidth(): Int {
        // The width is capped at the screen width minus 64dp. For example, a 1080px screen at
        // density 3 gives 1080 − 192 = 888px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

}
