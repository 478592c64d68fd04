/*
 * Pins down two app.util3 helpers. Rounding to a given number of decimals drops the extra digits
 * instead of rounding half up, and truncation cuts a millisecond time to the start of its day,
 * hour or minute.
 */
package app.util3

import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test

class NumberAndTimeRulesTest {

    @Test
    fun roundingKeepsTheAskedDecimalsAndRoundsDown() {
        assertEquals(3.14, 3.14159.roundDouble(2), 0.0)
        // 2.999 to 0 decimals gives 2.0, not 3.0.
        assertEquals(2.0, 2.999.roundDouble(0), 0.0)
        assertEquals(3.1f, 3.19f.roundFloat(1))
    }

    @Test
    fun truncationStartsFromTheGivenTime() {
        // clear() also zeroes milliseconds and the other fields, so each expected time is exact in
        // the default time zone.
        fun at(day: Int, hour: Int, minute: Int, second: Int) =
            Calendar.getInstance().apply { clear(); set(2024, Calendar.JUNE, day, hour, minute, second) }.timeInMillis
        // The extra 123 ms gives even truncateToMinute a part below a second to drop.
        val time = at(3, 15, 42, 10) + 123
        assertEquals(at(3, 0, 0, 0), time.truncateToDay())
        assertEquals(at(3, 15, 0, 0), time.truncateToHour())
        assertEquals(at(3, 15, 42, 0), time.truncateToMinute())
    }
}
