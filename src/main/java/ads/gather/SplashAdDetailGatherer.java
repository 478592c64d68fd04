package ads.gather;

import app.parser.NestedRecord;

import app.reflect.ReflectionWrapper;

import app.strings.StringDecoder;

import com.b.w.core.detail.IAdsDetailGather;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;

import java.util.ArrayList;
import java.util.Map;

public class SplashAdDetailGatherer implements IAdsDetailGather<KsSplashScreenAd> {
    @SuppressWarnings("unchecked")
    @Override
    public Map gather(KsSplashScreenAd obj) {
        try {
            ArrayList<AdInfo> list = (ArrayList<AdInfo>) ReflectionWrapper.wrap(obj).getChild(StringDecoder.decode("",
                    "")).getChild(StringDecoder.decode("",
                    "")).castTo(ArrayList.class);
            if (list != null) {
                AdInfo adInfo = list.get(0);
                if (adInfo != null) {
                    NestedRecord e = new NestedRecord();
                    e.interactionType = obj.getInteractionType();
                    e.parse(adInfo);
                    return e.toMap();
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
