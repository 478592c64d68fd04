/*
 * Drives the step service that the main screen starts, in two setups: a step counter sensor, and
 * the accelerometer when no step sensor is present. startWith grants the activity permission, adds
 * the sensor and starts the main screen. It then takes the service intent that was sent, runs the
 * service by hand and waits until a sensor listener is registered. send delivers one event and
 * settles. Each test ends by destroying the service and checking that no listener is left behind.
 */
package com.b.w.mobile.ui.step

import android.Manifest
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import app.storage.Storage
import com.b.w.mob.ui.home.closeMain
import com.b.w.mob.ui.home.homeTab
import com.b.w.mob.ui.home.settle
import com.b.w.mob.ui.home.startMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder

@RunWith(RobolectricTestRunner::class)
class StepServiceTest {
    @Before fun firstStart() = Storage.getInstance().clear()

    @After fun done() = closeMain()

    private val sensorManager get() = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager

    /** The main screen started with the activity permission and a sensor of [type]; its step service listens. */
    private fun startWith(type: Int): Triple<neo.android.ctscroge.tjb.main.MainActivity, Sensor, ServiceController<StepService>> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        val sensors = shadowOf(sensorManager)
        sensors.addSensor(ShadowSensor.newInstance(type))
        val main = startMain()
        // startMain must have sent the service intent. Robolectric only records it, so the service
        // is built from that same intent and given create and one startCommand by hand.
        val started = shadowOf(app).nextStartedService!!
        assertEquals(StepService::class.java.name, started.component?.className)
        val service = Robolectric.buildService(StepService::class.java, started).create().startCommand(0, 1)
        var waited = 0
        // Waits up to 150 rounds of 100 ms, settling each time, for the first listener to appear.
        while (sensors.listeners.isEmpty() && waited++ < 150) { Thread.sleep(100); settle(1) }
        return Triple(main, sensorManager.getDefaultSensor(type)!!, service)
    }

    private fun send(sensor: Sensor, values: FloatArray, timestamp: Long = System.nanoTime()) {
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(timestamp).build())
        settle(1)
    }

    @Test
    fun theHomeTabsStepServiceCountsStepCounterEventsIntoTheStepTitle() {
        val (main, counter, service) = startWith(Sensor.TYPE_STEP_COUNTER)
        // The first total serves as the baseline: 1042 - 1000 gives the 42 the title shows, with
        // 1030 counted along the way.
        for (total in listOf(1000f, 1030f, 1042f)) send(counter, floatArrayOf(total))
        assertEquals("42", main.homeTab().binding.stepsText.text.toString())
        // the OS stops the service: it leaves the sensor, a later total counts nowhere
        service.destroy()
        assertEquals(emptyList<Any>(), shadowOf(sensorManager).listeners)
        // 1100 would add 58 more steps if anything were still listening.
        send(counter, floatArrayOf(1100f))
        assertEquals("42", main.homeTab().binding.stepsText.text.toString())
    }

    @Test
    fun withNeitherStepSensorTheStepServiceCountsStepsFromTheAccelerometer() {
        val (main, accelerometer, service) = startWith(Sensor.TYPE_ACCELEROMETER)
        // three strides: each a rise of the acceleration above the threshold and its fall, 0.4 s apart
        for (step in 1..3) for ((i, g) in listOf(9.8f, 13f, 9.8f).withIndex()) {
            // Timestamps are in nanoseconds. Stride 1 sends 9.8, 13 and 9.8 at 0.4, 0.5 and 0.6 s,
            // stride 2 at 0.8 to 1.0 s, and stride 3 at 1.2 to 1.4 s, so the peaks fall 0.4 s
            // apart.
            send(accelerometer, floatArrayOf(0f, 0f, g), step * 400_000_000L + i * 100_000_000L)
        }
        assertEquals("3", main.homeTab().binding.stepsText.text.toString())
        service.destroy()   // the OS stops the service: the accelerometer's listener goes with it
        assertEquals(emptyList<Any>(), shadowOf(sensorManager).listeners)
    }
}
