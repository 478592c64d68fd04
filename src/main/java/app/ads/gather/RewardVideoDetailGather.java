/*
 * Walks five reflected fields from a RewardVideoAd down to a JSONObject and converts it into a Map
 * with AdDataParser. The caller gets null instead of an exception when anything fails.
 */
package app.ads.gather;

import ads.model.AdDataParser;
import app.reflect.ReflectionWrapper;
import app.strings.StringDecoder;

import com.b.w.core.detail.IAdsDetailGather;
import com.baidu.mobads.sdk.api.RewardVideoAd;

import java.util.Map;

import org.json.JSONObject;

public class RewardVideoDetailGather implements IAdsDetailGather<RewardVideoAd> {

    @Override
    public Map gather(RewardVideoAd ad) {
        try {
            final ReflectionWrapper wrapper = ReflectionWrapper.wrap(ad);
            // The decoded names are evaluated in order, each naming a field on the object reached
            // by the step before it, so their order matters.
            final JSONObject json = (JSONObject) wrapper
                    .field(StringDecoder.decode("", ""))
                    .field(StringDecoder.decode("", ""))
                    .field(StringDecoder.decode("", ""))
                    .field(StringDecoder.decode("", ""))
                    .field(StringDecoder.decode("", ""))
                    .castTo(JSONObject.class);
            if (json != null) {
                final AdDataParser parser = new AdDataParser();
                parser.parse(json);
                return parser.toMap();
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }
}
