package com.dalritro.pipi.wallpaper.base.net.okhttp.download

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkError
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver
import unnamed.DownloadComponentHolder
import unnamed.DownloadConnection
import unnamed.DownloadFileUtils
import unnamed.DownloadListener
import unnamed.DownloadManager2
import unnamed.DownloadObservable
import unnamed.DownloadResult
import unnamed.DownloadTaskInfo
import unnamed.StringDecoder

class DownloadCallImpl
constructor(url: String) : DownloadObservable<DownloadResult> {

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
            return DownloadFileUtils.generateFileName(string)
        }

        fun convertBackward(string: String): String {
            return DownloadFileUtils.getDefaultSavePath(string)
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

    private val task: DownloadTaskInfo

    override fun cancel() {
        task.pause()
    }

    fun getProgress(): Double {
        val id = task.id
        val currentBytes = DownloadManager2.getInstance().getSoFar(id)
        val totalBytes    = DownloadManager2.getInstance().getTotal(id)
        return if (totalBytes != 0L) {
            currentBytes.toDouble() / totalBytes
        } else {
            val database = DownloadComponentHolder.getInstance().getDatabase()
            val model = database.find(id)
            var result = 0.0
            if (model != null && model.total != 0L) {
                val connectionCount = model.connectionCount
                if (connectionCount <= 1) {
                    result = model.soFar.toDouble()
                } else {
                    // multi-connection downloads: sum up the offsets of all connections
                    val info = database.findConnectionModels(id)
                    if (info != null && info.size == connectionCount) {
                        result = DownloadConnection.sumOffsets(info).toDouble()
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
        task = DownloadManager2.getInstance()
            .create(url)
        task.addHeader(StringDecoder.decode(""), StringDecoder.decode(""))
            .setCallbackProgressMinInterval(800)
            .setCallbackProgressTimes(1000)
            .setAutoRetryTimes(100)
            .setPath(convertBackward(url))
            .setForceReDownload(true)
            .setListener(object : DownloadListener {

                private val progress = Progress()

                override fun onStarted(task: DownloadTaskInfo) {
                    progress.state = 1
                    progressData.postValue(progress)
                }

                override fun onWarn(task: DownloadTaskInfo) {
                    progress.state = 0
                    progressData.postValue(progress)
                }

                override fun onPending(task: DownloadTaskInfo, soFar: Long, total: Long) {
                    progress.state = 0
                    progressData.postValue(progress)
                }

                override fun onPaused(task: DownloadTaskInfo, soFar: Long, total: Long) {
                    progress.state = 2
                    progressData.postValue(progress)
                }

                override fun onProgress(task: DownloadTaskInfo, soFar: Long, total: Long) {
                    progress.state = 3
                    progress.downloadedBytes = soFar
                    progress.totalBytes = total
                    progressData.postValue(progress)
                }

                override fun onError(task: DownloadTaskInfo, ex: Throwable) {
                    failureData.postValue(NetworkError(ex))
                    progress.state = 4
                    progressData.postValue(progress)
                }

                override fun onCompleted(task: DownloadTaskInfo) {
                    successData.postValue(DownloadResult(task.targetFilePath))
                    progress.state = 5
                    progressData.postValue(progress)
                }

            })
    }
}
