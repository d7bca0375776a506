/*
 * Dismisses a dialog once a request succeeds or fails. The context is held only weakly, so after
 * it has been collected every state change is ignored.
 */
package com.dalritro.pipi.wallpaper.base.net.okhttp

import android.app.Dialog
import android.content.Context
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkState
import java.lang.ref.WeakReference

class LoadDialogObserver(context: Context) : NetworkObserver<NetworkState> {

    private val contextRef = WeakReference(context)

    /**
     * Stays null until assigned, and the safe calls make dismissal do nothing while no dialog is
     * held.
     */
    private var dialog: Dialog? = null

    override fun onChanged(state: NetworkState) {
        contextRef.get() ?: return
        when (state) {
            NetworkState.LOADING -> {
            }
            NetworkState.SUCCESS -> {
                dialog?.dismiss()
            }
            NetworkState.ERROR -> {
                dialog?.dismiss()
            }
            else -> {
            }
        }
    }
}
