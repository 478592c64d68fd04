/*
 * Pulls a network SDK ad object out of a mediation ATAdInfo by reflection and hands it to
 * GatherEntry.gather to build a detail map. Subclasses supply the ATAdInfo for their own ad
 * wrapper and a table from firm id to SDK classes. gather first searches the adapter for that
 * firm's classes in the table. Firms with no table entry fall back to the shared sdkClasses list,
 * but only when the firm was registered through putFirmValue. Any Exception along the way ends in
 * a null result.
 */
package ad.gather;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.IATBaseAdAdapter;
import com.anythink.network.gdt.GDTATSplashEyeAd;
import com.b.w.core.detail.GatherEntry;
import com.b.w.core.detail.IAdsDetailGather;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ad Detail Base Class
 */

public abstract class AdDetailGather<T> implements IAdsDetailGather<T> {

    /**
     * Replaced on every gather call by the subclass table for the current ad, so calls on the same
     * instance share it; it maps a network firm id to SDK classes tried in list order.
     */
    public HashMap<Integer, List<Class>> firmClasses;

    /**
     * Gather ad details
     */
    @Override
    public Map gather(T param) {
        // Every reflective step below can throw, and the catch turns any Exception into a null
        // result instead of passing it to the caller.
        try {
            ATAdInfo adInfo = getAdInfo(param);
            if (adInfo == null) {
                return null;
            }
            // Must be set before the lookup below; if getFirmClasses returns null, firmClasses.get
            // throws and the catch returns null.
            firmClasses = getFirmClasses(adInfo);
            int firmIdValue = adInfo.getNetworkFirmId();
            // Reads the ATAdInfo field, named by the decoded string, that holds the network
            // adapter; every later search starts from this wrapper.
            final ReflectionWrapper adAdapterWrapper = ReflectionWrapper.wrap(adInfo).getField(StringDecoder.decode("", ""));
            if (adAdapterWrapper == null) {
                return null;
            }

            if (firmClasses.get(firmIdValue) != null) {
                for (Class c : firmClasses.get(firmIdValue)) {
                    // Searches the adapter for a field of type c; the first class in the list
                    // whose field holds a non-null value wins, so list order decides priority.
                    ReflectionWrapper wrapper = adAdapterWrapper.findFieldByType(c);
                    if (wrapper == null || wrapper.object == null) {
                        // When the adapter has no such field, the SDK object is looked for one
                        // level deeper, inside the IATBaseAdAdapter held by this holder field; a
                        // step that finds nothing ends in the catch with null.
                        final ReflectionWrapper adapterHolderWrapper = adAdapterWrapper.getField(StringDecoder.decode("", ""));
                        // retry getting sdkWrapper through the nested ad adapter
                        wrapper = adapterHolderWrapper.findFieldByType(IATBaseAdAdapter.class).findFieldByType(c);
                    }
                    if (wrapper != null && wrapper.object != null) {
                        // Returns on the first match, so later classes in the list are not tried.
                        return GatherEntry.gather(wrapper.object);
                    }
                }
            } else {
                // A firm absent from the table is handled only if it was registered with
                // putFirmValue; an unregistered firm falls through to null.
                if (firmValues != null && firmValues.containsKey(firmIdValue)) {
                    // Scans the shared sdkClasses list in insertion order and takes the first
                    // field of a matching type.
                    for (Class sdkClass : sdkClasses) {
                        final ReflectionWrapper wrapper = adAdapterWrapper.findFieldByType(sdkClass);
                        if (wrapper != null && wrapper.object != null) {
                            Map serialize = GatherEntry.gather(wrapper.object);
                            if (serialize != null) {
                                // Tags the map with the value registered for this firm under the
                                // decoded key; for example, firm 99 registered with value 5 gets
                                // that entry set to 5. A null map is returned unchanged.
                                serialize.put(StringDecoder.decode("", ""), firmValues.get(firmIdValue));
                            }
                            return serialize;
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }

        // Reached when the table list is exhausted without a match, no fallback class matched, or
        // an exception was caught.
        return null;
    }

    public abstract String getKey();

    /**
     * Called once per gather, before the firm id is read; its result replaces firmClasses.
     */
    public abstract HashMap<Integer, List<Class>> getFirmClasses(ATAdInfo adInfo);


    /**
     * Returning null makes gather return null without touching the adapter.
     */
    public abstract ATAdInfo getAdInfo(T t);

    /**
     * Static and created lazily, so it stays null until the first putFirmValue call; every
     * subclass and AdInfoRequestIdGather share it.
     */
    public static Map<Integer, Integer> firmValues;

    /**
     * Keeps the first value seen for a firm id: putFirmValue(99, 7) after putFirmValue(99, 5)
     * leaves 5 in place.
     */
    public static void putFirmValue(Integer firmId, Integer keysValue) {
        if (firmValues == null) {
            firmValues = new HashMap<>();
        }
        if (!firmValues.containsKey(firmId)) {
            firmValues.put(firmId, keysValue);
        }
    }

    /**
     * Returns the shared map itself, or null before any registration.
     */
    public static Map<Integer, Integer> getFirmValues() {
        return firmValues;
    }

    /**
     * Fallback search order for firms without a table entry, grouped by SDK; the static block
     * fills it once, and AdInfoRequestIdGather reads it too.
     */
    public static List<Class> sdkClasses = new ArrayList<>();

    static {
        sdkClasses.add(CSJSplashAd.class);
        sdkClasses.add(TTFullScreenVideoAd.class);
        sdkClasses.add(TTRewardVideoAd.class);

        sdkClasses.add(KsFullScreenVideoAd.class);
        sdkClasses.add(KsInterstitialAd.class);
        sdkClasses.add(KsSplashScreenAd.class);
        sdkClasses.add(KsRewardVideoAd.class);

        sdkClasses.add(UnifiedInterstitialAD.class);
        sdkClasses.add(RewardVideoAD.class);
        sdkClasses.add(SplashAD.class);
        sdkClasses.add(GDTATSplashEyeAd.class);

        sdkClasses.add(RewardVideoAd.class);
        sdkClasses.add(SplashAd.class);
        sdkClasses.add(FullScreenVideoAd.class);
        sdkClasses.add(ExpressInterstitialAd.class);

        // optional SDK classes, added only when present at runtime
        Class loadedClass = ReflectionWrapper.loadClass(StringDecoder.decode("", ""));
        if (loadedClass != null) {
            sdkClasses.add(loadedClass);
        }
        Class otherLoadedClass = ReflectionWrapper.loadClass(StringDecoder.decode("", ""));
        if (otherLoadedClass != null) {
            sdkClasses.add(otherLoadedClass);
        }

    }

    /**
     * Returns the shared list itself, so changes made by a caller affect every later search.
     */
    public static List<Class> getSdkClasses() {
        return sdkClasses;
    }
}
