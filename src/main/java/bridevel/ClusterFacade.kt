package bridevel

import ad.core.AdLoader
import ad.core.AdRegistry
import android.app.Application
import app.lifecycle.ComponentBase

/**
 * Single entry point of the cluster; initialization runs only once.
 */
object ClusterFacade {
    private var initialized: Boolean = false

    @JvmStatic
    fun initialize(application: Application, clusterConfig: MediationConfig2) {
        if (initialized) return

        initialized = true

        ConductProxy
            .getInstance()
            .initialize(application, clusterConfig)
    }

    @JvmStatic
    fun updateStrategy(strategy: String) {
        ConductProxy.getInstance().dispatchStrategy(strategy)
    }

    fun registerContent(platformId: Int, contentWorkshop: ComponentBase) {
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
