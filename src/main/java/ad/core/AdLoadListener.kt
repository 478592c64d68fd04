/*
 * Delivers the result of an ad load, which may be null.
 */
package ad.core

interface AdLoadListener {
    fun onAdLoaded(adFlyweight: AdPresenter?)
}
