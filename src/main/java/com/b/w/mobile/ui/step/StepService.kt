/*
 * Counts steps inside a LifecycleService and keeps the running total in steps, starting from
 * CalorieCalculator.loadSteps(). It uses one source: the hardware step counter, the step detector,
 * or accelerometer samples passed to StepController, whose callback overwrites the total. Every
 * update posts a ClockInEvent carrying the total to the FlowBusCore view model. A looping
 * coroutine, and some broadcasts, save the total through StepDaoHolder under the current day, and
 * other broadcasts switch the save period between 30 and 60 seconds.
 */
package com.b.w.mobile.ui.step

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import calc.CalorieCalculator
import calc.ClockInEvent
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import controller.StepCallback
import controller.StepController
import app.step.db.StepDaoHolder
import app.step.db.upsert
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.context.AppLogger
import app.payload.ServerClock
import app.strings.StringDecoder
import util.Countdown
import app.util3.truncateToDay

class StepService : LifecycleService(), SensorEventListener {
    /**
     * Running step total that every source updates and that every ClockInEvent and save reads.
     */
    private var steps = 0
    /**
     * Milliseconds between periodic saves.
     */
    private var interval = 30000
    private val controller by lazy { StepController() }
    private val sensorManager by lazy { getSystemService(SensorManager::class.java) as SensorManager }
    /**
     * Tells onSensorChanged how to read events; it stays -1 when only the accelerometer path
     * through StepController is registered.
     */
    private var sensorType = -1
    private val receiver by lazy { StepReceiver() }
    private var initialized: Boolean = false

    /**
     * Step-counter reading from the first event, used as the zero point for later deltas.
     */
    private var initialSensorValue: Int = 0
    /**
     * Delta already added to steps, so each event adds only the new part.
     */
    private var lastDelta = 0

    override fun onCreate() {
        super.onCreate()

        lifecycleScope.launch(Dispatchers.IO) {
            // Loaded before any listener is registered, so sensor increments and
            // controller.initialize both build on the stored total.
            steps = CalorieCalculator.loadSteps()

            val stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
            val stepDetector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)

            // Hardware step sensors are used only on Android Q or later with ACTIVITY_RECOGNITION
            // granted; every other case falls to the accelerometer path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this@StepService, android.Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED) {
                // The step counter is preferred over the detector when both exist.
                if (stepSensor != null) {
                    AppLogger.instance.log(StringDecoder.decode("", ""))
                    sensorType = Sensor.TYPE_STEP_COUNTER
                    sensorManager.registerListener(this@StepService, stepSensor, SensorManager.SENSOR_DELAY_NORMAL)
                } else if (stepDetector != null) {
                    AppLogger.instance.log(StringDecoder.decode("", ""))
                    sensorType = Sensor.TYPE_STEP_DETECTOR
                    sensorManager.registerListener(this@StepService, stepDetector, SensorManager.SENSOR_DELAY_NORMAL)
                } else registerStepListener()
            } else {
                // No hardware step sensor available: count steps from the accelerometer
                AppLogger.instance.log(StringDecoder.decode("", ""))
                registerStepListener()
            }

            // Posts the loaded total once, so observers get a value before any sensor event
            // arrives.
            val clockInEvent = ClockInEvent(steps)
            ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                .postEvent(ClockInEvent::class.java.name, clockInEvent, 0L)

            // Periodically persist the current step count
            // re-reads interval each round, so the screen broadcasts' 60 s / 30 s take effect
            launch { while (true) { kotlinx.coroutines.delay(interval.toLong()); saveStepsToStore() } }
        }

        // Registered on the calling thread right away, not inside the IO coroutine.
        registerActionReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()

        unregisterReceiver(receiver)
        // Both listeners are unregistered because onCreate may have registered either one.
        sensorManager.unregisterListener(this)
        sensorManager.unregisterListener(controller.listener)
    }

    override fun onSensorChanged(event: SensorEvent) {
        when(sensorType) {
            Sensor.TYPE_STEP_COUNTER -> {
                // values[0] is a float running total, truncated to an Int here.
                val currentSensorValue = event.values[0].toInt()

                AppLogger.instance.log(StringDecoder.decode("", "") + currentSensorValue)

                // The step counter reports a running total since boot; the first value is the baseline
                if (!initialized) {
                    initialized = true
                    // The first event only sets the baseline and adds no steps.
                    initialSensorValue = currentSensorValue
                } else {
                    // Example: baseline 1000, then readings 1003 and 1005 give deltas 3 and 5, so
                    // steps grows by 3 and then by 2.
                    val delta = currentSensorValue - initialSensorValue
                    val stepChange = delta - lastDelta

                    steps += stepChange
                    lastDelta = delta
                }
            }
            Sensor.TYPE_STEP_DETECTOR -> {
                // Each detector event whose value is 1 adds one step.
                if (event.values[0] == 1f) steps++
            }
        }

        // Runs for both sensor types, so every event logs and reposts the total even when it adds
        // nothing.
        AppLogger.instance.log(StringDecoder.decode("", "") + steps)

        val clockInEvent = ClockInEvent(steps)
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .postEvent(ClockInEvent::class.java.name, clockInEvent, 0L)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    private fun registerStepListener() {
        // Seeds the controller with the current total, so its counts continue from the loaded
        // value.
        controller.initialize(steps)

        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER).also {
            sensorManager.registerListener(controller.listener, it, SensorManager.SENSOR_DELAY_UI)
        }

        controller.callback = object : StepCallback {
            override fun onStepsChanged(steps: Int) {
                AppLogger.instance.log(StringDecoder.decode("", "") + steps)

                // Replaces the total with the controller's absolute count instead of adding to it.
                this@StepService.steps = steps
                val clockInEvent = ClockInEvent(this@StepService.steps)
                ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                    .postEvent(ClockInEvent::class.java.name, clockInEvent, 0L)
            }
        }
    }

    private fun saveStepsToStore() {
        AppLogger.instance.log(StringDecoder.decode("", "") + steps)

        // The key is ServerClock.elapsedMillis() truncated to a day, so every save within one day
        // uses the same key.
        StepDaoHolder.dao.upsert(ServerClock.elapsedMillis().truncateToDay(), steps)
    }

    private fun registerActionReceiver() {
        // Eight actions are registered; onReceive acts on four of them and does nothing for any
        // other.
        IntentFilter().apply {
            addAction(StringDecoder.decode("", ""))
            addAction(StringDecoder.decode("", ""))
            addAction(StringDecoder.decode("", ""))
            addAction(StringDecoder.decode("", ""))
            addAction(StringDecoder.decode("", ""))
            addAction(StringDecoder.decode("", ""))
            addAction(StringDecoder.decode("", ""))
            addAction(StringDecoder.decode("", ""))

            registerReceiver(receiver, this)
        }
    }

    private inner class StepReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when(intent.action) {
                StringDecoder.decode("", ""), StringDecoder.decode("", "") -> {
                    // Saves right away on the IO dispatcher instead of waiting for the next
                    // periodic round.
                    lifecycleScope.launch(Dispatchers.IO) {
                        saveStepsToStore()
                    }
                }
                StringDecoder.decode("", "") -> {
                    // The new period applies only after the delay already running in the save loop
                    // ends.
                    interval = 60000
                }
                StringDecoder.decode("", "") -> {
                    interval = 30000
                }
            }
        }
    }
}
