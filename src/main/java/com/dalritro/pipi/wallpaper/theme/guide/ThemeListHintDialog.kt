/*
 * Shows a full-screen preview of one theme bean over the list: its cover, author avatar, title,
 * author name, usage text and VIP badge. onCreate fills the views, wires the taps and records the
 * list guide as shown, in that order. A tap on the outer layout closes the popup. A tap on the
 * theme card opens the theme's detail page and then closes the popup. Both paths end in onDismiss,
 * which logs an event.
 */
package com.dalritro.pipi.wallpaper.theme.guide

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.ThemeDetailAct
import de.hdodenhof.circleimageview.CircleImageView
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.Strings
import unnamed.ThemeHelper

class ThemeListHintDialog(var mContext: Context,
                          val item: ThemeBean) : BaseFullScreenPopupView(mContext) {

    private fun trackEvent(action: String, opt: String) {
        EventTracker3.track(Strings.decode(""),
            EventTracker3.buildEvent(Strings.decode(""), Strings.decode(""), action, opt))
    }

    private fun bindTheme() {
        ImageLoader.with(context).load(item.coverImg).into(findViewById<ImageView>(R.id.imgCover))
        // The avatar load starts only when both the author and its head URL are non-null;
        // otherwise the view is left as the layout defines it.
        item.author?.headUrl?.let {
            ImageLoader.with(context).load(it).placeholder(R.drawable.place_holder_c12)
                .into(findViewById<CircleImageView>(R.id.imgAuthor))
        }
        // Null fields fall back to empty text.
        findViewById<TextView>(R.id.tvName).text = (item.themeTitle ?: "")
        findViewById<TextView>(R.id.tvAuthor).text = (item.author?.name ?: "")
        findViewById<TextView>(R.id.tvUseInfo).text = (item.usedCountStr ?: "")

        // The badge shows only when vipFeatures is exactly 1; any other value hides it with GONE,
        // so it takes up no space in the layout.
        if (item.vipFeatures == 1) {
            findViewById<ImageView>(R.id.vipLogo).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.vipLogo).visibility = View.GONE
        }
    }

    private fun setupListeners() {
        trackEvent("", Strings.decode(""))
        // A tap inside the theme container goes to that container's own listener, so only taps
        // outside it close the popup here.
        findViewById<ConstraintLayout>(R.id.dialogLayout).setOnClickListener { dismiss() }
        findViewById<ConstraintLayout>(R.id.themeContainer).setOnClickListener {
            trackEvent(Strings.decode(""), Strings.decode(""))
            val intent = Intent(mContext, ThemeDetailAct::class.java)
            // The detail page gets the id as a String extra under the page tag.
            intent.putExtra(ThemeDetailAct.pageTag, item.id.toString())
            mContext.startActivity(intent)
            dismiss()
        }
    }

    override fun onCreate() {
        super.onCreate()
        bindTheme()
        setupListeners()
        ThemeHelper.markThemeListGuideShown()
    }

    override fun onDismiss() {
        // The event is logged before super.onDismiss, on every way the popup can close: a tap
        // outside the card, or opening the detail page.
        trackEvent(Strings.decode(""), Strings.decode(""))
        super.onDismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_theme_list_hint_guide
    }
}
