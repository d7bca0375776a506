/*
 * Wraps a LiveData in a MediatorLiveData that forwards the first value and afterwards only values
 * that differ, by equals, from the last forwarded one.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * 仅当数据真正变化时才通知订阅方
 */
fun <T> LiveData<T>.distinctUntilChanged(): LiveData<T> = MediatorLiveData<T>().also { mediator: MediatorLiveData<T> ->
    var initialized = false
    var lastValue: T? = null
    mediator.addSource(this) { value: T? ->
        if (!initialized) {
            initialized = true
            lastValue = value
            // postValue dispatches on the main thread later; if several values are posted before
            // dispatch, only the last one arrives.
            mediator.postValue(value)
        } else {
            if ((value == null && lastValue != null) || value != lastValue) {
                lastValue = value
                mediator.postValue(value)
            }
        }
    }
}
