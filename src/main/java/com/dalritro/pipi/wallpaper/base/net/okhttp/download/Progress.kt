/*
 * Mutable snapshot of a download's byte counts and its state, coded from WAIT (0) to SUCCESS (5).
 */
package com.dalritro.pipi.wallpaper.base.net.okhttp.download

class Progress {

    @Retention
    annotation class DownloadState {

        companion object {
            const val WAIT = 0
            const val START = 1
            const val PAUSE = 2
            const val ING = 3
            const val ERROR = 4
            const val SUCCESS = 5
        }
    }

    var totalBytes: Long = 0
    var downloadedBytes: Long = 0

    @DownloadState
    var state = DownloadState.WAIT

    val progress: Double
        get() {
            // An unknown total, nothing downloaded or a finished download all read 0.0; for
            // example, 30 of 120 bytes gives 0.25.
            if (totalBytes == 0L || downloadedBytes <= 0L || downloadedBytes >= totalBytes) {
                return 0.0
            }
            return downloadedBytes * 1.0 / totalBytes
        }

}
