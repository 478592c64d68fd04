package location

/** The last location the sport page's weather was read for ("longitude,latitude"), kept for ten minutes. */
object LocationStore {
    private const val KEEP_MILLIS = 10 * 60 * 1000L
    private var coordinates = ""
    private var savedAt = 0L

    fun save(value: String) {
        coordinates = value
        savedAt = System.currentTimeMillis()
    }

    fun getCoordinates(): String = coordinates

    fun isExpired(): Boolean = System.currentTimeMillis() - savedAt > KEEP_MILLIS

    fun clear() {
        coordinates = ""
        savedAt = 0L
    }
}
