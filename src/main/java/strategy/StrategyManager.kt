package strategy

import alnolix.AlnoLixFetcher

/**
 * Asks the app's server for the ad strategy (alnolix.AlnoLixFetcher, which hands it to the ad layer), then runs
 * [permission] (the permission step) and [show] (the follow-up display), whether it arrived or not.
 */
object StrategyManager {
    @JvmStatic
    fun fetchStrategy(permission: () -> Unit = {}, show: () -> Unit = {}) {
        val next = {
            permission()
            show()
        }
        AlnoLixFetcher.fetchStrategy(onSuccess = next, onFailed = next)
    }
}
