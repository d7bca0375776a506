package unnamed

import android.os.Process

/** With the privacy policy refused, closing the last page ends the process, so nothing runs on without consent. */
object ConsentRefusalHandler {
    fun handle() = Process.killProcess(Process.myPid())
}
