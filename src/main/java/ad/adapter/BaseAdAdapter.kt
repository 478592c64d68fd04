/*
 * Shared base for the Kuaishou adapters: it builds the request KsScene once and turns eCPM values
 * into strings.
 */
package ad.adapter

import ad.core.FlyweightAd
import com.kwad.sdk.api.KsScene

abstract class BaseAdAdapter(adInfo: ad.core.AdSlotInfo) : FlyweightAd(adInfo) {
    open fun prepareBuilder(builder: KsScene.Builder): KsScene.Builder {
        return builder
    }

    /**
     * Built on first read of scene and reused after that. platformAdId is parsed with toLong, so
     * null gives 0 and non-numeric text throws.
     */
    val sceneLazy = lazy {
        prepareBuilder(KsScene.Builder(adInfo.platformAdId?.toLong() ?: 0L)).build()
    }
    val scene: KsScene
        get() = sceneLazy.value

    /**
     * A null eCPM gives "0".
     */
    fun formatEcpm(originalECPM: Int?): String {
        return (originalECPM ?: 0).toString()
    }

    fun Int.toPrice(): String = formatEcpm(this)
}
