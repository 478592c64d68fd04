package ads.gather;

import app.parser.ExtendedRecord;

import app.reflect.ReflectionWrapper;

import app.strings.StringDecoder;

import com.b.w.core.detail.IAdsDetailGather;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.core.response.model.AdInfo;

import java.util.Map;

public class FullScreenAdDetailGatherer implements IAdsDetailGather<KsFullScreenVideoAd> {

    @Override
    public Map gather(KsFullScreenVideoAd obj) {
        try {
            Object model = ReflectionWrapper.wrap(obj).getChild(StringDecoder.decode("",
                    "")).value;
            if (model != null && model.getClass().getName().equals(StringDecoder.decode("",
                    ""))) {
                ExtendedRecord e = new ExtendedRecord();
                e.interactionType = obj.getInteractionType();
                e.parse((AdInfo) (Object) model);
                return e.toMap();
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
