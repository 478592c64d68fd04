package ad.nativeview

import app.strings.StringDecoder
import com.qq.e.ads.nativ.NativeUnifiedADData

object ViewFactory {

  /**
   * Loads the wrapper class named by [modelId] reflectively; returns null when it cannot be created.
   */
  fun createNativeAd(modelId: String?, nativeUnifiedADData: NativeUnifiedADData): NativeAdWrapper? {
    try {
      val clazz = Class.forName(StringDecoder.decode("", "") + modelId)
      val instance =
          clazz.getConstructor(NativeUnifiedADData::class.java).newInstance(nativeUnifiedADData)
      return instance as NativeAdWrapper
    } catch (e: Exception) {
    }
    return null
  }
}
