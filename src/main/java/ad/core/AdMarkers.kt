package ad.core

/* Marker interfaces the network adapters declare by format. */

/** A splash ad. */
interface AdLoadCallback

/** A full-screen ad that opens its own page. */
interface AppNavigation

/** An interstitial ad. */
interface AdShowable

/** An express interstitial ad. */
interface InterstitialNavigation

/** An interstitial ad backed by ad data. */
interface AdDataCallback

/** A banner ad. */
interface BannerAdListener

/** A feed ad that loads in a list. */
interface AdLoadable

/** A feed ad shown in a container. */
interface AdDisplayable

/** An express ad bound to its host's lifecycle. */
interface AdLifecycleListener

/** A native ad that is told when its activity resumes. */
interface AdLifecycle {
    fun onActivityResume() {}
}

/** A native ad. */
interface NativeAdListener
