package controller

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import kotlin.math.sqrt

/**
 * Step detection from the accelerometer (used when no step sensor may be used): a step is a
 * peak of the acceleration magnitude above a threshold, at least [MIN_STEP_GAP_MS] after the previous one.
 */
class StepController {
    var callback: StepCallback? = null
    private var steps = 0
    private var lastMagnitude = 0f
    private var rising = false
    private var lastStepTime = 0L

    fun initialize(steps: Int) {
        this.steps = steps
    }

    val listener: SensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            if (event.sensor?.type != Sensor.TYPE_ACCELEROMETER && event.sensor != null) return
            val x = event.values[0]
            val y = event.values[1]
            val z = event.values[2]
            val magnitude = sqrt(x * x + y * y + z * z)
            if (magnitude > lastMagnitude) {
                rising = true
            } else if (rising && lastMagnitude > PEAK_THRESHOLD) {
                rising = false
                val now = event.timestamp / 1_000_000L
                if (now - lastStepTime >= MIN_STEP_GAP_MS) {
                    lastStepTime = now
                    steps++
                    callback?.onStepsChanged(steps)
                }
            } else {
                rising = false
            }
            lastMagnitude = magnitude
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
    }

    companion object {
        private const val PEAK_THRESHOLD = 11.5f
        private const val MIN_STEP_GAP_MS = 250L
    }
}
