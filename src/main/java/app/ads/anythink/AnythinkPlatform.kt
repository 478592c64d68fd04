/*
 * Connects the AnyThink SDK to the AdLoader framework. Each create method maps a slot kind to a
 * presenter class. initSdk sets up debug logging, the privacy config and the custom map built by
 * onReset, then calls ATSDK.init, so those settings are already in place when init runs.
 */
package app.ads.anythink

import bridevel.DisplayUtils
import bridevel.AppendHelper
import ad.core.AdLoader
import ad.core.AdPresenter
import ad.core.AdSlotInfo
import android.content.Context
import app.strings.StringDecoder
import com.anythink.core.api.ATSDK
import app.context.AppLogger

class AnythinkPlatform : AdLoader() {

  override val adType: Int get() = 1002

  override fun createReward(container: AdSlotInfo): AdPresenter = InterstitialAdapter(container)

  override fun createDraw(container: AdSlotInfo): AdPresenter = AnythinkBannerAd(container)

  override fun createBanner(container: AdSlotInfo): AdPresenter = AnythinkNativeAd(container)

  override fun createExpress(container: AdSlotInfo): AdPresenter = AnythinkNativeAd(container)

  override fun createFullscreen(container: AdSlotInfo): AdPresenter = InterstitialAdapter(container)

  override fun createNative(container: AdSlotInfo): AdPresenter = RewardVideoAd2(container)

  override fun createSplash(container: AdSlotInfo): AdPresenter = SplashAd2(container)

  override fun createInstreamNative(container: AdSlotInfo): AdPresenter =
    InterstitialAdapter(container)

  override fun initSdk(context: Context) {
    val key = cacheKey
    // A null or empty cacheKey skips all SDK setup, including the custom map.
    if (key.isNullOrEmpty()) return

    val config = DisplayUtils.instance.getConfig()
    val isDebug = config.debugMode
    ATSDK.setNetworkLogDebug(isDebug)
    // In debug mode the SDK also runs integration checks and logs test-device info.
    if (isDebug) {
      ATSDK.integrationChecking(context)
      ATSDK.testModeDeviceInfo(context) { deviceInfo ->
        AppLogger.instance.error(AppendHelper.appendTo("", "", StringBuilder(), deviceInfo))
      }
    }
    ATSDK.setATPrivacyConfig(PrivacyConfigImpl())
    // Builds the custom map before init so it is supplied at startup.
    onReset()
    ATSDK.init(
      context,
      cacheKey,
      DisplayUtils.instance.getConfig().adConfig.getAppName()
    )
  }

  override fun onReset() {
    // Entries are four config values: device id (also prefixed with appTag), idfv and network.
    val map = HashMap<String, String>()
    val displayUtils = DisplayUtils.instance
    map[StringDecoder.decode("", "")] =
      "${displayUtils.getConfig().appTag}" + "" + displayUtils.getConfig().adConfig.getDeviceId()
    map[StringDecoder.decode("", "")] = displayUtils.getConfig().adConfig.getIdfv()
    map[StringDecoder.decode("", "")] = displayUtils.getConfig().adConfig.getNetwork()
    map[StringDecoder.decode("", "")] = displayUtils.getConfig().adConfig.getDeviceId()
    AppLogger.tag(StringDecoder.decode("", ""))
      .error(StringDecoder.decode("", "") + displayUtils.getConfig().adConfig.getNetwork())
    // Values are read from the config on each call, so calling onReset again sends the current
    // values.
    ATSDK.initCustomMap(map)
  }
}
