/*
 * Sends every logging call through one private gate, which drops the message unless the shared
 * enabled switch is on and otherwise prints it at the chosen Log priority under the caller's tag
 * or a fallback tag. The many public names are aliases that differ only in the fixed priority they
 * pass (verbose, debug, info, warn or error) or in taking the priority from the caller. logLong
 * cuts long text into pieces that pass through the same gate, and getLogger returns a separate
 * file writer that does not check the switch.
 */
package unnamed

import android.util.Log

import com.blankj.utilcode.util.Utils

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's log facade: writes to android.util.Log while enabled (the app enables it on debug builds).
 * The three-argument forms take the Log priority (Log.VERBOSE, Log.DEBUG ...).
 */
object AdLogger {
    private const val TAG = "AdLogger"

    /**
     * Every public call reads this one switch, and isEnabled, isDebug and isDebugEnabled all
     * return it; it starts off, so nothing prints until setEnabled(true).
     */
    private var enabled = false

    @JvmStatic
    fun isEnabled() = enabled

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    @JvmStatic
    fun isDebug() = enabled

    @JvmStatic
    fun isDebugEnabled() = enabled

    private fun out(priority: Int, tag: String?, msg: Any?) {
        // A null tag falls back to TAG, and msg goes through Kotlin's nullable toString, so a null
        // message prints as the text null instead of throwing.
        if (enabled) Log.println(priority, tag ?: TAG, msg.toString())
    }

    @JvmStatic
    fun log(tag: String?, msg: Any?) = out(Log.DEBUG, tag, msg)

    @JvmStatic
    fun log(tag: String?, msg: Any?, priority: Int) = out(priority, tag, msg)

    @JvmStatic
    fun verbose(tag: String?, msg: Any?) = out(Log.VERBOSE, tag, msg)

    @JvmStatic
    fun d(tag: String?, msg: Any?) = out(Log.DEBUG, tag, msg)

    @JvmStatic
    fun debug(tag: String?, msg: Any?) = out(Log.DEBUG, tag, msg)

    @JvmStatic
    fun logDebug(tag: String?, msg: Any?) = out(Log.DEBUG, tag, msg)

    @JvmStatic
    fun logDebug(tag: String?, msg: Any?, priority: Int) = out(priority, tag, msg)

    @JvmStatic
    fun logTrace(tag: String?, msg: Any?) = out(Log.VERBOSE, tag, msg)

    @JvmStatic
    fun logTiming(tag: String?, msg: Any?) = out(Log.DEBUG, tag, msg)

    @JvmStatic
    fun i(tag: String?, msg: Any?) = out(Log.INFO, tag, msg)

    @JvmStatic
    fun info(tag: String?, msg: Any?) = out(Log.INFO, tag, msg)

    @JvmStatic
    fun logInfo(tag: String?, msg: Any?) = out(Log.INFO, tag, msg)

    @JvmStatic
    fun logEvent(tag: String?, msg: Any?) = out(Log.INFO, tag, msg)

    @JvmStatic
    fun logMessage(tag: String?, msg: Any?) = out(Log.INFO, tag, msg)

    @JvmStatic
    fun logNotice(tag: String?, msg: Any?) = out(Log.INFO, tag, msg)

    @JvmStatic
    fun logLoad(tag: String?, msg: Any?) = out(Log.INFO, tag, msg)

    @JvmStatic
    fun logShow(tag: String?, msg: Any?) = out(Log.INFO, tag, msg)

    @JvmStatic
    fun logBid(tag: String?, msg: Any?) = out(Log.INFO, tag, msg)

    @JvmStatic
    fun logSkip(tag: String?, msg: Any?) = out(Log.INFO, tag, msg)

    @JvmStatic
    fun print(tag: String?, msg: Any?) = out(Log.INFO, tag, msg)

    @JvmStatic
    fun w(tag: String?, msg: Any?) = out(Log.WARN, tag, msg)

    @JvmStatic
    fun w(tag: String?, msg: Any?, priority: Int) = out(priority, tag, msg)

