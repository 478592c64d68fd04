/*
 * Forwards one-time setup and strategy updates to the ConductProxy instance, and registers and
 * looks up loaders in AdRegistry by platform id.
 */
package bridevel

import ad.core.AdLoader
import ad.core.AdRegistry
import android.app.Application

/**
 * Single entry point of the cluster; initialization runs only once.
 */
object ClusterFacade {
    private var initialized: Boolean = false

    /**
     * Returns the object itself; Java sees the getter as instanceRef.
     */
    @get:JvmName("instanceRef")
    val instance: ClusterFacade get() = this

    @JvmStatic
    fun initialize(application: Application, clusterConfig: MediationConfig2) {
        // Later calls return here, so any config passed after the first call is ignored.
        if (initialized) return

        // Set before the proxy call, so initialization is not retried if that call fails.
        initialized = true

        ConductProxy
            .getInstance()
            .initialize(application, clusterConfig)
    }

    @JvmStatic
    fun updateStrategy(strategy: String) {
        ConductProxy.getInstance().applyStrategy(strategy)
    }

    fun registerContent(platformId: Int, contentWorkshop: AdLoader) {
        AdRegistry
            .registerContent(platformId, contentWorkshop)
    }

    fun registerAd(platformId: Int, adWorkshop: AdLoader) {
        AdRegistry
            .registerAd(platformId, adWorkshop)
    }

    fun getAd(platformId: Int): AdLoader? {
        return AdRegistry
            .getAdLoader(platformId)
    }
}
