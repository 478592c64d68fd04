package strategy

/**
 * Asks for the ad strategy after a login, then runs [permission] (the permission step) and [show] (the follow-up
 * display). The strategy request itself is not in the app's sources (the mediation reads its strategy at start-up),
 * so the steps run at once.
 */
object StrategyManager {
    @JvmStatic
    fun fetchStrategy(permission: () -> Unit = {}, show: () -> Unit = {}) {
        permission()
        show()
    }
}
