/*
 * Runs a callback over and over at a fixed delay through TaskScheduler until cancelled. Each run
 * schedules the next one only while the task is still active.
 */
package unnamed

/**
 * 按固定间隔重复执行回调的任务
 */
class DelayedTask(private val callback: Callback2) {
    private var runnable: Runnable? = null
    private var scheduled = false
    private var delayMillis: Long = 1000

    fun schedule() {
        // A second schedule call while running is ignored, so only one chain exists.
        if (!scheduled) {
            scheduled = true
            runnable = object : Runnable {
                override fun run() {
                    callback.call()
                    // Checked after the callback, so a cancel made inside the callback stops the
                    // chain.
                    if (scheduled) TaskScheduler.schedule(this, delayMillis)
                }
            }
            TaskScheduler.schedule(runnable!!, delayMillis)
        }
    }

    fun cancel() {
        if (scheduled) {
            scheduled = false
            TaskScheduler.cancel(runnable)
        }
    }

    /**
     * The next run picks up the new delay; a run already scheduled keeps the old one.
     */
    fun setDelayMillis(delayMillis: Long) {
        this.delayMillis = delayMillis
    }

    interface Callback2 {
        /**
         * 在这里处理业务
         */
        fun call()
    }
}
