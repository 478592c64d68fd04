package app.calendar

/** Dates of the weather service's forecast ("yyyy-MM-dd") as the 15-day list shows them. */
object LocationStore {
    private val festivals = mapOf("01-01" to "元旦", "05-01" to "劳动节", "10-01" to "国庆节", "12-25" to "圣诞节")

    /** The fixed-date festival of [date], or "" when there is none. */
    fun getFestival(date: String): String = festivals[date.takeLast(5)].orEmpty()

    /** [date] as month/day. */
    fun getShortDate(date: String): String = date.takeLast(5).replace('-', '/')
}
