/*
 * Reads the advertising identifier through the imported AdvertisingIdClient. isAdIdAvailable
 * answers synchronously, while requestAdId returns at once and runs the lookup in a coroutine on
 * Dispatchers.IO, so the callback is invoked on a background thread.
 */
package ads.identifier.provider

import android.content.Context
import com.hihonor.ads.identifier.AdvertisingIdClient
import ads.identifier.api.AdIdCallback
import ads.identifier.api.AdIdException
import ads.identifier.api.AdIdProvider
import ads.identifier.api.AdLogger
import app.strings.StringDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Honor
 */
internal class HonorAdIdProvider(
    private val context: Context
) : AdIdProvider {

    override fun isAdIdAvailable(): Boolean {
        return AdvertisingIdClient.isAdvertisingIdAvailable(context)
    }

    override fun requestAdId(getter: AdIdCallback?) {
        // GlobalScope ties the coroutine to no lifecycle, so it keeps running after the caller
        // goes away; with a null getter the lookup still runs but its result is dropped.
        GlobalScope.launch(Dispatchers.IO) {
            AdLogger.log(StringDecoder.decode("", ""))
            // runCatching turns any exception from the client into null, so a failed lookup takes
            // the same error branch as a missing result.
            val adIdInfo: AdvertisingIdClient.Info? = runCatching { AdvertisingIdClient.getAdvertisingIdInfo(context) }.getOrNull()
            if (adIdInfo == null) {
                getter?.onError(AdIdException(StringDecoder.decode("", "")))
            } else if (adIdInfo.isLimit) {
                // When the limit flag is set, the identifier is withheld and the caller gets an
                // error instead.
                getter?.onError(AdIdException(StringDecoder.decode("", "")))
            } else {
                AdLogger.log(StringDecoder.decode("", ""))
                getter?.onSuccess(adIdInfo.id)
            }
        }
    }
}
