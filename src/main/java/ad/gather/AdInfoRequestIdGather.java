/*
 * Extracts a request id string from the SDK ad object held by an ATAdInfo's adapter. It uses the
 * same reflective search as AdDetailGather but calls GatherEntry.getRequestId. Its own static firm
 * table covers only reward and interstitial classes. Other firms fall back to AdDetailGather's
 * shared sdkClasses list, but only if they were registered there through putFirmValue. Misses and
 * exceptions return null.
 */
package ad.gather;

import app.reflect.ReflectionWrapper;
import app.reflect.RequestIdGather;
import app.strings.StringDecoder;
import com.anythink.core.api.ATAdInfo;
import com.b.w.core.detail.GatherEntry;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AdInfoRequestIdGather implements RequestIdGather<ATAdInfo> {

    // SDK ad classes to search the adapter for, keyed by network firm id
    public static HashMap<Integer, List<Class>> classesByFirm = new HashMap<>();

    static {
        classesByFirm.put(NetworkFirmIds.PANGLE_FIRM_ID, Arrays.asList(TTRewardVideoAd.class));
        // For this firm the reward class is tried before the interstitial class, so an adapter
        // holding both yields the reward ad's id.
        classesByFirm.put(NetworkFirmIds.GDT_FIRM_ID, Arrays.asList(RewardVideoAD.class, UnifiedInterstitialAD.class));
        classesByFirm.put(NetworkFirmIds.BAIDU_FIRM_ID, Arrays.asList(RewardVideoAd.class));
        classesByFirm.put(NetworkFirmIds.KUAISHOU_FIRM_ID, Arrays.asList(KsRewardVideoAd.class));
        // This second Pangle id maps to the same class as the first.
        classesByFirm.put(NetworkFirmIds.PANGLE_ALT_FIRM_ID, Arrays.asList(TTRewardVideoAd.class));
    }

    @Override
    public String gather(ATAdInfo atAdInfo) {
        if (atAdInfo == null) {
            return null;
        }

        try {
            int firmIdValue = atAdInfo.getNetworkFirmId();
            // Same adapter field read as in AdDetailGather.gather; a null wrapper means there is
            // nothing to search.
            final ReflectionWrapper adAdapterWrapper = ReflectionWrapper.wrap(atAdInfo).getField(StringDecoder.decode("", ""));
            if (adAdapterWrapper == null) {
                return null;
            }

            // Unlike AdDetailGather, there is no retry through a nested adapter, so a miss in the
            // direct fields returns null.
            if (classesByFirm.get(firmIdValue) != null) {
                for (Class c : classesByFirm.get(firmIdValue)) {
                    final ReflectionWrapper wrapper = adAdapterWrapper.findFieldByType(c);
                    if (wrapper != null && wrapper.object != null) {
                        return GatherEntry.getRequestId(wrapper.object);
                    }
                }
            } else {
                // Depends on the static registry filled through AdDetailGather.putFirmValue;
                // before any registration this branch returns null.
                if (AdDetailGather.getFirmValues() != null && AdDetailGather.firmValues.containsKey(firmIdValue)) {
                    for (Class sdkClass : AdDetailGather.sdkClasses) {
                        final ReflectionWrapper wrapper = adAdapterWrapper.findFieldByType(sdkClass);
                        if (wrapper != null && wrapper.object != null) {
                            return GatherEntry.getRequestId(wrapper.object);
                        }
                    }
                }

            }
        } catch (Exception ignored) {

        }

        return null;
    }
}
