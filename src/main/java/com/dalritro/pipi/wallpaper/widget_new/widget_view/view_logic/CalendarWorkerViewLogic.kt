/*
 * Drives the office-worker calendar widget from the current date: it shows a workday or weekend
 * panel, fills Monday-to-Friday dates, picks day-numbered images and title margins, and recolors
 * text. Text recoloring depends on shared state, so clearTextViews must run on the content view
 * before updateTextColor, which only reads the list collected there. Images and some TextViews are
 * found by a name prefix plus a day number. Every date decision reads a fresh Calendar instance,
 * so results follow the device clock and default time zone.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimenPx
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import java.util.Calendar
import unnamed.ExecEntity
import unnamed.Strings
import unnamed.TextColorHelper
import unnamed.WidgetUtils

/**
 * 文件说明:上班族日历逻辑分类
 */
class CalendarWorkerViewLogic {

    /**
     * Six labels, one per value of the header day index (1 to 5 for Monday to Friday, 6 for the
     * weekend), read at index dayOfWeek - 1.
     */
    private val dayLabels = listOf(Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""), Strings.decrypt(""))

    private fun getWeekDates(): List<String> {

        // Setting Sunday as the first day and then DAY_OF_WEEK to Sunday moves the calendar back
        // to this week's Sunday. On a Wednesday the 13th of March it lands on the 10th, and the
        // seven entries cover the 10th to the 16th.
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.SUNDAY
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)

        val weekDates = mutableListOf<String>()
        for (i in 0 until 7) {
            val month = calendar.get(Calendar.MONTH) + 1
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            // Month and day are joined with no separator, so the 10th of March gives "310".
            weekDates.add("$month$day")
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        return weekDates
    }


    /**
     * Lowers saturation and raises brightness by 0.2 each, so HSV (0, 1.0, 0.5) becomes (0, 0.8,
     * 0.7). The result is opaque because the one-argument HSVToColor ignores the original alpha.
     */
    private fun adjustColor(originalColor: Int): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(originalColor, hsv)
        hsv[1] -= 0.2f
        hsv[2] += 0.2f
        return Color.HSVToColor(hsv)
    }

    /**
     * Filled only by clearTextViews and read by updateTextColor. It stays empty or holds views
     * from an earlier layout until clearTextViews runs on the current one.
     */
    private val textViews = mutableListOf<TextView>()
    // 方法：清空并收集所有 TextView
    fun clearTextViews(contentView: View) {
        // Clearing first stops views from a previous layout from piling up when this is called
        // again.
        this.textViews.clear()
        WidgetUtils.collectTextViews(contentView, this.textViews)
    }


    /**
     * Only the 22 and 42 widget codes are handled, and any other code changes nothing. In each
     * case TextColorHelper gets the ColorBean plus a fallback lambda that sets textColor directly.
     */
    fun updateTextColor(
        content: View,
        bean: ExecEntity,
        color: ColorBean,
        textColor: ColorBean,
    ) {
        // 根据 bean.code 的不同进行不同的处理
        if (bean.code == WidgetType.Calendar_Worker_22.code) {
            // 获取所有 TextView 对象
            val textViews: List<TextView> = textViews
            // 遍历每个 TextView 对象并设置文本颜色
            for (item in textViews) {
                // 按 color 设置文本颜色，回调中使用 textColor
                TextColorHelper.applyTextColor(item, color) {
                    item.setTextColor(textColor.color)
                }
            }

        } else if (bean.code == WidgetType.Calendar_Worker_42.code) {

            // The five views named by a prefix plus 1 to 5 are held out of the shared color.
            // getIdentifier gives 0 for a missing name, and those IDs then match no view.
            val context = content.context

            // 需要剔除的 ID
            val excludedIds = (1..5).map { i ->
                context.resources.getIdentifier(Strings.decrypt("") + i, Strings.decrypt(""), context.packageName)
            }


            // 获取所有 TextView 对象
            val textViews: List<TextView> = textViews
            // 过滤掉需要剔除的 TextView
            val filteredTextViews = textViews.filterNot { it.id in excludedIds }

            // 设置剩余 TextView 的颜色
            filteredTextViews.forEach { item ->
                TextColorHelper.applyTextColor(item, color) {
                    item.setTextColor(textColor.color)
                }
            }

            // 处理被剔除的 TextView

            var color1 = ColorBean(adjustColor(color.color), color.disable)

            // Held-out views get the lightened color1, keeping the disable flag of the original
            // bean, with a fixed parsed color as their fallback.
            excludedIds.forEach { id ->
                content.findViewById<TextView?>(id)?.apply {
                    TextColorHelper.applyTextColor(this, color1) {
                        setTextColor(Color.parseColor(Strings.decrypt("")))
                    }
                }
            }

        }
    }

    /**
     * Uses the current weekday to show the weekend panel on Saturday and Sunday, or to fill the
     * workday panel otherwise.
     */
    fun updateWorkdayLayout(context: Context, contentView: View) {

        val calendar = Calendar.getInstance()
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

        val clWorkDay: ViewGroup = contentView.findViewById<ConstraintLayout>(R.id.clWorkDay)
        val clWeekends: ViewGroup = contentView.findViewById<ConstraintLayout>(R.id.clWeekends)

        if (dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY) {
            clWorkDay.visibility = View.GONE
            clWeekends.visibility = View.VISIBLE
        } else {
            clWorkDay.visibility = View.VISIBLE
            clWeekends.visibility = View.GONE

            // 获取当前周的日期列表并设置到 TextView
            val weekDates = getWeekDates()
            // Indices 1 to 5 of the Sunday-based week list are Monday to Friday, matching the five
            // numbered date views.
            for (i in 1..5) {
                val viewId = context.resources.getIdentifier(Strings.decrypt("") + i, Strings.decrypt(""), context.packageName)
                if (viewId != 0) {
                    contentView.findViewById<TextView?>(viewId)?.text = weekDates[i] // 下标 0 是周日
                }
            }

            // 计算图片资源序号
            val imageId = when (dayOfWeek) {
                // Monday falls to the else branch and gets 1, so the image number runs from 1 on
                // Monday to 5 on Friday.
                Calendar.TUESDAY -> 2
                Calendar.WEDNESDAY -> 3
                Calendar.THURSDAY -> 4
                Calendar.FRIDAY -> 5
                else -> 1
            }

            // If no resource has this name, identifier is 0 and no image is found.
            val identifier = context.resources.getIdentifier(Strings.decrypt("") + imageId, Strings.decrypt(""), context.packageName)
            contentView.findViewById<ImageView?>(R.id.ivImage)?.setImageResource(identifier)

            // 更新文本
            val untilFriday = 5 - imageId
            // For example, Wednesday gives 5 - 3 = 2 days left, and Friday gives 0, which picks
            // the first string instead of the count.
            contentView.findViewById<TextView?>(R.id.tvUntilFriday)?.run {
                text = if (untilFriday == 0) Strings.decrypt("") else Strings.decrypt("") + untilFriday + ""
            }
        }
    }

    /**
     * Saturday and Sunday both map to 6, so the weekend shares one background, one margin set and
     * one label.
     */
    fun updateHeaderLayout(context: Context, contentView: View) {
        val calendar = Calendar.getInstance()
        val dayOfWeek =  when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> 1
            Calendar.TUESDAY -> 2
            Calendar.WEDNESDAY -> 3
            Calendar.THURSDAY -> 4
            Calendar.FRIDAY -> 5
            else -> 6
        }

        val identifier = context.resources.getIdentifier(Strings.decrypt("") + dayOfWeek, Strings.decrypt(""), context.packageName)
        contentView.findViewById<ImageView?>(R.id.ivViewBg)?.setImageResource(identifier)

        // 获取根视图 ConstraintLayout
        val rootLayout = contentView.findViewById<ConstraintLayout?>(R.id.clRootView)
        // Without the root layout the margins cannot be applied, so the title is left untouched as
        // well.
        rootLayout ?: return

        // 获取需要调整的 TextView
        contentView.findViewById<TextView?>(com.wallpaper.tactile.R.id.tvTitle)?.run {
            // 创建一个新的 ConstraintSet 对象
            val constraintSet = ConstraintSet().apply {
                // 将根布局的约束信息克隆到新的 ConstraintSet 中
                clone(rootLayout)

                // These are declared without values. Kotlin accepts this only because every branch
                // of the exhaustive when below assigns all four.
                val leftMarginResId: Int
                val topMarginResId: Int
                val rightMarginResId: Int
                val bottomMarginResId: Int

                when (dayOfWeek) {
                    1 -> {
                        leftMarginResId = R.dimen.pipi_dp_70
                        topMarginResId = R.dimen.pipi_dp_59
                        rightMarginResId = R.dimen.pipi_dp_26
                        bottomMarginResId = R.dimen.pipi_dp_70
                    }
                    2 -> {
                        leftMarginResId = R.dimen.pipi_dp_81
                        topMarginResId = R.dimen.pipi_dp_76
                        rightMarginResId = R.dimen.pipi_dp_9
                        bottomMarginResId = R.dimen.pipi_dp_44
                    }
                    3, 4, 5 -> {
                        leftMarginResId = R.dimen.pipi_dp_14
                        topMarginResId = R.dimen.pipi_dp_75
                        rightMarginResId = R.dimen.pipi_dp_76
                        bottomMarginResId = R.dimen.pipi_dp_45
                    }
                    else -> {
                        leftMarginResId = R.dimen.pipi_dp_39
                        topMarginResId = R.dimen.pipi_dp_63
                        rightMarginResId = R.dimen.pipi_dp_57
                        bottomMarginResId = R.dimen.pipi_dp_66
                    }
                }

                // Dimension resources are turned into pixels before being set as the title's
                // START, TOP, END and BOTTOM margins in the cloned set.
                setMargin(com.wallpaper.tactile.R.id.tvTitle, ConstraintSet.START, context.getDimenPx(leftMarginResId))
                setMargin(com.wallpaper.tactile.R.id.tvTitle, ConstraintSet.TOP, context.getDimenPx(topMarginResId))
                setMargin(com.wallpaper.tactile.R.id.tvTitle, ConstraintSet.END, context.getDimenPx(rightMarginResId))
                setMargin(com.wallpaper.tactile.R.id.tvTitle, ConstraintSet.BOTTOM, context.getDimenPx(bottomMarginResId))

                // 将更新后的约束信息应用到根布局
                applyTo(rootLayout)
            }
            // Setting the text after applyTo, as the existing comment says, triggers the update,
            // and dayOfWeek 1 to 6 maps to list indices 0 to 5.
            text = dayLabels[dayOfWeek-1]//触发更新
            // Requests a new layout pass on the title after its margins and text change.
            requestLayout()
        }
    }
}
