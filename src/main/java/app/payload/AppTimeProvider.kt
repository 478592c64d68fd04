/*
 * Forwards to ServerClock. Both instance and Timer.instance return this same object, for callers
 * that expect a singleton accessor.
 */
package app.payload

/** The server-synced wall clock in milliseconds ([ServerClock]). */
object AppTimeProvider {
    fun elapsedMillis(): Long = ServerClock.elapsedMillis()

    fun syncIfDue() = ServerClock.syncIfDue()

    @JvmStatic
    val instance: AppTimeProvider get() = this

    object Timer {
        @JvmStatic
        val instance: AppTimeProvider get() = AppTimeProvider
    }
}
