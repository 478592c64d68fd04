package app.ads2

/** Review switch: while it is set, the ad and reward UI stays off. Off unless set. */
object ReadinessChecker {
    @Volatile
    var ready: Boolean = false

    fun isReady(): Boolean = ready
}
