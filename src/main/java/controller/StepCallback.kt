package controller

/** Told the new step total whenever the accelerometer detector counts a step. */
interface StepCallback {
    fun onStepsChanged(steps: Int)
}
