/*
 * Reports whether the phone has a default gyroscope or accelerometer; with no SensorManager, both
 * answers are false.
 */
package unnamed

import android.hardware.Sensor
import android.hardware.SensorManager

/** Which motion sensors the phone has. */
class SensorSupportChecker(private val sensorManager: SensorManager?) {
    fun isGyroscopeSupported() = sensorManager?.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null

    fun isAccelerometerSupported() = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
}
