/*
 * Runs the gravity live-wallpaper engine under Robolectric against a shadow accelerometer. The
 * test calls the engine's callbacks in the order the system would, onCreate, then
 * onSurfaceCreated, then visibility true, and reads the private sensors field by reflection to get
 * its AccelerometerListener. It checks that the listener is registered while the engine is shown,
 * feeds one accelerometer event and checks the reported tilt, then hides the engine and checks
 * that the listener has been removed.
 */
package com.dalritro.pipi.wallpaper.gravity.core3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.service.wallpaper.WallpaperService;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import unnamed.AccelerometerListener;

/** The gravity live wallpaper as the system runs it: while shown its engine follows the phone's tilt, hidden it lets the sensor go. */
@RunWith(RobolectricTestRunner.class)
public class GravityWallpaperServiceTest {
    @Test
    public void shownEngineFollowsTheTiltAndHiddenStops() throws Exception {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added to the shadow SensorManager so the engine has a sensor to
        // register with.
        shadowOf(sensors).addSensor(accelerometer);

        WallpaperService.Engine engine = Robolectric.setupService(GravityWallpaperService.class).onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        // The listener is read from the field named sensors, so renaming that field breaks this
        // test.
        Field f = engine.getClass().getDeclaredField("sensors");
        f.setAccessible(true);
        AccelerometerListener tilt = (AccelerometerListener) f.get(engine);
        assertTrue(shadowOf(sensors).hasListener(tilt));

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{-SensorManager.GRAVITY_EARTH / 2, 0f, 0f}).build());
        assertEquals(0.5f, tilt.getTiltX(), 0.001f);

        engine.onVisibilityChanged(false);
        assertFalse(shadowOf(sensors).hasListener(tilt));
        // onDestroy ends the engine the test created by hand.
        engine.onDestroy();
    }
}
