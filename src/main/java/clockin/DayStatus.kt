/*
 * Immutable pair of a completion flag and a Long zeroTime, compared by value.
 */
package clockin

data class DayStatus(
    val completed: Boolean,
    val zeroTime: Long
)
