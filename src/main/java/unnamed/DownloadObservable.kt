package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dalritro.pipi.wallpaper.base.net.okhttp.download.Progress
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkError
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver

/** A running download of one URL: its result, failure and progress can be observed, and it can be cancelled. */
interface DownloadObservable<T> {
    fun observeSuccessForever(observer: Observer<T>): DownloadObservable<T>
    fun observeSuccess(owner: LifecycleOwner, observer: Observer<T>): DownloadObservable<T>
    fun observeFailureForever(observer: Observer<NetworkError>): DownloadObservable<T>
    fun observeFailure(owner: LifecycleOwner, observer: Observer<NetworkError>): DownloadObservable<T>
    fun observeProgressForever(observer: NetworkObserver<Progress>): DownloadObservable<T>
    fun observeProgress(owner: LifecycleOwner, observer: NetworkObserver<Progress>): DownloadObservable<T>
    fun cancel()
}
