/*
 * Adapts download callbacks to a string-valued StateListener. Progress is passed on as current and
 * total. Completion delivers the fixed value given at construction, and an error clears the
 * listener. Start, pause and cancel do nothing.
 */
package com.dalritro.pipi.wallpaper.detail

import unnamed.DownloadListener2
import unnamed.DownloadTaskInfo
import unnamed.StateListener

class DownloadHelperListener1(
    val listener: StateListener<String>?,
    val value: String,
) : DownloadListener2() {
    override fun onStart(task: DownloadTaskInfo?, taskOffsetTime: Int, totalTime: Int) {
    }

    override fun onComplete(task: DownloadTaskInfo?) {
        // The delivered value is the constructor argument, not anything read from the task.
        listener?.onValue(value)
    }

    override fun onProgress(task: DownloadTaskInfo?, current: Int, total: Int) {
        listener?.onRange(current, total)
    }

    override fun onPause(task: DownloadTaskInfo?, current: Int, total: Int) {
    }

    override fun onCancel(task: DownloadTaskInfo?) {
    }

    override fun onError(task: DownloadTaskInfo?, e: Throwable?) {
        // The Throwable is dropped, so the listener learns only that the download ended without a
        // value.
        listener?.onCleared()
    }

}
