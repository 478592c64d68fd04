/*
 * One dish record: its name, calorie count and image location.
 */
package app.meals

data class Dish(
    val name: String,
    val calorie: Int,
    val imgUrl: String
)
