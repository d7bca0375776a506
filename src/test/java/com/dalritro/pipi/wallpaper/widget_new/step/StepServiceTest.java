/*
 * Tests that the step service turns step-counter readings, which are totals since boot, into
 * today's count held by StepCounter, and that the count carries over when the service is destroyed
 * and created again with the sensor total restarting. One SensorManager and one step-counter
 * sensor feed both service instances through walked().
 */
package com.dalritro.pipi.wallpaper.widget_new.step;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import unnamed.StepCounter;

/** The step widgets' count: the service keeps today's steps from the step sensor, also across a reboot. */
@RunWith(RobolectricTestRunner.class)
public class StepServiceTest {
    /**
     * Taken from the Robolectric application, so events sent through its shadow reach the
     * listeners the service registers on it.
     */
    private final SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
    private final Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);

    /**
     * Sends one event whose only value is the sensor's total since boot, as a float.
     */
    private void walked(int sinceBoot) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter)
                .setValues(new float[]{sinceBoot}).build());
    }

    @Test
    public void todaysStepsCountFromTheDaysFirstReadingAndSurviveAReboot() {
        // Added before the service is created, so the sensor is present when the service starts
        // up.
        shadowOf(sensors).addSensor(counter);
        ServiceController<StepService> service = Robolectric.buildService(StepService.class).create();
        walked(5000); // the day's first reading
        walked(5700);
        // 5700 - 5000 = 700: the day's first reading is the baseline, not a count of steps.
        assertEquals(700, StepCounter.INSTANCE.getSteps());

        service.destroy(); // the phone reboots: the sensor's total restarts from 0
        Robolectric.buildService(StepService.class).create();
        walked(30);
        // The new total of 30 is added to the 700 kept from before the restart: 700 + 30 = 730.
        assertEquals(730, StepCounter.INSTANCE.getSteps());
    }
}
