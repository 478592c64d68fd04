package fitness

/** Calories (kcal) for a step count, by the step pages' own rate (steps * 60 / 100000). */
object CalorieCalculator {
    fun calculate(steps: Int): Double = steps * 60 / 100000.0
}
