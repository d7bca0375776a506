package com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors

import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/** Follows one motion sensor while started; [tiltX] and [tiltY] are the phone's latest tilt, each from -1 to 1. */
abstract class MySensorEventListener(private val sensorManager: SensorManager, private val sensorType: Int) : SensorEventListener {
    var tiltX = 0f
        protected set
    var tiltY = 0f
        protected set

    fun start() {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(sensorType), SensorManager.SENSOR_DELAY_GAME)
    }

    fun stop() = sensorManager.unregisterListener(this)

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
