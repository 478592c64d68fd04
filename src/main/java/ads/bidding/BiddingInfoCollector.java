/*
 * Builds a small map from the best-scoring field value of a TTClientBidding object. There can be
 * up to three entries: the match score, plus the int and String results of two no-argument public
 * methods found by decoded names. Each lookup has its own try block, so a missing method or a
 * wrong return type only drops that entry.
 */
package ads.bidding;

import app.strings.StringDecoder;

import com.bytedance.sdk.openadsdk.TTClientBidding;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/*
 * 竞价信息收集器
 * 负责收集广告竞价相关信息
 */
public class BiddingInfoCollector {

    /**
     * 竞价信息采集入口
     * @param ttClientBidding 采集数据，TTClientBidding类型对象
     * @return 竞价信息映射表
     */
    public static Map collect(TTClientBidding ttClientBidding){
        Map bidMessage;
        try {
            int version = ConfigSwitch.getSwitchValue();
            // A zero switch returns null here, before any map is built.
            if (version == 0) return null;
            bidMessage = new HashMap();
            MatchFinder.ScoredMatch scoredMatch = MatchFinder.findBestInFields(ttClientBidding);
            Object target = scoredMatch.getValue();
            // Unlike AdBiddingGatherer, a missing match gives null rather than a parse of the
            // whole object.
            if (target == null) return null;
            try{
                // getMethod only finds public methods, inherited ones included. This method is
                // never invoked; its existence alone decides whether the score is stored.
                Method method = target.getClass().getMethod(StringDecoder.decode("", ""));
                method.setAccessible(true);
                bidMessage.put(StringDecoder.decode("", ""), scoredMatch.getScore());
            }catch (Exception ignored){
            }
            try{
                Method method = target.getClass().getMethod(StringDecoder.decode("", ""));
                method.setAccessible(true);
                // The result is unboxed from Integer. Any other return type throws
                // ClassCastException and a null return throws NullPointerException, and either one
                // skips the entry.
                int intValue = (int) method.invoke(target);
                bidMessage.put(StringDecoder.decode("", ""), intValue);
            }catch (Exception ignored){
            }
            try{
                Method method = target.getClass().getMethod(StringDecoder.decode("", ""));
                method.setAccessible(true);
                // A null String result is still stored, since HashMap accepts null values.
                String stringValue = (String) method.invoke(target);
                bidMessage.put(StringDecoder.decode("", ""), stringValue);
            }catch (Exception ignored){
            }
        } catch (Exception ignored) {
            return null;
        }
        // The map can be empty if none of the three methods were found.
        return bidMessage;
    }
}
