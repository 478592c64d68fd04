package ads.gather;

import app.reflect.ReflectionWrapper;

import reflect.TraceGatherer;

import app.strings.StringDecoder;

import com.kwad.sdk.api.BaseKSAd;
import com.kwad.sdk.core.response.model.AdInfo;

import java.util.ArrayList;

public class BaseAdDetailGatherer implements TraceGatherer<BaseKSAd> {
    @SuppressWarnings("unchecked")
    @Override
    public String gather(BaseKSAd baseKSAd) {
        try {
            ReflectionWrapper model = ReflectionWrapper.wrap(baseKSAd).getChild(StringDecoder.decode("",
                    ""));
            // No direct value: fall back to the first entry of the nested list
            if (model == null || model.value == null) {
                ArrayList<AdInfo> list = (ArrayList<AdInfo>) ReflectionWrapper.wrap(baseKSAd).getChild(StringDecoder.decode("",
                        "")).getChild(StringDecoder.decode("",
                        "")).castTo(ArrayList.class);
                if (list != null && list.size() > 0) {
                    model = ReflectionWrapper.wrap(list.get(0));
                }
            }
            if (model != null) {
                return ((AdInfo) model.castTo(AdInfo.class)).trace;
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
