/*
 * Fills a step widget view with today's step count and a label that joins a decoded prefix with
 * the days left in the month. It also sets the progress bar to the month progress percent from
 * WidgetUtils.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.wallpaper.tactile.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleHorizontalProgressBar

internal class StepCountViewHolder {

    /**
     * Looks up views by id on every call, so rootView must contain all three ids, or the lookup
     * yields null and the assignment throws.
     */
    fun bindView(rootView: View) {
        rootView.findViewById<TextView>(R.id.tvTodayStep).text = StepCounter.getSteps().toString() + ""
        rootView.findViewById<TextView>(R.id.tvMonthLast).text = StringDecoder.decrypt("") + WidgetUtils.getDaysLeftInMonth() + ""
        rootView.findViewById<SimpleHorizontalProgressBar>(R.id.pbMonthLast).setProgress(WidgetUtils.getMonthProgressPercent())
    }
}
