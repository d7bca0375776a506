/*
 * Turns accelerometer readings into two tilt values, each kept between -1 and 1. It registers for
 * the accelerometer through MySensorEventListener and writes the tiltX and tiltY fields it
 * inherits from it.
 */
package unnamed

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors.MySensorEventListener

/** The phone's tilt read from gravity as the accelerometer measures it. */
class AccelerometerListener(sensorManager: SensorManager, context: Context) :
    MySensorEventListener(sensorManager, Sensor.TYPE_ACCELEROMETER) {

    override fun onSensorChanged(event: SensorEvent) {
        // Scales by standard gravity, then clamps. A reading of 4.9 m/s² on x gives about -0.5,
        // since x is flipped in sign.
        tiltX = (-event.values[0] / SensorManager.GRAVITY_EARTH).coerceIn(-1f, 1f)
        tiltY = (event.values[1] / SensorManager.GRAVITY_EARTH).coerceIn(-1f, 1f)
    }
}
