/*
 * Fills a student calendar widget's views according to the current day of the week. Monday through
 * Friday each get their own slot, and Saturday and Sunday share the last one. That slot picks a
 * title for Calender_Student_22, four text labels and four pinyin labels for Calender_Student_42,
 * and a background drawable looked up by name. Text views are cached in a list that only reset
 * fills from a view tree, so reset must run on the current view before updateTextColor can recolor
 * anything. Each method reads the clock itself, so every call reflects the day at the moment it
 * runs.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.StudentCalendarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import java.util.Calendar
import unnamed.StringDecoder
import unnamed.TextColorHelper
import unnamed.ExecEntity
import unnamed.WidgetUtils

class CalendarStudentViewLogic {
    /**
     * Written only by reset and read only by updateTextColor, so it holds the TextViews of the
     * last view passed to reset, not of the view given to updateTextColor.
     */
    private val textViews = mutableListOf<TextView>()

    /**
     * One title per day slot, indexed 0 to 5 by updateDayLabels; the weekend shares index 5, so
     * exactly six entries are needed.
     */
    private val titles = listOf(
        StringDecoder.decrypt(""),
        StringDecoder.decrypt(""),
        StringDecoder.decrypt(""),
        StringDecoder.decrypt(""),
        StringDecoder.decrypt(""),
        StringDecoder.decrypt("")
    )

    /**
     * Six rows of four strings, indexed by day slot, then by position; entry j of a row goes to
     * tvText(j+1), so on Tuesday row 1 fills tvText1 through tvText4.
     */
    private val chineseTexts = listOf(
        listOf(
            StringDecoder.decrypt(""),
            StringDecoder.decrypt(""),
            StringDecoder.decrypt(""),
            StringDecoder.decrypt("")
        ),
        listOf(
            StringDecoder.decrypt(""),
            StringDecoder.decrypt(""),
            StringDecoder.decrypt(""),
            StringDecoder.decrypt("")
        ),
        listOf(
            StringDecoder.decrypt(""),
            StringDecoder.decrypt(""),
            StringDecoder.decrypt(""),
            StringDecoder.decrypt("")
        ),
        listOf(
            StringDecoder.decrypt(""),
            StringDecoder.decrypt(""),
            StringDecoder.decrypt(""),
            StringDecoder.decrypt("")
        ),
        listOf(
            StringDecoder.decrypt(""),
            StringDecoder.decrypt(""),
            StringDecoder.decrypt(""),
            StringDecoder.decrypt("")
        ),
        listOf(
            StringDecoder.decrypt(""),
            StringDecoder.decrypt(""),
            StringDecoder.decrypt(""),
            StringDecoder.decrypt("")
        )
    )

    /**
     * Same shape as chineseTexts, with entry j going to tvPinyin(j+1); both tables must keep
     * matching rows and columns or a weekday index will run past the end.
     */
    private val pinyinTexts = listOf(
        listOf(
            StringDecoder.decrypt(""),
            StringDecoder.decrypt(""),
            StringDecoder.decrypt(""),
            StringDecoder.decrypt("")
        ),
        listOf(
            StringDecoder.decrypt(""),
            StringDecoder.decrypt(""),
            StringDecoder.decrypt(""),
            StringDecoder.decrypt("")
        ),
        listOf(
            StringDecoder.decrypt(""),
            StringDecoder.decrypt(""),
            StringDecoder.decrypt(""),
            StringDecoder.decrypt("")
        ),
        listOf(
            StringDecoder.decrypt(""),
            StringDecoder.decrypt(""),
            StringDecoder.decrypt(""),
            StringDecoder.decrypt("")
        ),
        listOf(
            StringDecoder.decrypt(""),
            StringDecoder.decrypt(""),
            StringDecoder.decrypt(""),
            StringDecoder.decrypt("")
        ),
        listOf(
            StringDecoder.decrypt(""),
            StringDecoder.decrypt(""),
            StringDecoder.decrypt(""),
            StringDecoder.decrypt("")
        )
    )

    fun updateDayLabels(view: View, widgetInfo: ExecEntity) {
        val day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // Calendar.SUNDAY is 1 and SATURDAY is 7, so both fall to else and give slot 5.
        val index = when(day) {
            Calendar.MONDAY -> 0
            Calendar.TUESDAY -> 1
            Calendar.WEDNESDAY -> 2
            Calendar.THURSDAY -> 3
            Calendar.FRIDAY -> 4
            else -> 5 // 周六、周日
        }
        // Any other widget code leaves the view untouched, and the safe calls skip labels that the
        // inflated layout lacks.
        if (widgetInfo.code == WidgetType.Calender_Student_22.code) {
            view.findViewById<TextView>(R.id.tvTitle)?.text = titles[index]
        } else if (widgetInfo.code == WidgetType.Calender_Student_42.code) {
            view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvText1)?.text = chineseTexts[index][0]
            view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvText2)?.text = chineseTexts[index][1]
            view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvText3)?.text = chineseTexts[index][2]
            view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvText4)?.text = chineseTexts[index][3]
            view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvPinyin1)?.text = pinyinTexts[index][0]
            view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvPinyin2)?.text = pinyinTexts[index][1]
            view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvPinyin3)?.text = pinyinTexts[index][2]
            view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvPinyin4)?.text = pinyinTexts[index][3]
        }
    }

    fun setBackgroundImage(context: Context, view: View, calendarConfig: StudentCalendarConfig, widgetInfo: ExecEntity) {
        val day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // Unlike updateDayLabels, this slot starts at 1 because it becomes a numeric suffix of a
        // resource name: Wednesday gives 3, either weekend day 6.
        val index = when(day) {
            Calendar.MONDAY -> 1
            Calendar.TUESDAY -> 2
            Calendar.WEDNESDAY -> 3
            Calendar.THURSDAY -> 4
            Calendar.FRIDAY -> 5
            else -> 6 // 周六、周日
        }

        // Four name prefixes are chosen by isBoy() and widget code; the non-boy
        // Calender_Student_22 case and any other code, whatever isBoy() returns, all take the
        // final branch.
        val resName = if(calendarConfig.isBoy() && widgetInfo.code == WidgetType.Calender_Student_42.code){
            StringDecoder.decrypt("") + index
        }else if(calendarConfig.isBoy() && widgetInfo.code == WidgetType.Calender_Student_22.code){
            StringDecoder.decrypt("") + index
        }else if(widgetInfo.code == WidgetType.Calender_Student_42.code){
            StringDecoder.decrypt("") + index
        }else{
            StringDecoder.decrypt("") + index
        }
        // Resolves the drawable by name at runtime, using a type name from StringDecoder and the
        // app's own package; getIdentifier returns 0 when no resource of that name exists.
        val resId = context.resources.getIdentifier(
            resName,
            StringDecoder.decrypt(""),
            context.packageName
        )
        view.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivViewBg)?.setImageResource(resId)
    }

    fun updateTextColor(view: View, textColor: ColorBean, defaultTextColor: ColorBean) {
        // For each cached view, applies textColor through TextColorHelper and passes a fallback
        // that sets defaultTextColor.color on that same view.
        textViews.forEach { textView ->
            TextColorHelper.applyTextColor(
                textView,
                textColor
            ) {
                textView.setTextColor(defaultTextColor.color)
            }
        }
    }

    fun reset(view: View) {
        // Clearing first stops repeated resets from mixing in views from earlier layouts.
        textViews.clear()
        WidgetUtils.collectTextViews(view, textViews)
    }
}
