/*
 * Maps an ad format code to a table from platform number to the SDK ad classes of that format, and
 * reads an integer field out of an ad object by reflection. getAdClasses builds its result from
 * scratch on every call, while readType goes through ReflectionWrapper and turns every failure
 * into -1.
 */
package ad.gather;

import com.anythink.network.gdt.GDTATSplashEyeAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;

import app.reflect.ReflectionWrapper;
import app.strings.StringDecoder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AdClassRegistry {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_REWARD_VIDEO = 1;
    public static final int TYPE_INTERSTITIAL = 2;
    public static final int TYPE_FULL_SCREEN = 3;
    public static final int TYPE_SPLASH = 4;

    /**
     * 按 adType 构建查找表：平台编号 → 对应的 SDK 广告类列表。
     * 其他 adType 返回空表。
     */
    public static HashMap<Integer, List<Class>> getAdClasses(int adType) {
        // A fresh map is built per call, so a caller may add or remove entries without affecting
        // later calls; the lists inside come from Arrays.asList and are fixed-size, so adding to
        // them throws.
        HashMap<Integer, List<Class>> map = new HashMap<>();

        if (adType == TYPE_SPLASH) {
            // Keys 15 and 46 receive identical class lists in every branch, and key 8 lists two
            // classes here, so a lookup may need to test more than one class per platform.
            map.put(15, Arrays.asList(CSJSplashAd.class));
            map.put(8, Arrays.asList(SplashAD.class, GDTATSplashEyeAd.class));
            map.put(22, Arrays.asList(SplashAd.class));
            map.put(28, Arrays.asList(KsSplashScreenAd.class));
            map.put(46, Arrays.asList(CSJSplashAd.class));
        } else if (adType == TYPE_REWARD_VIDEO) {
            map.put(15, Arrays.asList(TTRewardVideoAd.class));
            map.put(8, Arrays.asList(RewardVideoAD.class, UnifiedInterstitialAD.class));
            map.put(22, Arrays.asList(RewardVideoAd.class));
            map.put(28, Arrays.asList(KsRewardVideoAd.class));
            map.put(46, Arrays.asList(TTRewardVideoAd.class));
        } else if (adType == TYPE_FULL_SCREEN) {
            map.put(15, Arrays.asList(TTFullScreenVideoAd.class, TTNativeExpressAd.class));
            map.put(8, Arrays.asList(UnifiedInterstitialAD.class));
            map.put(22, Arrays.asList(FullScreenVideoAd.class, ExpressInterstitialAd.class));
            map.put(28, Arrays.asList(KsFullScreenVideoAd.class, KsInterstitialAd.class));
            map.put(46, Arrays.asList(TTFullScreenVideoAd.class, TTNativeExpressAd.class));
        }

        // TYPE_NONE, TYPE_INTERSTITIAL and any other value reach here with no entries; for
        // example, getAdClasses(2) returns an empty map, not null.
        return map;
    }

    /**
     * 通过反射读取广告对象中某个字段的整数值。
     * 失败返回 -1。
     */
    public static int readType(Object ad) {
        try {
            // getField returns an empty wrapper rather than throwing when the field is missing, so
            // the target is null and unboxing it throws, which yields -1; a value that is not an
            // Integer fails the cast and ends the same way.
            Object typeObj = ReflectionWrapper.wrap(ad)
                    .getField(StringDecoder.decode("", ""))
                    .target;
            return (int) typeObj;
        } catch (Exception e) {
            return -1;
        }
    }
}
