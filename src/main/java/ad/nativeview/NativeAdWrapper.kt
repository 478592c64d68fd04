/*
 * Wraps one NativeUnifiedADData; subclasses build its view for an activity.
 */
package ad.nativeview

import android.app.Activity
import android.view.View
import com.qq.e.ads.nativ.NativeUnifiedADData

abstract class NativeAdWrapper(val nativeAdData: NativeUnifiedADData) {

  abstract fun createAdView(activity: Activity): View
}
