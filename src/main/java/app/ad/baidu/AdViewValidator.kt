package app.ad.baidu

import android.app.Activity
import android.view.ViewGroup
import app.strings.StringDecoder
import kotlin.jvm.internal.Intrinsics

object AdViewValidator {
    // Throws if the activity or the view is null; each pair of strings is decoded for the report.
    @JvmStatic
    fun validateAdView(adSlotId:String,adTypeName:String,activity: Activity?,placement:String,source:String,view: ViewGroup?) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode(adSlotId, adTypeName))
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode(placement, source))
    }
}
