package adset

import bridevel.ClusterFacade

/** The ad strategy store: a strategy the app's server hands over is applied to the ad layer (and kept by it). */
object AdsetManager {
    @JvmStatic
    fun saveStrategyFile(strategy: String) = ClusterFacade.updateStrategy(strategy)
}
