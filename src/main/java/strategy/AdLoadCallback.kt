/*
 * Receives the parsed ad strategy; adReq may be null.
 */
package strategy

fun interface AdLoadCallback {
    fun onAdLoaded(adReq: AdResponse?)
}
