package steprecord

/** One day's steps on the step chart: the day ([timestamp], ms), its [steps] and its place [index] on the x axis. */
data class PrimaryRecord(val timestamp: Long, val steps: Int, val index: Int) : chartentry.ChartEntry {
    override val x: Float get() = index.toFloat()
    override val y: Float get() = steps.toFloat()
}

/** One day's calories on the calorie chart (kcal, formatted to two places), placed like [PrimaryRecord]. */
data class SecondaryRecord(val timestamp: Long, val calories: String, val index: Int) : chartentry.ChartEntry {
    override val x: Float get() = index.toFloat()
    override val y: Float get() = kcal.toFloat()
    val kcal: Double get() = calories.toDoubleOrNull() ?: 0.0
}

/** Walking distance of [steps] in centimetres (70 cm a step); the page divides by 100000 for km. */
fun stepsToKm(steps: Int): Float = steps * 70f
