package meals

import app.meals.DayMenu
import app.meals.parseDayMenu

/** Reads one day's menu from its JSON; unreadable JSON gives a day with no dishes. */
object MealParser {
    fun parseDish(json: String?): DayMenu = parseDayMenu(json) ?: DayMenu(null, null, null)
}
