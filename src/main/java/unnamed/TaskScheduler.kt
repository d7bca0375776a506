package unnamed

import android.os.Handler
import android.os.Looper

/** Runs tasks on the main thread, now or after a delay. */
object TaskScheduler {
    private val handler = Handler(Looper.getMainLooper())

    fun post(task: () -> Unit) {
        handler.post(task)
    }

    fun schedule(task: Runnable, delayMillis: Long) {
        handler.postDelayed(task, delayMillis)
    }

    fun cancel(task: Runnable?) {
        task?.let { handler.removeCallbacks(it) }
    }
}
