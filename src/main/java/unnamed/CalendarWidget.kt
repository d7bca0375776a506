/*
 * Renders a one-week calendar home-screen widget. A normal view is inflated off-screen, the seven
 * day cells are filled, an arrow is moved under today's cell, and the days left in the year are
 * shown. The view is then drawn to a bitmap and pushed into RemoteViews through AppWidgetManager.
 * performUpdate stores the context that refreshWidget needs, so device-status events that arrive
 * before the first update do nothing.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CalendarWidget(
    widgetId: Int,
    sg: ExecEntity
) : AppWidgetBase(widgetId, sg) {
    /**
     * Stays null until performUpdate runs; refreshWidget returns early while it is null.
     */
    private var appContext: Context? = null

    private fun refreshWidget() {
        val context = appContext
        if (context == null) {
            return
        }

        // Inflated with no parent and never attached; it is only a drawing source for the bitmap
        // set on ivBg.
        val mView = LayoutInflater.from(context).inflate(
            R.layout.view_super_widget_taikongren_46_1,
            null
        )

        CalendarHelper.updateCalendar()
        val today = CalendarHelper.today
        val dayNumbers = CalendarHelper.dayNumbers
        for ((index, dayOfMonth) in dayNumbers.withIndex()) {
            // Index 0 to 6 maps to Sunday to Saturday. Any index past 6 falls back to tvSunday, so
            // an eighth number would overwrite Sunday's text.
            val dayBgResId = when (index) {
                0 -> R.id.tvSunday
                1 -> R.id.tvMonday
                2 -> R.id.tvTuesday
                3 -> R.id.tvWednesday
                4 -> R.id.tvThursday
                5 -> R.id.tvFirday
                6 -> R.id.tvSaturday
                else -> R.id.tvSunday
            }

            mView.findViewById<TextView>(dayBgResId).text = "$dayOfMonth"

            // 箭头移到今天所在的列下方
            if (dayOfMonth.toString() == today) {
                // The anchor id is looked up by name at runtime: a decrypted prefix plus the
                // column number 1 to 7, so index 2 looks up the name ending in 3.
                val anchorId = mView.context.resources.getIdentifier(
                    Strings.decrypt("") + (index + 1),
                    Strings.decrypt(""),
                    mView.context.packageName
                )
                val set = ConstraintSet()
                // The layout root must be a ConstraintLayout, or this cast throws. Cloning keeps
                // the existing constraints, the three connects centre the arrow horizontally and
                // put it below the anchor, and applyTo writes the result back.
                set.clone(mView as ConstraintLayout)
                set.connect(R.id.ivArrow, ConstraintSet.START, anchorId, ConstraintSet.START)
                set.connect(R.id.ivArrow, ConstraintSet.END, anchorId, ConstraintSet.END)
                set.connect(R.id.ivArrow, ConstraintSet.TOP, anchorId, ConstraintSet.BOTTOM)
                set.applyTo(mView)
            }
        }

        val day = MyAppWidgetHelper.getRemainingDaysOfYear()
        mView.findViewById<TextView>(R.id.tvLeftDay).text = "$day"

        val remoteViews = createRemoteViews(context, R.layout.layout_super_widget_taikongren_46_1)
        // The first two entries are used as the bitmap's width and height.
        val size = WidgetUtils.getWidgetSizeOf(context, config)
        remoteViews.setImageViewBitmap(
            R.id.ivBg,
            WidgetUtils.createBitmapFromView(mView, size[0], size[1])
        )
        remoteViews.setOnClickPendingIntent(
            R.id.rootView, PendingIntent.getActivity(
                context,
                this.widgetId + 1000,
                WidgetUtils.getWidgetLauncherIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        val widgetManager = AppWidgetManager.getInstance(context)
        widgetManager.updateAppWidget(this.widgetId, remoteViews)
    }

    /**
     * Runs on the main thread and refreshes once for each matching status entry, so a repeated
     * entry causes repeated redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(bi: DeviceStatusEvent) {
        for (message in bi.statuses) {
            if (message == Strings.decrypt(""))
                refreshWidget()
        }
    }

    override fun performUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        rg: WidgetState,
        sg: ExecEntity
    ) {
        // Must be set before refreshWidget, which reads it and does nothing without it.
        this.appContext = context
        refreshWidget()
    }
}
