/*
 * Shows a centred popup that confirms an avatar download finished and offers only a way to close
 * it. Both the close icon and the confirm button dismiss the popup. The confirm button's
 * background follows the login state when the popup is created, and reportExposure records a
 * tracking event tagged with the EventHelper's objectId, execId and VIP flag.
 */
package com.dalritro.pipi.wallpaper.avatar.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import unnamed.AppUserManager
import unnamed.EventTracker3
import unnamed.Strings

class AvatarDownloadSuccessDialog(
    context: Context,
    private val eventHelper: EventHelper
) : BaseCenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_avatar_download_success
    }

    override fun onCreate() {
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

        // The confirm button has no other action; it closes the popup just as ivClose does.
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            dismiss()
        }

        // The login check runs once in onCreate, so the background does not update if the login
        // state changes later.
        findViewById<TextView>(R.id.tvConfirm).setBackgroundResource(if (AppUserManager.isLoggedIn()) R.drawable.bg_common_button_c35_nature else R.drawable.bg_common_button_c35)

    }

    override fun reportExposure() {
        super.reportExposure()
        // execId becomes an empty string when eventHelper.bean is null, and the VIP value depends
        // on whether execVipFeatures equals 1.
        EventTracker3.trackEvent(
            Strings.decode(""),
            EventTracker3.buildEvent(
                Strings.decode(""),
                Strings.decode(""),
                eventAreaName = Strings.decode(""),
                objectId = eventHelper.objectId,
                execId = eventHelper.bean?.execId ?: "",
                execVipFeatures = Strings.decode(if (eventHelper.bean?.execVipFeatures == 1) "" else "")
            )
        )
    }
}
