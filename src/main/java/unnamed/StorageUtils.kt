package unnamed

import android.content.Context
import android.os.StatFs

/** Size and free space of the internal storage that holds the app's files. */
object StorageUtils {
    fun getTotalStorageBytes(context: Context): Long = StatFs(context.filesDir.path).totalBytes

    fun getAvailableStorageBytes(context: Context): Long = StatFs(context.filesDir.path).availableBytes
}
