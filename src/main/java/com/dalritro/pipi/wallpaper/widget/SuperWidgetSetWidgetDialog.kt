/*
 * Shows a bottom popup listing the sub-widgets of one WidgetInfoBean plus an underlined tutorial
 * link, and logs tracking events along the way. onCreateContent calls onCreate, onStart, onResume,
 * onPause in that order. onCreate logs the widget and sub-widget codes. onStart binds the
 * RecyclerView to the adapter and fills it. onResume wires close and guide clicks, and each click
 * logs an event before acting.
 */
package com.dalritro.pipi.wallpaper.widget

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean

import unnamed.CourseLauncher
import unnamed.EventTracker3
import unnamed.LifecycleListener
import unnamed.Strings

/**
 * 超级组件设置弹窗，展示子组件列表与教程入口
 * */
@SuppressLint("ViewConstructor")
class SuperWidgetSetWidgetDialog(
    context: Context,
    val widgetInfoBean: WidgetInfoBean
) : BaseBottomPopupView(context), LifecycleListener {



    /**
     * Built at construction from the same bean, before any view exists. onStart later attaches it
     * and supplies its rows.
     */
    val adapter = WidgetListAdapter(widgetInfo = widgetInfoBean)

    override fun getImplLayoutId() = R.layout.dialog_super_widget_set_widget

    override fun execute() {
        super<LifecycleListener>.execute()

    }

    override fun onCreateContent() {
        super.onCreateContent()

        onCreate()

        onStart()

        onResume()

        onPause()
    }

    override fun onCreate() {
        // Sub-widget codes are joined into one string. A null code becomes an empty entry, so
        // three sub-widgets with the middle code missing still give three entries. A null list
        // gives an empty string.
        EventTracker3.track(
            Strings.decrypt(""),
            EventTracker3.buildParams(
                Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""),
                subWidgetCode = widgetInfoBean.subWidgets?.joinToString(Strings.decrypt("")) { it.widgetCode ?: "" } ?: "",
                widgetCode = widgetInfoBean.widgetCode ?: ""
            )
        )
    }

    override fun onStart() {

        findViewById<RecyclerView>(R.id.rvWidget).apply {
            // The this@ labels are needed because inside apply, context and adapter would resolve
            // to the RecyclerView's own properties. Without the label, adapter would be assigned
            // to itself.
            layoutManager = LinearLayoutManager(this@SuperWidgetSetWidgetDialog.context)
            adapter = this@SuperWidgetSetWidgetDialog.adapter
        }
        // Each sub-widget is mapped through toWidgetBean. A null list becomes an empty mutable
        // list, so setList never receives null.
        adapter.setList(widgetInfoBean.subWidgets?.map {
            it.toWidgetBean()
        }?.toMutableList() ?: mutableListOf())

        // create() writes the underlined text onto tvGuide itself.
        SpanUtils.with(findViewById(R.id.tvGuide))
            .append(Strings.decrypt("")).setUnderline()
            .create()

    }

    override fun onResume() {

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.buildParams(
                    Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""),
                    widgetCode = widgetInfoBean.widgetCode ?: ""
                )
            )
            // The close event is logged before dismiss.
            dismiss()
        }

        findViewById<TextView>(R.id.tvGuide).setOnClickListener {
            EventTracker3.track(
                Strings.decrypt(""),
                EventTracker3.buildParams(
                    Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""),
                    widgetCode = widgetInfoBean.widgetCode ?: ""
                )
            )
            // The popup is not dismissed here, so it remains after the tutorial is launched.
            CourseLauncher.showNewSuperWidgetCourse(context)
        }

    }

    override fun onPause() {
    }


}
