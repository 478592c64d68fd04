package app.event

/**
 * Bus event posted by StepService with today's step count (key: this class's name).
 * Readers name the count `steps`, `type` or `gold`; all read the same count.
 */
data class ClockInEvent(val steps: Int) {
    val type: Int get() = steps
    val gold: Int get() = steps
}
