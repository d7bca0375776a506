/*
 * A bottom popup shows the author's photo, taken from the EventHelper's bean, and offers two
 * actions: close, or the grant button, which hands mContext and eventHelper to
 * EventDispatcher2.dispatch. While created, it registers itself as a weak reference in
 * WallPaperModuleHelper.popupViewReference, and it clears that field when destroyed. Each click,
 * and each time the popup is shown, passes an event to EventTracker3.track before anything else
 * happens.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import de.hdodenhof.circleimageview.CircleImageView
import java.lang.ref.WeakReference
import unnamed.EventDispatcher2
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.Strings

class SupportAuthor4VipDialog(
    var mContext: Context,
    var eventHelper: EventHelper
) : BaseBottomPopupView(mContext) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_support_author_for_vip
    }

    override fun onCreate() {
        super.onCreate()
        // A weak reference keeps the shared static field from holding the popup in memory after it
        // goes away; onDestroy sets the field back to null.
        WallPaperModuleHelper.popupViewReference = WeakReference(this)
        implView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker3.track(
                Strings.decode(""),
                EventTracker3.buildParams(
                    pageName = Strings.decode(""),
                    modeName = Strings.decode(""),
                    elemName = Strings.decode(""),
                    eventName = Strings.decode("")
                )
            )
            // Closing uses the same onBackPressed path as the system back key.
            onBackPressed()
        }

        val bean = eventHelper.bean
        // The photo loads only when both bean and its headUrl are non-null; otherwise the image
        // view stays as the layout left it.
        if (bean != null) {
            val url = bean.execAuthorPhoto?.headUrl
            if (url != null) {
                // The placeholder shows until the remote image arrives.
                ImageLoader.with(context)
                    .load(url)
                    .placeholder(R.mipmap.img_dialog_author)
                    .into(implView.findViewById<CircleImageView>(R.id.imgAuthorPhoto))
            }
        }

        implView.findViewById<TextView>(R.id.tvGrantVip).setOnClickListener {
            EventTracker3.track(
                Strings.decode(""),
                EventTracker3.buildParams(
                    pageName = Strings.decode(""),
                    modeName = Strings.decode(""),
                    elemName = Strings.decode(""),
                    eventName = Strings.decode("")
                )
            )
            EventDispatcher2.dispatch(mContext, eventHelper)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        WallPaperModuleHelper.popupViewReference = null
    }

    /**
     * This override only returns the base result, so back handling is unchanged.
     */
    override fun onBackPressed(): Boolean {
        return super.onBackPressed()
    }

    override fun onShow() {
        super.onShow()
        // Exposure event, tagged with the current exec id
        EventTracker3.track(
            Strings.decode(""),
            EventTracker3.buildParams(
                pageName = Strings.decode(""),
                modeName = Strings.decode(""),
                eventName = Strings.decode(""),
                execId = eventHelper.bean?.execId ?: ""
            )
        )
    }
}
