/*
 * Forwards one wallpaper's download events to a StateListener while logging each stage under a
 * prefix. The prefix is held in a shared ObjectRef and read on every callback, so later changes
 * the creator makes to prefix.element show up in later log lines. Progress goes on as current and
 * total. Completion hands back the bean, and errors clear the listener. Pause and cancel are
 * ignored.
 */
package com.dalritro.pipi.wallpaper.detail

import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import kotlin.jvm.internal.Ref

import unnamed.DownloadListener2
import unnamed.DownloadTaskInfo
import unnamed.StateListener
import unnamed.Strings

class DownloadHelperListener2(
    val prefix: Ref.ObjectRef<String>,
    val bean: WallPaperBean,
    val listener: StateListener<WallPaperBean>?,
) : DownloadListener2() {
    override fun onStart(task: DownloadTaskInfo?, taskOffsetTime: Int, totalTime: Int) {
        Tag.log("${prefix.element}${Strings.decode("")}", Strings.decode(""))
    }

    override fun onComplete(task: DownloadTaskInfo?) {
        Tag.log("${prefix.element}${Strings.decode("")}${bean.wallpaperName}", Strings.decode(""))
        // The listener receives the same bean instance this object was built with.
        listener?.onValue(bean)
    }

    override fun onProgress(task: DownloadTaskInfo?, current: Int, total: Int) {
        Tag.log(
            "${prefix.element}${Strings.decode("")}${current}/${total}${Strings.decode("")}${bean.wallpaperName}",
            Strings.decode("")
        )
        // Each progress step is logged first and then forwarded.
        listener?.onRange(current, total)
    }

    override fun onPause(task: DownloadTaskInfo?, current: Int, total: Int) {
    }

    override fun onCancel(task: DownloadTaskInfo?) {
    }

    override fun onError(task: DownloadTaskInfo?, e: Throwable?) {
        Tag.log("${prefix.element}${Strings.decode("")}${bean.wallpaperName} ", Strings.decode(""))
        // The error cause is not passed on; only onCleared is called.
        listener?.onCleared()
    }
}
