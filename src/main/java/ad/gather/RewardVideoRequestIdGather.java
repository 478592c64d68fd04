/*
 * Finds the request id for a reward video. It reads the adapter behind the ad's top ATAdInfo and
 * branches on the adapter's concrete class rather than on the firm id. For each of the four
 * handled adapters, it looks up that SDK's ad object by field type and passes it to
 * GatherEntry.getRequestId. An unhandled adapter, a missing field or any Exception gives null.
 */
package ad.gather;

import com.alex.AlexGromoreRewardedVideoAdapter;
import com.anythink.core.api.ATAdInfo;
import com.anythink.network.baidu.BaiduATRewardedVideoAdapter;
import com.anythink.network.gdt.GDTATRewardedVideoAdapter;
import com.anythink.network.ks.KSATRewardedVideoAdapter;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.b.w.core.detail.GatherEntry;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import app.reflect.ReflectionWrapper;
import app.reflect.RequestIdGather;
import app.strings.StringDecoder;

public class RewardVideoRequestIdGather implements RequestIdGather<ATRewardVideoAd> {
    public RewardVideoRequestIdGather() {
    }

    @Override
    public String gather(ATRewardVideoAd param) {
        if (param == null) {
            return null;
        }
        try {
            ATAdInfo atAdInfo = param.checkAdStatus().getATTopAdInfo();
            if (atAdInfo == null) {
                return null;
            }
            // A failure while reading this field lands in the catch, and the method returns null.
            final ReflectionWrapper adAdapterWrapper = ReflectionWrapper.wrap(atAdInfo).getField(StringDecoder.decode("", ""));
            Object adAdapterParam = adAdapterWrapper.object;
            if (adAdapterParam instanceof GDTATRewardedVideoAdapter) {

                // The reward ad is tried first; the interstitial lookup below runs only when no
                // reward object is present.
                final ReflectionWrapper rewardVideoAd = adAdapterWrapper.findFieldByType(RewardVideoAD.class);
                if (rewardVideoAd != null && rewardVideoAd.object != null) {
                    return GatherEntry.getRequestId(rewardVideoAd.object);
                }

                // Because this runs second, a GDT adapter holding both objects reports the reward
                // ad's id.
                final ReflectionWrapper unifiedInterstitialAD = adAdapterWrapper.findFieldByType(UnifiedInterstitialAD.class);
                if (unifiedInterstitialAD != null && unifiedInterstitialAD.object != null) {
                    return GatherEntry.getRequestId(unifiedInterstitialAD.object);
                }

            } else if (adAdapterParam instanceof AlexGromoreRewardedVideoAdapter) {
                // The Gromore adapter is searched only for the Pangle reward class; no other types
                // are tried for it.
                final ReflectionWrapper csjAdWrapper = adAdapterWrapper.findFieldByType(TTRewardVideoAd.class);
                // The instanceof test both rejects a null value and confirms the type that
                // findFieldByType matched.
                if (csjAdWrapper != null && csjAdWrapper.object instanceof TTRewardVideoAd) {
                   return GatherEntry.getRequestId(csjAdWrapper.object);
                }

            } else if (adAdapterParam instanceof KSATRewardedVideoAdapter) {
                final ReflectionWrapper ksAdWrapper = adAdapterWrapper.findFieldByType(KsRewardVideoAd.class);
                if (ksAdWrapper != null && ksAdWrapper.object != null) {
                    return GatherEntry.getRequestId(ksAdWrapper.object);
                }
            } else if (adAdapterParam instanceof BaiduATRewardedVideoAdapter) {
                final ReflectionWrapper baiduValue = adAdapterWrapper.findFieldByType(RewardVideoAd.class);
                if (baiduValue != null && baiduValue.object instanceof RewardVideoAd) {
                    // Any adapter outside these four branches falls through to the final null.
                    return GatherEntry.getRequestId(baiduValue.object);
                }
            }
        } catch (Exception ignored) {

        }
        return null;
    }
}
