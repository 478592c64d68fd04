/*
 * Merges the results of several parallel ad requests into one listener. The first FlyweightAd
 * passed to onAdLoaded is forwarded, and any later ones are only logged. Any other result, null
 * included, counts as a failure. Once failures reach listSize, a FailedAd carrying
 * ServerUnavailableError is forwarded instead.
 */
package adload

import ad.core.FailedAd
import ad.core.AdLoadListener
import ad.core.AdPresenter
import ad.core.FlyweightAd
import app.error.ServerUnavailableError
import app.context.AppLogger
import app.strings.StringDecoder

// Forwards the first loaded ad; reports a failure once every request in the list has failed
class ParallelLoadCallback(val parallelAdFlyweightCallback: AdLoadListener, val listSize: Int) :
    AdLoadListener {
    /**
     * Counts only non-FlyweightAd results; successes never raise it.
     */
    var receivedCount = 0
    var delivered = false
    override fun onAdLoaded(adFlyweight: AdPresenter?) {
        if (adFlyweight is FlyweightAd) {
            if (!delivered) {
                AppLogger.tag(StringDecoder.decode("","",))
                    .log(StringDecoder.decode("","",) + receivedCount + ".")
                parallelAdFlyweightCallback.onAdLoaded(adFlyweight)
                delivered = true
            } else {
                AppLogger.tag(StringDecoder.decode("","",))
                    .log(StringDecoder.decode("","",))
            }
        } else {
            receivedCount++

            val logger = AppLogger
            logger.tag(StringDecoder.decode("","",))
                .log(StringDecoder.decode("","",) + receivedCount + ",")

            // Equality fires once: with listSize 3 the third failure reports, but a fourth would
            // not.
            if (receivedCount == listSize) {
                logger.tag(StringDecoder.decode("","",))
                    .log(StringDecoder.decode("","",))
                parallelAdFlyweightCallback.onAdLoaded(FailedAd(ServerUnavailableError()))
            }
        }
    }

}
