/*
 * Advances DownloadHelper's shared download queue. When a download completes or fails, this
 * listener removes the bean's id from DownloadHelper.taskMap and then calls startNext with
 * DownloadHelper.queue, so the next queued item begins either way. The bean sits in an ObjectRef
 * and is read at each callback. Progress is only logged, and no outside listener is told of any
 * event.
 */
package com.dalritro.pipi.wallpaper.detail

import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import kotlin.jvm.internal.Ref

import unnamed.DownloadListener2
import unnamed.DownloadTaskInfo
import unnamed.Strings

class DownloadHelperListener3(
    val bean: Ref.ObjectRef<WallPaperBean>,
): DownloadListener2() {
    override fun onStart(task: DownloadTaskInfo?, taskOffsetTime: Int, totalTime: Int) {
        Tag.log(Strings.decode(""), Strings.decode(""))
    }

    override fun onComplete(task: DownloadTaskInfo?) {
        Tag.log("${Strings.decode("")}${bean.element.wallpaperName}", Strings.decode(""))
        // Removal comes before startNext, so the map no longer holds this id when the next task is
        // started.
        DownloadHelper.taskMap.remove(bean.element.id)
        DownloadHelper.startNext(DownloadHelper.queue)
    }

    override fun onProgress(task: DownloadTaskInfo?, current: Int, total: Int) {
        Tag.log("${Strings.decode("")}${current}/${total} ${bean.element.wallpaperName}", Strings.decode(""))
    }

    override fun onPause(task: DownloadTaskInfo?, current: Int, total: Int) {
    }

    override fun onCancel(task: DownloadTaskInfo?) {
    }

    override fun onError(task: DownloadTaskInfo?, e: Throwable?) {
        Tag.log(
            "${Strings.decode("")}${bean.element.wallpaperName}${Strings.decode("")}",
            Strings.decode("")
        )
        // A failure advances the queue exactly like a success, so one failed download does not
        // stall the items behind it.
        DownloadHelper.taskMap.remove(bean.element.id)
        DownloadHelper.startNext(DownloadHelper.queue)
    }
}
