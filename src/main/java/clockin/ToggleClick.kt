/*
 * Click setting with fixed type and text but mutable enabled; fromJson and toJson convert it.
 */
package clockin

data class ToggleClick(
    val type: Int,
    val clickText: String,
    var enabled: Boolean
)
