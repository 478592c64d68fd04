package stepdata

import app.step.db.StepDaoHolder
import app.util3.truncateToDay

/** The step records: saved steps of a day. */
object CalorieCalculator {
    /** The steps saved for the day containing [dayMillis] (0 when none). Call off the main thread. */
    fun calculate(dayMillis: Long): Int =
        StepDaoHolder.instance.dao.getStepsForDay(dayMillis.truncateToDay()).firstOrNull() ?: 0
}
