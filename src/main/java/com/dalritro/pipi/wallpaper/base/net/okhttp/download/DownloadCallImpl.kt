/*
 * Wraps the download of one URL and exposes its outcome as LiveData. The init block creates the
 * download task and attaches a listener whose callbacks post success, failure and a shared
 * Progress object to three LiveData streams. The observe methods subscribe to those streams and
 * return this so calls can be chained. start and cancel drive the task, and getProgress reads the
 * ratio from the downloader, falling back to its database records.
 */
package com.dalritro.pipi.wallpaper.base.net.okhttp.download

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkError
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver
import com.liulishuo.filedownloader.FileDownloadLargeFileListener
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.download.CustomComponentHolder
import com.liulishuo.filedownloader.model.ConnectionModel
import com.liulishuo.filedownloader.util.FileDownloadUtils
import unnamed.DownloadObservable
import unnamed.DownloadResult
import unnamed.DownloadTaskInfo
import unnamed.StringDecoder

class DownloadCallImpl
constructor(url: String) : DownloadObservable<DownloadResult> {

    // Created on first access, which may be the first listener callback if nothing has subscribed
    // yet; values are posted, so observers receive them on the main thread.
    private val successData by lazy {
        MutableLiveData<DownloadResult>()
    }

    private val failureData by lazy {
        MutableLiveData<NetworkError>()
    }

    private val progressData by lazy {
        MutableLiveData<Progress>()
    }

    companion object Transforms {

        fun convertForward(string: String): String {
            return FileDownloadUtils.generateFileName(string)
        }

        /**
         * Gives the downloader's default save path for a URL; init uses it as the task's target
         * path.
         */
        fun convertBackward(string: String): String {
            return FileDownloadUtils.getDefaultSaveFilePath(string)
        }
    }

    // success of (current) URL.
    override fun observeSuccessForever(observer: Observer<DownloadResult>): DownloadObservable<DownloadResult> {
        successData.observeForever(observer)
        return this
    }

    override fun observeSuccess(owner: LifecycleOwner, observer: Observer<DownloadResult>): DownloadObservable<DownloadResult> {
        successData.observe(owner, observer)
        return this
    }

    // failure of (current) URL.
    override fun observeFailureForever(observer: Observer<NetworkError>): DownloadObservable<DownloadResult> {
        failureData.observeForever(observer)
        return this
    }

    override fun observeFailure(owner: LifecycleOwner, observer: Observer<NetworkError>): DownloadObservable<DownloadResult> {
        failureData.observe(owner, observer)
        return this
    }

    // progress of (current) URL.
    override fun observeProgressForever(observer: NetworkObserver<Progress>): DownloadObservable<DownloadResult> {
        progressData.observeForever(observer)
        return this
    }

    override fun observeProgress(owner: LifecycleOwner, observer: NetworkObserver<Progress>): DownloadObservable<DownloadResult> {
        progressData.observe(owner, observer)
        return this
    }

    // Assigned in the init block below, whose listener is the only code that posts to the three
    // LiveData streams.
    private val task: DownloadTaskInfo

    override fun cancel() {
        // Pausing is the only stop action offered, and the listener then reports state PAUSE.
        task.pause()
    }

    fun getProgress(): Double {
        // Example: 50 of 200 bytes gives 0.25. When the downloader reports a total of 0, the
        // stored record is read instead, and a missing record or a zero stored total yields 0.0.
        val id = task.id
        val currentBytes = FileDownloader.getImpl().getSoFar(id)
        val totalBytes    = FileDownloader.getImpl().getTotal(id)
        return if (totalBytes != 0L) {
            currentBytes.toDouble() / totalBytes
        } else {
            val database = CustomComponentHolder.getImpl().getDatabaseInstance()
            val model = database.find(id)
            var result = 0.0
            if (model != null && model.total != 0L) {
                val connectionCount = model.connectionCount
                if (connectionCount <= 1) {
                    result = model.soFar.toDouble()
                } else {
                    // multi-connection downloads: sum up the offsets of all connections
                    val info = database.findConnectionModel(id)
                    if (info != null && info.size == connectionCount) {
                        result = ConnectionModel.getTotalOffset(info).toDouble()
                    }
                }
                result /= model.total
            }
            result
        }
    }

    fun start() {
        if (task.isRunning())
            return
        task.start()
    }

    fun isRunning() = task.isRunning()

    init {
        task = FileDownloader.getImpl()
            .create(url)
        // Progress callbacks come at most every 800 ms and at most 1000 times. Failed attempts are
        // retried up to 100 times, and forced re-download fetches the file again even if it
        // already exists at the path.
        task.addHeader(StringDecoder.decode(""), StringDecoder.decode(""))
            .setCallbackProgressMinInterval(800)
            .setCallbackProgressTimes(1000)
            .setAutoRetryTimes(100)
            .setPath(convertBackward(url))
            .setForceReDownload(true)
            .setListener(object : FileDownloadLargeFileListener() {

                // Every callback changes this one instance and posts it again, so observers always
                // receive the same object and a held reference changes later. The state numbers
                // match Progress.DownloadState.
                private val progress = Progress()

                override fun started(task: DownloadTaskInfo) {
                    progress.state = 1
                    progressData.postValue(progress)
                }

                override fun warn(task: DownloadTaskInfo) {
                    progress.state = 0
                    progressData.postValue(progress)
                }

                override fun pending(task: DownloadTaskInfo, soFar: Long, total: Long) {
                    progress.state = 0
                    progressData.postValue(progress)
                }

                override fun paused(task: DownloadTaskInfo, soFar: Long, total: Long) {
                    progress.state = 2
                    progressData.postValue(progress)
                }

                override fun progress(task: DownloadTaskInfo, soFar: Long, total: Long) {
                    progress.state = 3
                    // Only this callback updates the byte counts; every other callback keeps the
                    // last reported values.
                    progress.downloadedBytes = soFar
                    progress.totalBytes = total
                    progressData.postValue(progress)
                }

                override fun error(task: DownloadTaskInfo, ex: Throwable) {
                    // The failure is posted first, then progress moves to ERROR without touching
                    // the byte counts.
                    failureData.postValue(NetworkError(ex))
                    progress.state = 4
                    progressData.postValue(progress)
                }

                override fun completed(task: DownloadTaskInfo) {
                    // The result carries the path the task wrote to, and progress then moves to
                    // SUCCESS.
                    successData.postValue(DownloadResult(task.targetFilePath))
                    progress.state = 5
                    progressData.postValue(progress)
                }

            })
    }
}
