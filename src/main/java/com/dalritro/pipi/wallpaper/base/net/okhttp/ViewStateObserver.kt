/*
 * Translates network request states into view states for a load-state listener: loading shows the
 * loading view, success the normal view and error the error view, while any other state is
 * ignored.
 */
package com.dalritro.pipi.wallpaper.base.net.okhttp

import com.dalritro.pipi.wallpaper.base.net.okhttp.interfaces.ViewState
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkState
import java.lang.ref.WeakReference
import unnamed.LoadStateListener

class ViewStateObserver(view: LoadStateListener) : NetworkObserver<NetworkState> {
    private val viewRef = WeakReference(view)

    override fun onChanged(state: NetworkState) {
        // The listener is held weakly, so once it has been collected each update is dropped.
        val view = viewRef.get() ?: return
        when (state) {
            NetworkState.LOADING -> view.onViewStateChanged(ViewState.LOADING)
            NetworkState.SUCCESS -> view.onViewStateChanged(ViewState.NORMAL)
            NetworkState.ERROR -> view.onViewStateChanged(ViewState.ERROR)
            else -> {
            }
        }
    }
}
