/*
 * Asks for a permission and, once it is granted, fetches one location and hands it to a callback.
 * Denial, a refused rationale and a failed fetch each report error code 400 instead. A hint dialog
 * stays up while the request is pending. On the rationale path, a custom dialog either defers the
 * request or fails it. Deferred requests keep their callbacks and are retried from an ON_RESUME
 * observer. A successful delivery sets a flag that turns later calls into no-ops.
 */
package com.dalritro.pipi.wallpaper.base.utils

import android.content.Context
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.PermissionUtils
import com.dalritro.pipi.wallpaper.base.dialog.PermissionHintDialog
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.dialog.AreaLocationRationaleDialog
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.LocationFetcher
import unnamed.DialogHelper as DialogBuilder
import unnamed.Callback2
import unnamed.Strings
import unnamed.ToastHelper

class WidgetDetailLocationHelper(private val context: Context) {

    private var locationConsumer: Consumer<LocationBean>? = null
    private var errorConsumer: Consumer<Int>? = null
    /**
     * Set only after a non-null location is delivered and never reset, so each instance delivers
     * at most once.
     */
    private var delivered = false
    // Set after the rationale dialog; the request is retried on the next ON_RESUME once the permission is granted.
    private var pendingPermission = false

    init {
        if (context is FragmentActivity) {
            // The observer is added only for a FragmentActivity, so with any other context a
            // deferred request is never retried.
            context.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume(owner: LifecycleOwner) {
                    if (!pendingPermission) return
                    if (!PermissionUtils.isGranted(Strings.decode(""))) return
                    pendingPermission = false
                    // Both callbacks must be stored; they are cleared after the retry so a later
                    // resume does not repeat it.
                    val consumer = locationConsumer ?: return
                    val err = errorConsumer ?: return
                    requestLocation(consumer, err)
                    locationConsumer = null
                    errorConsumer = null
                }
            })
        }
    }

    fun requestLocation(locationCallback: Consumer<LocationBean>, errorCallback: Consumer<Int>) {
        if (delivered) return
        // Shown before the request starts; each outcome below dismisses it.
        PermissionHintDialog.show(context, Strings.decode(""))
        PermissionUtils.permission(Strings.decode(""))
            .rationale { activity, request ->
                PermissionHintDialog.dismiss()
                DialogBuilder.Builder(activity)
                    .setCancelable(false)
                    .setCustomDialog(
                        AreaLocationRationaleDialog(
                            context,
                        object : Callback2<Int> { override fun call(type: Int) {
                            // Ends this request without asking the system again. Type 1 defers the
                            // callbacks to a later resume; any other type fails with 400.
                            request.again(false)
                            if (type == 1) {
                                ToastHelper.showToast(context, 200)
                                pendingPermission = true
                                locationConsumer = locationCallback
                                errorConsumer = errorCallback
                            } else {
                                errorCallback.accept(400)
                            }
                        } }),
                    )
                    .show()
            }
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    PermissionHintDialog.dismiss()
                    LocationFetcher(context).fetchLocation { result ->
                        val location = result.getOrNull()
                        // A failed or empty fetch leaves delivered false, so a later call can try
                        // again.
                        if (location == null) {
                            errorCallback.accept(400)
                            return@fetchLocation
                        }
                        delivered = true
                        locationCallback.accept(location)
                    }
                }

                override fun onDenied() {
                    PermissionHintDialog.dismiss()
                    errorCallback.accept(400)
                }
            })
            .request()
    }
}
