package unnamed

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors.MySensorEventListener

/** The phone's tilt summed up from the gyroscope's turning rates, easing back to level when it is held still. */
class GyroscopeListener(sensorManager: SensorManager, context: Context) :
    MySensorEventListener(sensorManager, Sensor.TYPE_GYROSCOPE) {
    private var lastTime = 0L

    override fun onSensorChanged(event: SensorEvent) {
        if (lastTime != 0L) {
            val seconds = (event.timestamp - lastTime) / 1e9f
            tiltX = (tiltX * 0.98f + event.values[1] * seconds).coerceIn(-1f, 1f)
            tiltY = (tiltY * 0.98f + event.values[0] * seconds).coerceIn(-1f, 1f)
        }
        lastTime = event.timestamp
    }
}
