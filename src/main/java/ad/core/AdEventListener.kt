/*
 * Receives ad display, click and error events, plus a price report keyed by slot, platform and
 * request identifiers.
 */
package ad.core

import app.error.AdErrors

interface AdEventListener {
    fun onAdShown()
    fun onAdClicked()
    fun onAdError(adError: AdErrors)
    fun onAdPriceReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String)
}
