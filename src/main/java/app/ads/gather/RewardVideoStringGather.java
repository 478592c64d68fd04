/*
 * Follows the same five-field reflective path from a RewardVideoAd to a JSONObject, but returns a
 * single string value from it rather than a parsed Map.
 */
package app.ads.gather;

import app.reflect.ReflectionWrapper;
import app.reflect.StringGather;
import app.strings.StringDecoder;

import com.baidu.mobads.sdk.api.RewardVideoAd;

import org.json.JSONObject;

public class RewardVideoStringGather implements StringGather<RewardVideoAd> {

    @Override
    public String gather(RewardVideoAd ad) {
        try {
            final ReflectionWrapper wrapper = ReflectionWrapper.wrap(ad);
            final JSONObject json = (JSONObject) wrapper
                    .field(StringDecoder.decode("", ""))
                    .field(StringDecoder.decode("", ""))
                    .field(StringDecoder.decode("", ""))
                    .field(StringDecoder.decode("", ""))
                    .field(StringDecoder.decode("", ""))
                    .castTo(JSONObject.class);
            // optString returns an empty string rather than null for a missing key, so a null
            // result here means the JSONObject was absent or an exception was swallowed.
            return json != null ? json.optString(StringDecoder.decode("", "")) : null;
        } catch (Exception e) {
            // ignore
        }
        return null;
    }
}
