/*
 * Turns each ON_START of the lifecycle it is added to into a permission recheck on its dialog,
 * through the companion's onStartCheck.
 */
package com.dalritro.pipi.wallpaper.lock.dialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class Permission4TextLockDialogObserver(private val dialog: Permission4TextLockDialog) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Permission4TextLockDialog.onStartCheck(dialog)
    }
}
