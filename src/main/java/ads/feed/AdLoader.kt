/*
 * Interface with a no-argument loadAd and destroy, both returning nothing.
 */
package ads.feed

interface AdLoader {
    fun loadAd()

    fun destroy()
}
