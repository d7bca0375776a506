package unnamed

import java.util.Timer
import java.util.TimerTask

/** Keeps the widgets' views current while the widget data service runs: one refresh tick a second, as WidgetService does. */
class SyncManager {
    private var timer: Timer? = null

    fun start() {
        var tick = 0
        timer = Timer().also {
            it.schedule(object : TimerTask() {
                override fun run() {
                    WidgetManager.scheduleWidgetRefresh(tick++)
                }
            }, 0, 1000)
        }
    }

    fun stop() {
        timer?.cancel()
        timer = null
    }
}
