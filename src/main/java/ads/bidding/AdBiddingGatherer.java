/*
 * Pulls a detail map out of a TTClientBidding object, but only when the configuration switch is
 * non-zero. gather asks MatchFinder for the best-scoring field value and branches on that match's
 * tag. Some tags send the value to ObjectParser. Others search one level of nested fields for a
 * listed interstitial, reward-video or splash ad class and hand the first hit to GatherEntry. When
 * a map is produced, the match score is added to it under a decoded key. Any exception yields
 * null.
 */
package ads.bidding;

import app.reflect.ReflectionHelper;
import app.strings.StringDecoder;

import com.anythink.network.gdt.GDTATSplashEyeAd;
import com.b.w.core.detail.GatherEntry;
import com.b.w.core.detail.IAdsDetailGather;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * 广告竞价信息采集器
 * 负责采集广告竞价相关信息
 * 包括TTClientBidding的各种广告实例字段
 */
public class AdBiddingGatherer implements IAdsDetailGather<TTClientBidding>{

    /*
     * 从对象中查找广告对象
     * 检查对象字段的值的字段，找到匹配类型的广告对象
     */
    public final Object findAdObject(Object src, List<Class> adClasses) throws IllegalAccessException {
        // Searches exactly two levels deep: each field value of src is read, and that value's own
        // fields are scanned for one whose declared type is in adClasses. A field of src that
        // itself holds an ad is not returned.
        for (Field f : ReflectionHelper.getAllFields(src.getClass())) {
            // Needed so that private fields of the SDK objects can be read with get.
            f.setAccessible(true);
            Class<?> type = f.getType();
            // 过滤基本类型、String 及指定包名前缀的类
            if (!isGatherableType(type)) continue;
            Object fieldValue = f.get(src);
            // A null field has no nested fields to scan, so it is skipped.
            if (fieldValue == null) continue;
            // 检查字段值的字段是否为目标类型
            for (Field subField : ReflectionHelper.getAllFields(fieldValue.getClass())) {
                subField.setAccessible(true);
                Class<?> subType = subField.getType();
                if (!isGatherableType(subType)) continue;
                // The declared field type must equal a listed class, so a field declared as a
                // supertype or interface is missed even when it holds a matching ad.
                if (adClasses.contains(subType)) {
                    Object ad = subField.get(fieldValue);
                    // The first non-null match wins, in field iteration order, and a null-valued
                    // match field does not stop the search.
                    if (ad != null) return ad;
                }
            }
        }
        // Reached when no nested field of a listed type holds a value.
        return null;
    }

    /*
     * 判断类型是否可采集
     * 过滤基本类型、String 及指定包名前缀的类
     */
    public final boolean isGatherableType(Class<?> type) {
        // Rejects primitives, String and any class whose name starts with one of four decoded
        // prefixes, so reflection never descends into them.
        return !type.isPrimitive() && type != String.class 
                && !type.getName().startsWith(StringDecoder.decode("", ""))
                && !type.getName().startsWith(StringDecoder.decode("", "")) 
                && !type.getName().startsWith(StringDecoder.decode("", ""))
                && !type.getName().startsWith(StringDecoder.decode("", ""));
    }
    /**
     * 广告竞价数据采集入口
     * @param ttClientBidding 采集数据，TTClientBidding类型对象
     * @return 竞价数据映射表
     */
    @Override
    public Map gather(TTClientBidding ttClientBidding){
        try{
            // A zero switch disables gathering, and the method falls straight through to return
            // null.
            int switchValue = ConfigSwitch.getSwitchValue();
            if (switchValue != 0) {
                MatchFinder.ScoredMatch scoredMatch = MatchFinder.findBestInFields(ttClientBidding);
                Object matched = scoredMatch.getValue();
                // With no matching field, the whole bidding object is parsed instead, and no score
                // is added.
                if (matched == null) {
                    return ObjectParser.parseObject(ttClientBidding, switchValue);
                }
                Map result;
                String tag = scoredMatch.getTag();
                // Tags are compared against decoded constants in order, and the first equal one
                // selects the branch.
                if (StringDecoder.decode("", "").equals(tag)) {
                    result = ObjectParser.parseObject(matched, switchValue);
                    if (result == null) {
                        // If parsing with the current switch value gives nothing, a second parse
                        // is tried with the fixed value 6416.
                        result = ObjectParser.parseObject(matched, 6416);
                    }
                    if (result != null) {
                        // The score is attached only to a non-null map, so a null result is
                        // returned as is.
                        result.put(StringDecoder.decode("", ""), scoredMatch.getScore());
                    }
                    return result;
                } else if (StringDecoder.decode("", "").equals(tag)) {
                    // In the three ad-class branches, a failed findAdObject falls through to
                    // return null without any ObjectParser fallback.
                    List<Class> targetTypes = new ArrayList<>();
                    targetTypes.add(UnifiedInterstitialAD.class);
                    targetTypes.add(RewardVideoAD.class);
                    targetTypes.add(SplashAD.class);
                    targetTypes.add(GDTATSplashEyeAd.class);
                    Object found = findAdObject(matched, targetTypes);
                    if (found != null) {
                        result = GatherEntry.gather(found);
                        if (result != null) {
                            result.put(StringDecoder.decode("", ""), scoredMatch.getScore());
                        }
                        return result;
                    }
                } else if (StringDecoder.decode("", "").equals(tag)) {
                    List<Class> targetTypes = new ArrayList<>();
                    targetTypes.add(KsFullScreenVideoAd.class);
                    targetTypes.add(KsInterstitialAd.class);
                    targetTypes.add(KsSplashScreenAd.class);
                    targetTypes.add(KsRewardVideoAd.class);
                    Object found = findAdObject(matched, targetTypes);
                    if (found != null) {
                        result = GatherEntry.gather(found);
                        if (result != null) {
                            result.put(StringDecoder.decode("", ""), scoredMatch.getScore());
                        }
                        return result;
                    }
                } else if (StringDecoder.decode("", "").equals(tag)) {
                    List<Class> targetTypes = new ArrayList<>();
                    targetTypes.add(RewardVideoAd.class);
                    targetTypes.add(SplashAd.class);
                    targetTypes.add(FullScreenVideoAd.class);
                    targetTypes.add(ExpressInterstitialAd.class);
                    Object found = findAdObject(matched, targetTypes);
                    if (found != null) {
                        result = GatherEntry.gather(found);
                        if (result != null) {
                            result.put(StringDecoder.decode("", ""), scoredMatch.getScore());
                        }
                        return result;
                    }
                } else {
                    // Any unrecognised tag, including a null one, gets the same
                    // parse-then-fallback handling as the first branch.
                    result = ObjectParser.parseObject(matched, switchValue);
                    if (result == null) {
                        result = ObjectParser.parseObject(matched, 6416);
                    }
                    if (result != null) {
                        result.put(StringDecoder.decode("", ""), scoredMatch.getScore());
                    }
                    return result;
                }
            }
            return null;
        }catch (Exception ignored){
            // Reflection failures and other exceptions are swallowed, so callers see null exactly
            // as when the switch is off.
            return null;
        }

    }

}
