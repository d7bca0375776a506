/*
 * Callback contract for loading progress; onFinish defaults to calling onLoading,
 * onViewStateChanged is required.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.net.okhttp.interfaces.ViewState

interface LoadStateListener {
    fun onLoading() {}

    /**
     * 默认交给 [onLoading] 处理
     */
    fun onFinish() {
        onLoading()
    }

    fun onViewStateChanged(viewState: ViewState)
}
