package bridevel

import ad.core.AdRegistry

/** Names of the ad platforms, by platformId: the registered loader's class name. */
object AdPlatforms {
    fun getInstanceLazy(): AdPlatforms = this
    fun getPlatformName(platformId: Int): String? = AdRegistry.getAdLoader(platformId)?.javaClass?.simpleName
}
