/*
 * A centered popup that lets the user either add petBean as another on-screen pet or swap it in
 * for the single pet already shown. onCreate takes a snapshot of PetManager's current pets before
 * wiring the click handlers. The add and replace buttons each record an event, perform their
 * PetManager action, pass 1 to the optional callBack and dismiss the dialog. The close button only
 * records an event and dismisses.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.Callback2
import unnamed.EventTracker3
import unnamed.PetManager
import unnamed.Strings

class AddPet4SingleDialog(
    var mContext: Context,
    var petBean: PetBean,
    var callBack: Callback2<Int>? = null
) :
    BaseCenterPopupView(mContext) {

    /**
     * Remains null unless PetManager listed exactly one pet when the dialog was created.
     */
    var pet1: PetBean? = null

    // With exactly one pet on screen, remember it so it can be replaced
    private fun loadPet1() {
        val pets = PetManager.getPets()
        if (pets.size == 1) {
            this.pet1 = pets[0].petBean
        }
    }

    private fun initClickListeners() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener(::onCloseClick)
        findViewById<ConstraintLayout>(R.id.clAddPet).setOnClickListener(::onAddPetClick)
        findViewById<ConstraintLayout>(R.id.clReplacePet).setOnClickListener(::onReplacePetClick)
    }

    private fun onCloseClick(view: View) {
        EventTracker3.trackEvent(
            Strings.decrypt(""),
            EventTracker3.copy(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                strParam1 = Strings.decrypt("")
            )
        )
        dismiss()
    }

    private fun onAddPetClick(view: View) {
        EventTracker3.trackEvent(
            Strings.decrypt(""),
            EventTracker3.copy(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                strParam1 = Strings.decrypt("")
            )
        )
        // Nothing is removed here. callBack receives 1 on both the add and replace paths, so the
        // value alone does not tell the caller which path ran.
        PetManager.showPet(petBean)
        callBack?.call(1)
        dismiss()
    }

    private fun onReplacePetClick(view: View) {
        EventTracker3.trackEvent(
            Strings.decrypt(""),
            EventTracker3.copy(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                strParam1 = Strings.decrypt("")
            )
        )
        // When pet1 is null, meaning zero or several pets existed at creation, no replacement
        // happens, yet the callback and dismiss below still run.
        pet1?.let { PetManager.replacePet(it, petBean) }
        callBack?.call(1)
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        // pet1 is read only at this point, so pets added or removed while the dialog stays open
        // are not reflected in the replace action.
        loadPet1()
        initClickListeners()
    }

    override fun onShow() {
        super.onShow()
        EventTracker3.trackEvent(
            Strings.decrypt(""),
            EventTracker3.copy(
                Strings.decrypt(""),
                Strings.decrypt(""),
                strParam1 = Strings.decrypt("")
            )
        )
    }

    override fun getMaxWidth(): Int {
        // With a screen width of 1080px and a density of 3, dp2px(64f) is 192, giving a maximum
        // width of 888px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_add_pet_for_single
    }
}
