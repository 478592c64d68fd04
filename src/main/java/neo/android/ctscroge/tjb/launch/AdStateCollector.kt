/*
 * Reacts to a nullable ad-ready flag: true shows the activity's current ad in the fallback
 * container, false continues the launch at once, and null does nothing. The listener reports ad
 * events back to the activity and tracks them under the launch tag. It also calls
 * startDelayedLaunch on an error, on a price report, or five seconds after a click.
 */
package neo.android.ctscroge.tjb.launch

import ad.core.AdEventListener
import ad.core.AdParamChecks
import app.error.AdErrors
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.util3.gone
import app.util3.visible
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.context.AppLogger

internal class AdStateCollector(private val activity: BaseLauncherActivity) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
      // Each received value is logged before it is handled.
      AppLogger.tag(StringDecoder.decode("", "")).log(StringDecoder.decode("", "") + value)
      when (value) {
        true -> {
          activity.getViewBinding().adFallbackContainer.visible()
          // If currentAd is null, the container is made visible but nothing is shown and no launch
          // call happens here.
          activity.currentAd?.show(
            activity,
            activity.getViewBinding().adFallbackContainer,
            object : AdEventListener {
              override fun onAdShown() {
                EventTracker.trackEvent(activity.launchTag + StringDecoder.decode("", ""))
                // Marks the ad as ready on the activity once the ad is displayed.
                activity.setAdReady(true)
              }

              override fun onAdClicked() {
                // The main ad container is hidden as soon as the ad is clicked.
                activity.getViewBinding().adContainer.gone()
                EventTracker.logEvent(activity.launchTag + StringDecoder.decode("", ""))
                // Runs in lifecycleScope, so the 5000 ms wait is cancelled if the activity is
                // destroyed.
                activity.lifecycleScope.launch {
                  delay(5000)
                  // Skips continuing the launch if the activity has already fallen back.
                  if (!activity.isLaunchFallback()) {
                    activity.startDelayedLaunch()
                  }
                }
              }

              override fun onAdError(adError: AdErrors) {
                activity.startDelayedLaunch()
              }

              override fun onAdPriceReported(
                uuid: String,
                slotId: Int,
                platformId: Int,
                adId: String,
                price: Long,
                adActivityTime: Long,
                requestId: String
              ) {
                AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
                // The fallback container is hidden before the launch continues.
                activity.getViewBinding().adFallbackContainer.gone()
                EventTracker.recordEvent(activity.launchTag + StringDecoder.decode("", ""))
                activity.startDelayedLaunch()
              }
            }
          )
        }
        false -> {
          activity.startDelayedLaunch()
        }
        null -> Unit
      }
    }
  }
