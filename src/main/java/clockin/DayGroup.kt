/*
 * Groups a click type and text with a replaceable list of DayStatus entries.
 */
package clockin

data class DayGroup(
    val type: Int,
    val clickText: String,
    var dayList: List<DayStatus>
)
