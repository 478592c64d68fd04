/*
 * Records an ad load result on the activity and tracks an event prefixed with its launch tag, then
 * runs onDone in both the loaded and failed cases.
 */
package neo.android.ctscroge.tjb.launch

import ad.core.AdPresenter
import app.strings.StringDecoder
import app.tracking.EventTracker

class AdLoadCallback(
    private val activity: BaseLauncherActivity,
    private val onDone: () -> Unit,
) : adload.AdLoadCallback {
    override fun onAdLoaded(adFlyweight: AdPresenter) {
        EventTracker.trackEvent(activity.launchTag + StringDecoder.decode("", ""))
        // The presenter is stored before the flow turns true, so observers reacting to true can
        // read it.
        activity.currentAd = adFlyweight
        activity.loadingFlow.value = true
        onDone.invoke()
    }

    override fun onAdFailed() {
        EventTracker.trackEvent(activity.launchTag + StringDecoder.decode("", ""))
        // Failure leaves currentAd as it was.
        activity.loadingFlow.value = false
        onDone.invoke()
    }
}
