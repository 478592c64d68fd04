/*
 * Holds one day's meals; any meal list, or any dish within one, may be null.
 */
package app.meals

data class DayMenu(
    val breakfast: List<Dish?>?,
    val lunch: List<Dish?>?,
    val supper: List<Dish?>?
)
