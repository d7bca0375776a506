/*
 * Binds each PetBean to a grid cell showing its name, preview image and two markers. The markers
 * are visible only when PetManager holds a pet with the same id. Tapping the cancel marker records
 * an event, removes the pet through PetManager and hides both markers on that cell directly,
 * without rebinding the list.
 */
package com.dalritro.pipi.wallpaper.pet

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.PetManager
import unnamed.Strings

class MyPetAdapter : BaseQuickAdapter<PetBean, BaseViewHolder>(R.layout.item_my_pet_list) {

    override fun convert(helper: BaseViewHolder, item: PetBean) {

        // A null name is shown as blank text.
        helper.itemView.findViewById<TextView>(R.id.tvName).text = item.wallpaperName ?: ""

        ImageLoader.with(context)
            .load(item.previewImage)
            .into(helper.itemView.findViewById<ImageView>(R.id.imgPreView))

        // Both markers use the same test, so they are always shown or hidden together.
        helper.itemView.findViewById<TextView>(R.id.tvCancelOpenPet).visibility =
            if (isUserPet(item)) View.VISIBLE else View.GONE
        helper.itemView.findViewById<TextView>(R.id.tvUseIng).visibility =
            if (isUserPet(item)) View.VISIBLE else View.GONE

        // The listener is set again on every bind, so a recycled view always acts on the item it
        // currently shows.
        helper.itemView.findViewById<TextView>(R.id.tvCancelOpenPet)
            .setOnClickListener { onPetItemClick(item, helper, it) }
    }

    private fun onPetItemClick(item: PetBean, helper: BaseViewHolder, it: View) {
        EventTracker3.trackEvent(
            Strings.decrypt(""),
            EventTracker3.copy(
                Strings.decrypt(""),
                Strings.decrypt(""),
                Strings.decrypt(""),
                strParam1 = Strings.decrypt(""),
                strParam2 = item.wallpaperName.toString()
            )
        )
        PetManager.removePet(item)
        // Only this holder's views change. Other cells showing the same pet update only when they
        // are bound again.
        helper.itemView.findViewById<TextView>(R.id.tvUseIng).visibility =
            View.GONE
        helper.itemView.findViewById<TextView>(R.id.tvCancelOpenPet).visibility =
            View.GONE
    }

    // True when the pet is currently shown on screen
    private fun isUserPet(item: PetBean): Boolean {
        var flag = false
        PetManager.getPets().forEach {
            // Pets are matched by id rather than by object identity. The loop checks every pet
            // without stopping early, and an empty pet list gives false.
            if (it.petBean.id == item.id) {
                flag = true
            }

        }
        return flag
    }

}
