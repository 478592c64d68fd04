package calc

import app.payload.ServerClock
import app.step.db.StepDaoHolder
import app.util3.truncateToDay

/**
 * Step arithmetic for the step pages. Calories are kept in the code's unit: steps * 60,
 * which the pages divide by 100000 to show kcal; distance is in km (0.7 m a step).
 */
object CalorieCalculator {
    /** Today's saved steps (0 when nothing is saved yet). Call off the main thread. */
    fun loadSteps(): Int =
        StepDaoHolder.instance.dao.getStepsForDay(ServerClock.elapsedMillis().truncateToDay()).firstOrNull() ?: 0

    fun calories(steps: Int): Double = steps * 60.0

    fun distance(steps: Int): Double = steps * 0.7 / 1000.0

    fun calculate(steps: Int): Int = steps * 60
}
