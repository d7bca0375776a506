/*
 * Runs a background service that starts MyForegroundService when created and, for as long as it
 * lives, listens for two broadcasts through a receiver registered on the application context. One
 * broadcast carries a BluetoothDevice extra, which is passed to the AirpodsManager singleton as a
 * connected device. The other tells that manager to clear its state. The receiver is registered in
 * onCreate and unregistered in onDestroy, so those two calls must stay paired.
 */
package com.dalritro.pipi.wallpaper.widget_new

import android.bluetooth.BluetoothDevice
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.MyForegroundService
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsManager
import unnamed.Strings

class AirpodsService : Service() {
    /**
     * One receiver instance is kept in a field so that the object registered in onCreate is the
     * same one unregistered in onDestroy.
     */
    private val bluetoothReceiver: BluetoothConnectReceiver = BluetoothConnectReceiver()

    override fun onCreate() {
        super.onCreate()
        MyForegroundService.start(this)

        val intentFilter = IntentFilter()
        intentFilter.addAction(Strings.decrypt(""))
        intentFilter.addAction(Strings.decrypt(""))

        // Registered on the application context rather than on the service, so the unregister in
        // onDestroy must use that same context.
        MainApplication.getAppInstance().registerReceiver(bluetoothReceiver, intentFilter)
        Tag.log(Strings.decrypt(""))
    }

    override fun onDestroy() {
        super.onDestroy()

        MainApplication.getAppInstance().unregisterReceiver(bluetoothReceiver)

        Tag.log(Strings.decrypt(""))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Returning null refuses binding, so the service is used only in its started form.
        return null
    }

    inner class BluetoothConnectReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.action?.let {
                when (it) {
                    Strings.decrypt("") -> {
                        // A broadcast without the device extra leaves the branch early and does
                        // not touch the manager.
                        val bluetoothDevice =
                            intent.getParcelableExtra<BluetoothDevice>(Strings.decrypt(""))
                                ?: return
                        val manager = AirpodsManager.INSTANCE
                        manager.onDeviceConnected(bluetoothDevice)
                    }

                    Strings.decrypt("") -> {
                        AirpodsManager.INSTANCE.onCleared()
                    }

                    else -> {}
                }
            }
        }
    }
}
