/*
 * Works as a hook on the thread-wide default handler; init and setup are the same entry.
 */
package unnamed

import android.util.Log

/**
 * 崩溃记录：接管未捕获的异常，记下日志后交回原来的处理者
 */
object CrashReporter {

    private var installed = false

    fun init() {
        // Guards a second call, which would wrap this handler and log each crash twice.
        if (installed) return
        installed = true
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            AdLogger.error(Strings.decrypt(""), Log.getStackTraceString(error))
            previous?.uncaughtException(thread, error)
        }
    }

    fun setup() = init()
}