    @JvmStatic
    fun warn(tag: String?, msg: Any?) = out(Log.WARN, tag, msg)

    @JvmStatic
    fun warn(tag: String?, msg: Any?, priority: Int) = out(priority, tag, msg)

    @JvmStatic
    fun logWarn(tag: String?, msg: Any?) = out(Log.WARN, tag, msg)

    @JvmStatic
    fun logWarn(tag: String?, msg: Any?, priority: Int) = out(priority, tag, msg)

    @JvmStatic
    fun logWarning(tag: String?, msg: Any?) = out(Log.WARN, tag, msg)

    @JvmStatic
    fun e(tag: String?, msg: Any?) = out(Log.ERROR, tag, msg)

    @JvmStatic
    fun error(tag: String?, msg: Any?) = out(Log.ERROR, tag, msg)

    /**
     * A null method name is joined as the text null, and Android's getStackTraceString gives an
     * empty string for a null throwable, which leaves only the name and a line break.
     */
    @JvmStatic
    fun error(tag: String?, throwable: Throwable?, method: String?) =
        out(Log.ERROR, tag, method + "\n" + Log.getStackTraceString(throwable))

    @JvmStatic
    fun logError(tag: String?, msg: Any?) = out(Log.ERROR, tag, msg)

    @JvmStatic
    fun logFailed(tag: String?, msg: Any?) = out(Log.ERROR, tag, msg)

    @JvmStatic
    fun print(tag: String?, msg: Any?, priority: Int) = out(priority, tag, msg)

    @JvmStatic
    fun printLog(tag: String?, msg: Any?, priority: Int) = out(priority, tag, msg)

    @JvmStatic
    fun printLevelLog(tag: String?, msg: Any?, priority: Int) = out(priority, tag, msg)

    @JvmStatic
    fun logAt(tag: String?, msg: Any?, priority: Int) = out(priority, tag, msg)

    @JvmStatic
    fun logData(tag: String?, msg: Any?, priority: Int) = out(priority, tag, msg)

    @JvmStatic
    fun logKeyed(tag: String?, msg: Any?, priority: Int) = out(priority, tag, msg)

    @JvmStatic
    fun logLevel(tag: String?, msg: Any?, priority: Int) = out(priority, tag, msg)

    @JvmStatic
    fun logWith(tag: String?, msg: Any?, priority: Int) = out(priority, tag, msg)

    @JvmStatic
    fun logWithCode(tag: String?, msg: Any?, priority: Int) = out(priority, tag, msg)

    @JvmStatic
    fun logWithLevel(tag: String?, msg: Any?, priority: Int) = out(priority, tag, msg)

    /** Logs a message longer than one log line allows, in pieces. */
    @JvmStatic
    fun logLong(tag: String?, msg: Any?, priority: Int) {
        val text = msg.toString()
        var start = 0
        // This is a do-while loop, so an empty message still makes one call with an empty piece;
        // for 7000 characters the pieces are 0-3000, 3000-6000 and 6000-7000, and minOf keeps the
        // last end inside the text.
        do {
            out(priority, tag, text.substring(start, minOf(text.length, start + 3000)))
            start += 3000
        } while (start < text.length)
    }

    /** A logger that appends to a file in the app's files folder named after today's date in [datePattern]. */
    @JvmStatic
    fun getLogger(datePattern: String): FileLogger =
        FileLogger(File(Utils.getApp().filesDir, SimpleDateFormat(datePattern, Locale.US).format(Date())))

    /**
     * Each instance is bound to one file for its whole life: the date is formatted when getLogger
     * is called, so a logger kept past midnight keeps writing to the earlier day's file.
     */
    class FileLogger(private val file: File) {
        fun write(message: String?) {
            try {
                // appendText opens, writes and closes the file on every call, and a null message
                // is written as the text null.
                file.appendText(message + "\n")
            } catch (e: IOException) {
                // Write failures are swallowed and sent straight to Log.w, which the enabled
                // switch does not gate.
                Log.w(TAG, e)
            }
        }
    }
}
