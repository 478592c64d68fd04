/*
 * Runs the step pipeline under Robolectric. A shadow step-counter sensor feeds StepService's
 * listener two cumulative totals, but only the receiver's broadcast writes today's steps into the
 * Room database. stepsToday reads that database on a separate thread. The store is cleared before
 * each test and the main screen is closed after it.
 */
package app.recall

import android.Manifest
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import app.payload.ServerClock
import app.step.db.StepDaoHolder
import app.storage.Storage
import app.strings.StringDecoder
import app.util3.truncateToDay
import com.b.w.mob.ui.home.closeMain
import com.b.w.mob.ui.home.settle
import com.b.w.mob.ui.home.startMain
import com.b.w.mobile.ui.step.StepService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class StepReceiverTest {
    @Before fun firstStart() = Storage.getInstance().clear()

    @After fun done() = closeMain()

    /** Room refuses queries on the main thread (the test's). */
    private fun stepsToday(): List<Int> = Executors.newSingleThreadExecutor().submit<List<Int>> {
        // Today is keyed by ServerClock's time truncated to the start of the day, not by the
        // device clock. A new executor is made for each call.
        StepDaoHolder.dao.getStepsForDay(ServerClock.elapsedMillis().truncateToDay())
    }.get()

    @Test
    fun theStepServicesReceiverSavesTodaysStepsOnItsBroadcast() {
        val app = RuntimeEnvironment.getApplication()
        // Granted before the main screen and the service start.
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        val sensorManager = app.getSystemService(SensorManager::class.java)!!
        val sensors = shadowOf(sensorManager)
        // Adds a step counter to the shadow sensor manager, so getDefaultSensor has one to return.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER))
        val counter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)!!
        startMain()
        // Drains started services until the step service; first() throws if startMain started
        // none.
        val started = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == StepService::class.java.name }
        Robolectric.buildService(StepService::class.java, started).create().startCommand(0, 1)
        var waited = 0
        // Polls up to 150 times at 100 ms each, about 15 s, until the service has registered a
        // listener, which may happen on another thread.
        while (sensors.listeners.isEmpty() && waited++ < 150) { Thread.sleep(100); settle(1) }
        // Two cumulative counter totals, 1000 then 1042. The day's saved count is their
        // difference, 42.
        for (total in listOf(1000f, 1042f)) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter)
                .setValues(floatArrayOf(total)).setTimestamp(System.nanoTime()).build())
            settle(1)
        }
        // Sensor events alone store nothing; the row appears only after the broadcast below.
        assertEquals(emptyList<Int>(), stepsToday())

        // The receiver's actions are hidden strings (all ""): the broadcast it answers is the one of that action.
        app.sendBroadcast(Intent(StringDecoder.decode("", "")))
        settle(1)
        waited = 0
        // The save runs off the main thread, so the query is retried for up to about 15 s.
        while (stepsToday().isEmpty() && waited++ < 150) { Thread.sleep(100); settle(1) }
        assertEquals(listOf(42), stepsToday())
    }
}
