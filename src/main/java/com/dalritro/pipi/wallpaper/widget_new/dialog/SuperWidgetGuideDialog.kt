/*
 * A centered popup that explains the super-widget setup in four text steps and has two buttons.
 * Each button sends an EventTracker3 event with the recordSource and widgetCode given to the
 * constructor, then dismisses the dialog. The check button also opens the super-widget course
 * before dismissing. Unlike the save-success dialog, it keeps no shared shown flag and takes the
 * two tracking values directly.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.CourseLauncher
import unnamed.EventTracker3
import unnamed.Strings

@SuppressLint("ViewConstructor")
class SuperWidgetGuideDialog(
    context: Context,
    private val recordSource: String,
    private val widgetCode: String
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_super_widget_guide

    /**
     * The width is capped the same way as in the save-success dialog: screen width minus 48dp.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48F)

    override fun onCreate() {
        super.onCreate()

        // 处理步骤说明文字
        findViewById<TextView>(R.id.tvStep1).text = Strings.decrypt("")

        // Step 2 has a colored lead segment followed by black text.
        SpanUtils.with(findViewById(R.id.tvStep2))
            .append(Strings.decrypt("")).setForegroundColor(Color.parseColor(Strings.decrypt("")))
            .append(Strings.decrypt("")).setForegroundColor(Color.BLACK)
            .create()

        // The second segment is the app's name from R.string.app_name, painted black after the
        // colored lead.
        SpanUtils.with(findViewById(R.id.tvStep3))
            .append(Strings.decrypt(""))
            .setForegroundColor(Color.parseColor(Strings.decrypt("")))
            .append("" + context.getString(R.string.app_name) + "")
            .setForegroundColor(Color.BLACK)
            .create()

        // There are three segments: colored, then black, then colored again, each color applying
        // to the segment just before it.
        SpanUtils.with(findViewById(R.id.tvStep4))
            .append(Strings.decrypt(""))
            .setForegroundColor(Color.parseColor(Strings.decrypt("")))
            .append(Strings.decrypt(""))
            .setForegroundColor(Color.BLACK)
            .append(Strings.decrypt(""))
            .setForegroundColor(Color.parseColor(Strings.decrypt("")))
            .create()

        // 关闭按钮点击事件
        findViewById<TextView>(R.id.tvClose).setOnClickListener {
            EventTracker3.track(Strings.decrypt(""),
                EventTracker3.buildParams(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    recordSource = recordSource,
                    widgetCode = widgetCode
                )
            )
            dismiss()
        }

        // tvCheck 按钮点击事件
        findViewById<TextView>(R.id.tvCheck).setOnClickListener {
            EventTracker3.track(Strings.decrypt(""),
                EventTracker3.buildParams(
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    Strings.decrypt(""),
                    recordSource = recordSource,
                    widgetCode = widgetCode
                )
            )

            // The course is started with this dialog's context before dismiss, so the launch
            // request is issued while the view is still attached.
            CourseLauncher.showNewSuperWidgetCourse(context)
            dismiss()
        }
    }
}
