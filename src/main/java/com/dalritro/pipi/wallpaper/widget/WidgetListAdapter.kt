/*
 * Binds WidgetBean items into list rows that show a name and a preview image, and handles each
 * row's add button. The constructor fields choose what a click does. A position other than -1
 * binds the widget to that slot through WidgetManager and calls callback with 300. Otherwise the
 * widget is pinned on a few ROMs, or a setup tutorial dialog is shown. Tracking events are
 * reported along the way. Extra events are sent when theme and widgetInfo are both null, or when
 * widgetInfo is set. All fields are var and are read when the click happens, so later changes
 * affect rows that are already bound.
 */
package com.dalritro.pipi.wallpaper.widget

import android.os.Build
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.RomUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.tutoria.ThemeSetupTutorialDialog
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import unnamed.Callback2
import unnamed.DialogHelper
import unnamed.EventTracker3
import unnamed.ImageLoader
import unnamed.LoadMoreProvider
import unnamed.Strings
import unnamed.WidgetManager

/**
 * With the defaults (position -1, all other fields null), a click goes down the pin-or-tutorial
 * path and reports the standalone grid-size event.
 */
class WidgetListAdapter(
    var position: Int = -1,
    var callback: Callback2<Int>? = null,
    var theme: ThemeBean? = null,
    var widgetInfo: WidgetInfoBean? = null
) : BaseQuickAdapter<WidgetBean, BaseViewHolder>(R.layout.item_widget_list), LoadMoreProvider {

    override fun convert(helper: BaseViewHolder, bean: WidgetBean) {
        // A null name falls back to a fixed decrypted default, so the row is never blank.
        helper.itemView.findViewById<TextView>(R.id.tvWidgetName).text = bean.name
            ?: Strings.decrypt("")
        // When previewUrl is null, no image load is started for this row.
        if (bean.previewUrl != null) {
            ImageLoader.with(context).load(bean.previewUrl!!)
                .into(helper.itemView.findViewById<ImageView>(R.id.imgWidgetPre))
        }
        // The listener is reset on every bind, so a recycled view always acts on the bean it
        // currently holds.
        helper.itemView.findViewById<TextView>(R.id.tvAddWidget).setOnClickListener {
            EventTracker3.report(
                Strings.decrypt(""),
                EventTracker3.createEvent(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    cate = theme?.id?.toString() ?: ""
                )
            )

            // This case has no theme and no parent widget, and it reports the grid size as
            // "cols*rows". For example, colNum 4 and rowNum 2 give "4*2".
            if (theme == null && widgetInfo == null) {
                EventTracker3.report(
                    Strings.decrypt(""),
                    EventTracker3.createEvent(
                        Strings.decrypt(""),
                        Strings.decrypt(""),
                        Strings.decrypt(""),
                        Strings.decrypt(""),
                        cate = "${bean.colNum}*${bean.rowNum}",
                        property = bean.code ?: ""
                    )
                )
            }

            // A real slot index takes priority over everything else, and the pin path and
            // widgetInfo event are skipped entirely in that case.
            if (position != -1) {
                WidgetManager.bindWidget(context, position, bean)
                callback?.call(300)
            } else {
                if (widgetInfo != null) {
                    EventTracker3.report(
                        Strings.decrypt(""),
                        EventTracker3.createEvent(
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            Strings.decrypt(""),
                            widgetInfo?.subWidgets?.joinToString(Strings.decrypt("")) {
                                it.widgetCode ?: ""
                            } ?: "",
                            bean.code ?: "",
                            property = widgetInfo?.widgetCode ?: ""
                        )
                    )
                }
                addWidgetByRom(bean)
            }
        }
    }

    private fun addWidgetByRom(bean: WidgetBean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Direct pinning happens only on Android O or later, and only on Huawei, Oppo or one
            // other ROM matched by name. Every other case gets the tutorial dialog, including
            // every pre-O device.
            if (RomUtils.isHuawei() || RomUtils.isOppo() || Strings.decrypt("") == RomUtils.getRomInfo().name) {
                addWidget(bean)
            } else {
                showSetupTutorial()
            }
        } else {
            showSetupTutorial()
        }
    }

    private fun showSetupTutorial() {
        DialogHelper.Builder(context)
            .setContent(ThemeSetupTutorialDialog(context))
            .show()
    }

    private fun addWidget(bean: WidgetBean) {
        // The same callback is passed along, and it may be null.
        WidgetManager.pinWidget(context, bean, callback)
    }
}
