/*
 * Requests one express feed ad through the mediation SDK, renders each ad it returns and reports
 * it to two listeners. loadAd builds the slot and passes this object to adNative as the load
 * callback. onFeedAdLoad keeps the ads for destroy, pairs each with a position by index and
 * renders it. A FeedRenderListener per ad then passes render, show and click events on with that
 * ad's FeedAdWrapper.
 */
package ads.feed2

import bridevel.DisplayUtils
import ads.feed.AdLoader
import ads.feed.AdPositionListener
import ads.feed.FeedAdListener
import android.view.View
import app.strings.StringDecoder
import com.baidu.mobads.sdk.api.RequestParameters
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.qq.e.ads.cfg.VideoOption
import app.context.AppLogger

class FeedAdLoader(
    private val adPositions: List<Int>,
    val renderCallback: AdPositionListener,
    private val eventListener: FeedAdListener
) : AdLoader, TTAdNative.FeedAdListener {

    private val codeId = ""

    /**
     * Filled only by onFeedAdLoad; destroy walks it but does not clear it.
     */
    val ads: MutableList<TTFeedAd> by lazy { mutableListOf() }

    /**
     * Created on first use, so it binds to whichever activity the provider reports as current at
     * the first loadAd; the safe call passes null when there is no provider.
     */
    val adNative: TTAdNative by lazy {
        TTAdSdk.getAdManager()
            .createAdNative(DisplayUtils.getSettingsHolder().activityProvider?.getCurrentActivity())
    }

    override fun destroy() {
        ads.forEach {
            it.destroy()
        }
    }

    override fun loadAd() {
        // The width in dp is the screen width less a 28 dp margin: on a 1080 px screen at density
        // 3, 1080 - 84 = 996 px, which gives 332 dp.
        val width = DisplayUtils.pxToDp(DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(28f))
        val position = AdSlot.Builder()
            .setCodeId(codeId)
            .setExpressViewAcceptedSize(width.toFloat(), 0f)
            .setAdCount(1)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setVolume(0.7f)
                    .setBidNotify(true)
                    .setExtraObject(
                        StringDecoder.decode("", ""),
                        VideoOption.Builder()
                            .setAutoPlayMuted(true)
                            .setAutoPlayPolicy(1)
                            .build()
                    )
                    .setExtraObject(
                        StringDecoder.decode("", ""),
                        RequestParameters.Builder()
                            .downloadAppConfirmPolicy(2)
                            .build()
                    )
                    .setExtraObject(
                        StringDecoder.decode("", ""),
                        true
                    ).setExtraObject(
                        StringDecoder.decode("", ""),
                        1000
                    ).setExtraObject(
                        StringDecoder.decode("", ""),
                        2000
                    ).setExtraObject(
                        StringDecoder.decode("", ""),
                        DownAPPConfirmPolicy.NOConfirm
                    )
                    .build()
            )
            .build()
        // Results arrive on onFeedAdLoad or onError of this object.
        adNative.loadFeedAd(position, this)
    }

    override fun onError(p0: Int, p1: String) {
        // Only the error code is logged; the message is dropped and no listener is told.
        AppLogger.instance.log(StringDecoder.decode("", "") + p0)
    }

    override fun onFeedAdLoad(p0: List<TTFeedAd>?) {
        AppLogger.instance.log(StringDecoder.decode("", "") + p0)
        p0?.let { ads.addAll(it) }
        // Ad i is paired with adPositions[i], so adPositions needs at least as many entries as
        // there are ads; with an ad count of 1, only index 0 is read. The listener is set before
        // render so that it receives the render result.
        p0?.forEachIndexed { index, ttFeedAd ->
            ttFeedAd.setExpressRenderListener(FeedRenderListener(adPositions[index], ttFeedAd))
            ttFeedAd.render()
        }
    }

    inner class FeedRenderListener(
        private val feedPosition: Int,
        private val nativeAd: TTFeedAd
    ) : MediationExpressRenderListener {

        /**
         * Built once per ad, so every callback passes the same wrapper instance to the listeners.
         */
        private val wrapper: FeedAdWrapper = FeedAdWrapper(nativeAd)

        override fun onRenderSuccess(p0: View, p1: Float, p2: Float, p3: Boolean) {
            AppLogger.instance.log(StringDecoder.decode("", "") + feedPosition)
            renderCallback.onAdPosition(feedPosition, wrapper)
        }

        override fun onAdShow() {
            AppLogger.instance.log(StringDecoder.decode("", "") + feedPosition)
            val ecpm = nativeAd.mediationManager.showEcpm.ecpm
            AppLogger.instance.log(StringDecoder.decode("", "") + ecpm)
            // onAdLoaded fires at show time, after onRenderSuccess has already handed out the
            // wrapper.
            eventListener.onAdLoaded(wrapper)
        }

        override fun onAdClick() {
            AppLogger.instance.log(StringDecoder.decode("", "") + feedPosition)
            eventListener.onAdClicked(wrapper)
        }

        override fun onRenderFail(p0: View?, p1: String?, p2: Int) {
            // A failed render is only logged, so renderCallback never receives this position.
            AppLogger.instance.log(StringDecoder.decode("", "") + feedPosition)
        }

    }
}
