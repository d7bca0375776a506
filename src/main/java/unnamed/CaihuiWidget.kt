/*
 * Draws a calendar-style widget by inflating an ordinary view, filling it with week day numbers
 * and a month progress bar, and rendering it to a bitmap. The bitmap is then pushed through
 * RemoteViews to AppWidgetManager. performUpdate stores the context and renders. Matching device
 * status events from EventBus re-render using that stored context. Until performUpdate has run,
 * the context is null and rendering does nothing.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.RemoteViews
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.wallpaper.tactile.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CaihuiWidget(appWidgetId: Int, appWidget: ExecEntity) :
    AppWidgetBase(appWidgetId, appWidget) {
    private var context: Context? = null
    private fun renderWidget() {
        // Returns early if no update has stored a context yet, such as an event arriving first.
        val context = this.context ?: return
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.view_super_widget_caihui_46_1, null)
        // Refreshes before reading the current day and the month length, so both come from the
        // same state.
        CalendarHelper.refresh()
        val currentDay = CalendarHelper.getCurrentDay()
        val totalDays = CalendarHelper.getDaysInMonth()
        // Truncating percentage of the month gone, e.g. day 10 of 31 gives 32.258, so 32, and day
        // 31 of 31 gives 100.
        val percent = (currentDay.toFloat() / totalDays * 100.0f).toInt()
        // Indexes 0 to 6 map Sunday to Saturday; any further index falls back to the Sunday view.
        for ((index, value) in CalendarHelper.getWeekDayNumbers().withIndex()) {
            val dayId = when (index) {
                0 -> R.id.tvSunday
                1 -> R.id.tvMonday
                2 -> R.id.tvTuesday
                3 -> R.id.tvWednesday
                4 -> R.id.tvThursday
                5 -> R.id.tvFirday
                6 -> R.id.tvSaturday
                else -> R.id.tvSunday
            }
            val dayView = contentView.findViewById<TextView>(dayId)
            dayView.text = value.toString()
            // Every label gets the base color first; the current day is recolored below.
            dayView.setTextColor(Color.parseColor(Strings.decrypt("")))
            if (value == currentDay) {
                // The resource name is a decrypted prefix plus index + 1 (1 to 7); getIdentifier
                // returns 0 when no such resource exists.
                val resId =
                    contentView.context.resources.getIdentifier(Strings.decrypt("") + (index + 1), Strings.decrypt(""), contentView.context.packageName)
                val constraintSet = ConstraintSet()
                // The cast requires the inflated root to be a ConstraintLayout.
                constraintSet.clone(contentView as ConstraintLayout)
                // Using ConstraintSet START, END, TOP and BOTTOM, the arrow is centered
                // horizontally on the current day and placed directly below it.
                constraintSet.connect(R.id.ivArrow, 6, resId, 6)
                constraintSet.connect(R.id.ivArrow, 7, resId, 7)
                constraintSet.connect(R.id.ivArrow, 3, resId, 4)
                constraintSet.applyTo(contentView)
                dayView.setTextColor(Color.parseColor(Strings.decrypt("")))
            }
        }
        val progressBar = contentView.findViewById<ProgressBar>(R.id.tvProgress)
        contentView.findViewById<TextView>(R.id.tvProgressText).text = Strings.decrypt("") + percent + "%"
        progressBar.progress = percent
        val rv: RemoteViews = createRemoteViews(context, R.layout.layout_super_widget_caihui_46_1)
        // The two entries are used as the bitmap's width and height.
        val size = WidgetUtils.getWidgetSizeOf(context, config)
        rv.setImageViewBitmap(R.id.ivBg, WidgetUtils.createBitmapFromView(contentView, size[0], size[1]))
        rv.setOnClickPendingIntent(
            R.id.rootView, PendingIntent.getActivity(
                context,
                widgetId + 1000,
                WidgetUtils.getWidgetLauncherIntent(), PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        AppWidgetManager.getInstance(context).updateAppWidget(this.widgetId, rv)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: DeviceStatusEvent) {
        // Renders once per matching status, so duplicate entries render repeatedly.
        for (lowerCase in event.statuses) {
            if (lowerCase == Strings.decrypt("")) {
                renderWidget()
            }
        }
    }

    override fun performUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: WidgetState,
        appWidgetInfo: ExecEntity
    ) {
        // Must come before renderWidget, which reads the stored context.
        this.context = context
        renderWidget()
    }
}
