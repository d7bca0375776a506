/*
 * Shows a centred popup that previews an avatar and lets the user confirm a download. The
 * companion's show builds the dialog, closes any dialog it tracked before and keeps a weak
 * reference to the new one, and the companion's dismiss closes that tracked dialog. onCreate wires
 * the close button and a debounced download button, loads the preview image, and sets the corner
 * radius, icon and background from the constructor arguments and the login state. A download tap
 * records a tracking event and passes true to callback, but the dialog does not dismiss itself.
 */
package com.dalritro.pipi.wallpaper.avatar.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.ClickUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.avatar.AvatarBean
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.expand.getDimenPx
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import java.lang.ref.WeakReference
import unnamed.AppUserManager
import unnamed.Callback2
import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.Strings

@SuppressLint("ViewConstructor")
class AvatarDownloadDialog(
    context: Context,
    private val bean: AvatarBean,
    private val eventHelper: EventHelper,
    private val cornerStyle: Int,
    private val callback: Callback2<Boolean>
) : BaseCenterPopupView(context){

    companion object {
        // Only one download dialog is kept open at a time.
        private var instance: WeakReference<AvatarDownloadDialog>? = null

        fun show(context: Context, bean: AvatarBean, eventHelper: EventHelper, cornerStyle: Int, callback: Callback2<Boolean>) {
            // A previous dialog is closed before the new one is shown, so two dialogs never stack
            // through this entry point.
            instance?.also {
                dismiss()
            }
            AvatarDownloadDialog(context, bean, eventHelper, cornerStyle, callback)
                .also {
                    DialogHelper.Builder(context)
                        .hasShadowBg(false)
                        .asCustom(it)
                        .show()
                    // The reference is stored after show(), so it is set only for a dialog that
                    // was actually handed to DialogHelper.
                    instance = WeakReference(it)
                }
        }

        fun dismiss() {
            instance?.get()?.dismiss()
            // Only this path clears instance; closing through ivClose leaves the reference
            // pointing at the dismissed view until the next show or dismiss.
            instance = null
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_avatar_download
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

        val btnDownload = findViewById<AddWidgetButton>(R.id.btnDownload)
        // Taps within 800 ms of a handled tap are ignored, so a quick double tap records one event
        // and calls callback once.
        ClickUtils.applySingleDebouncing(btnDownload, 800L) {
            EventTracker3.trackEvent(
                Strings.decode(""),
                EventTracker3.buildEvent(
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    Strings.decode(""),
                    eventHelper.objectId,
                    eventHelper.bean?.execId ?: "",
                    execVipFeatures = Strings.decode(if (eventHelper.bean?.execVipFeatures == 1) "" else "")
                )
            )
            // Only true is ever passed, and the popup stays open; closing it is left to whoever
            // handles the callback.
            callback.call(true)
        }

        // A null previewImage becomes an empty string, so the loader is always called.
        ImageLoader.with(context)
            .load(bean.previewImage ?: "")
            .into(findViewById<ImageView>(R.id.ivAvatar))

        val cardView = findViewById<CardView>(R.id.cdAvatar)
        // Only cornerStyle 0 selects pipi_dp_12; any other value, for example 1, selects
        // pipi_dp_178.
        val dimensionRadius = if (cornerStyle == 0) R.dimen.pipi_dp_12 else R.dimen.pipi_dp_178
        val cornerRadius = context.getDimenPx(dimensionRadius).toFloat()
        cardView.radius = cornerRadius

        // An execVipFeatures of exactly 1 shows the VIP tag; any other value shows the ad tag.
        btnDownload.setIcon(
            if (bean.execVipFeatures == 1) R.mipmap.ic_avatar_vip_tag else R.mipmap.ic_avatar_ad_tag
        )

        // Login state is read once when the view is created, so logging in or out while the dialog
        // is open does not change the background.
        btnDownload.setBackgroundResource(if (AppUserManager.isLoggedIn()) R.drawable.bg_common_button_c35_nature else R.drawable.bg_common_button_c35)
    }

    override fun reportExposure() {
        super.reportExposure()
        // execId falls back to an empty string when eventHelper.bean is null.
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
