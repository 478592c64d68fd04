package ads.gather;

import app.parser.ExtendedRecord;

import app.reflect.ReflectionWrapper;

import app.strings.StringDecoder;

import com.b.w.core.detail.IAdsDetailGather;
import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.Map;

public class RewardVideoAdDetailGatherer implements IAdsDetailGather<KsRewardVideoAd> {

    @Override
    public Map gather(KsRewardVideoAd obj) {
        try {
            Object value = ReflectionWrapper.wrap(obj).getChild(StringDecoder.decode("",
                    "")).value;
            if (value != null && value.getClass().getName().equals(StringDecoder.decode("",
                    ""))) {
                ExtendedRecord e = new ExtendedRecord();
                e.interactionType = obj.getInteractionType();
                e.parse(value);
                return e.toMap();
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
