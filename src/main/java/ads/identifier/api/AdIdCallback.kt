/*
 * Receives an ad-id request's outcome: the id, or the failure.
 */
package ads.identifier.api

/** Result of [AdIdProvider.requestAdId]. */
interface AdIdCallback {
    fun onSuccess(adId: String?)
    fun onError(e: AdIdException)
}
