/*
 * Shows one week of day numbers under seven title labels, and marks the current day with its own
 * color and an arrow beneath its title. The constructor inflates the layout first. Only when XML
 * attributes are given does it read colors, pixel sizes and the arrow drawable from the
 * OneWeekCalendarView styleable, passing them through the public setters. It always ends with
 * updateDays, which fills the day labels from WidgetUtils.getWeekDates, repaints them with the
 * stored day color and re-anchors the arrow, so calling it again refreshes the week.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimenPx
import unnamed.Strings
import unnamed.WidgetUtils
import java.util.Calendar

class OneWeekCalendarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) :
    ConstraintLayout(context, attrs) {
    /**
     * Opaque black ARGB default. updateDays repaints all seven day labels with this value before
     * highlighting today.
     */
    private var weekDayTextColor: Int = 0xff000000.toInt()
    /**
     * Color for today's label. When attributes are read and this one is absent, it falls back to
     * the day color rather than to black.
     */
    private var todayTextColor: Int = 0xff000000.toInt()
    init {
        // Inflate first: every setter and updateDays look up child views that exist only after
        // this call.
        LayoutInflater.from(context).inflate(R.layout.view_widget_calendar_one_week, this)
        // Without XML attributes no setter runs, so the inflated layout keeps its own sizes and
        // arrow, while updateDays still uses the black defaults above.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.OneWeekCalendarView)
            val weekDayTitleTextColor =
                typedArray.getColor(R.styleable.OneWeekCalendarView_weekDayTitleTextColor, 0xff000000.toInt())
            weekDayTextColor = typedArray.getColor(R.styleable.OneWeekCalendarView_weekDayTextColor, 0xff000000.toInt())
            todayTextColor = typedArray.getColor(R.styleable.OneWeekCalendarView_todayTextColor, weekDayTextColor)
            // Sizes are pixel values with defaults from dimension resources. The setters apply
            // them with COMPLEX_UNIT_PX, so they are not scaled a second time.
            val weekDayTextSize =
                typedArray.getDimensionPixelSize(
                    R.styleable.OneWeekCalendarView_weekDayTextSize,
                    context.getDimenPx(R.dimen.pipi_dp_11))
            val weekDayTitleTextSize = typedArray.getDimensionPixelSize(
                R.styleable.OneWeekCalendarView_weekDayTitleTextSize,
                context.getDimenPx(R.dimen.pipi_dp_12)
            )
            val arrow = typedArray.getResourceId(
                R.styleable.OneWeekCalendarView_arrow,
                R.mipmap.bg_super_widget_marquee_46_1_arrow
            )
            // 设置箭头的宽高
            val arrowWidth =
                typedArray.getDimensionPixelSize(R.styleable.OneWeekCalendarView_arrowWidth, context.getDimenPx(R.dimen.pipi_dp_30))
            val arrowHeight =
                typedArray.getDimensionPixelSize(R.styleable.OneWeekCalendarView_arrowHeight, context.getDimenPx(R.dimen.pipi_dp_22))
            val ivArrow = findViewById<ImageView>(R.id.ivArrow)
            // The layout params are changed in place and then reassigned so the ImageView requests
            // a new layout with the arrow size.
            val layoutParams = findViewById<ImageView>(R.id.ivArrow).layoutParams
            layoutParams.width = arrowWidth
            layoutParams.height = arrowHeight
            ivArrow.layoutParams = layoutParams
            setWeekDayTextColor(weekDayTextColor)
            setWeekDayTitleTextColor(weekDayTitleTextColor)
            setWeekDayTextSize(weekDayTextSize)
            setWeekDayTitleTextSize(weekDayTitleTextSize)
            setArrow(arrow)
            // Recycled only after every attribute has been read, because a TypedArray must not be
            // used after recycle.
            typedArray.recycle()
        }
        // Runs whether or not attributes were given, so the week is filled at construction.
        updateDays()
    }

    fun setArrow(@DrawableRes arrowRes: Int) {
        findViewById<ImageView>(R.id.ivArrow).setImageResource(arrowRes)
    }
    //设置每周各天字体颜色
    fun setWeekDayTextColor(@ColorInt weekDayTextColor: Int) {
        findViewById<TextView>(R.id.tvMonday).setTextColor(weekDayTextColor)
        findViewById<TextView>(R.id.tvTuesday).setTextColor(weekDayTextColor)
        findViewById<TextView>(R.id.tvWednesday).setTextColor(weekDayTextColor)
        findViewById<TextView>(R.id.tvThursday).setTextColor(weekDayTextColor)
        findViewById<TextView>(R.id.tvFirday).setTextColor(weekDayTextColor)
        findViewById<TextView>(R.id.tvSaturday).setTextColor(weekDayTextColor)
        findViewById<TextView>(R.id.tvSunday).setTextColor(weekDayTextColor)
    }
    //设置每周各天字体大小（像素）
    fun setWeekDayTextSize(weekDayTextSize: Int) {
        findViewById<TextView>(R.id.tvMonday).setTextSize(TypedValue.COMPLEX_UNIT_PX, weekDayTextSize.toFloat())
        findViewById<TextView>(R.id.tvTuesday).setTextSize(TypedValue.COMPLEX_UNIT_PX, weekDayTextSize.toFloat())
        findViewById<TextView>(R.id.tvWednesday).setTextSize(TypedValue.COMPLEX_UNIT_PX, weekDayTextSize.toFloat())
        findViewById<TextView>(R.id.tvThursday).setTextSize(TypedValue.COMPLEX_UNIT_PX, weekDayTextSize.toFloat())
        findViewById<TextView>(R.id.tvFirday).setTextSize(TypedValue.COMPLEX_UNIT_PX, weekDayTextSize.toFloat())
        findViewById<TextView>(R.id.tvSaturday).setTextSize(TypedValue.COMPLEX_UNIT_PX, weekDayTextSize.toFloat())
        findViewById<TextView>(R.id.tvSunday).setTextSize(TypedValue.COMPLEX_UNIT_PX, weekDayTextSize.toFloat())
    }
    //设置每周各天的标题字体颜色
    fun setWeekDayTitleTextColor(@ColorInt weekDayTitleTextColor: Int) {
        for (i in 1..7) {
            // Each title view is found by name: a prefix plus the index 1 to 7, resolved as a
            // resource identifier in the app package. The layout needs seven ids that follow that
            // pattern.
            val resId = context.resources.getIdentifier(Strings.decrypt("") + i, Strings.decrypt(""), context.packageName)
            findViewById<TextView>(resId).setTextColor(weekDayTitleTextColor)
        }
    }
    //设置每周各天的标题字体大小（像素）
    fun setWeekDayTitleTextSize(weekDayTitleTextSize: Int) {
        // Same name-based lookup as the title color setter, applied to text size in pixels.
        for (i in 1..7) {
            val resId = context.resources.getIdentifier(Strings.decrypt("") + i, Strings.decrypt(""), context.packageName)
            findViewById<TextView>(resId).setTextSize(TypedValue.COMPLEX_UNIT_PX, weekDayTitleTextSize.toFloat())
        }
    }

    fun updateDays() {
        // Day of month as text, for example "14". Day labels are matched against it by string
        // comparison.
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()
        val weekDates = WidgetUtils.getWeekDates()
        var count = 0
        // All seven labels are reset first so that a highlight left by an earlier call is cleared.
        setWeekDayTextColor(weekDayTextColor)
        weekDates.forEach {
            // The position in the list picks the label: the first date goes to Sunday, then Monday
            // through Saturday. An eighth or later date falls back to Sunday and overwrites it.
            val resId = when (count) {
                0 -> com.wallpaper.tactile.R.id.tvSunday
                1 -> com.wallpaper.tactile.R.id.tvMonday
                2 -> com.wallpaper.tactile.R.id.tvTuesday
                3 -> com.wallpaper.tactile.R.id.tvWednesday
                4 -> com.wallpaper.tactile.R.id.tvThursday
                5 -> com.wallpaper.tactile.R.id.tvFirday
                6 -> com.wallpaper.tactile.R.id.tvSaturday
                else -> com.wallpaper.tactile.R.id.tvSunday
            }
            findViewById<TextView>(resId).text = it.toString()
            // Example: today is the 14th and the third date prints "14". Then count is 2,
            // tvTuesday turns todayTextColor, and the arrow is anchored to the title whose name
            // ends in 3.
            if (it.toString() == today) {
                //重新设置当前的字体颜色
                findViewById<TextView>(resId).setTextColor(todayTextColor)
                //动态设置箭头的位置
                val xResId = context.resources.getIdentifier(Strings.decrypt("") + (count+1).toString(), Strings.decrypt(""), context.packageName)

                // Constraints are cloned from cl1, edited and applied back, so only the arrow's
                // start, end and top links change.
                val constraintSet = ConstraintSet()
                val constraintLayout = findViewById<ConstraintLayout>(com.wallpaper.tactile.R.id.cl1)
                // 克隆当前约束
                constraintSet.clone(constraintLayout)
                // 添加新的约束：箭头左右与当天标题对齐居中，顶部接在当天标题下方
                constraintSet.connect(com.wallpaper.tactile.R.id.ivArrow, ConstraintSet.START, xResId, ConstraintSet.START)
                constraintSet.connect(com.wallpaper.tactile.R.id.ivArrow, ConstraintSet.END, xResId, ConstraintSet.END)
                constraintSet.connect(com.wallpaper.tactile.R.id.ivArrow, ConstraintSet.TOP, xResId, ConstraintSet.BOTTOM)
                // 应用新的约束
                constraintSet.applyTo(constraintLayout)
            }
            // count advances for every date, matched or not, so it stays aligned with the label
            // order.
            count++
        }
    }
}
