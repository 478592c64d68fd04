package ads.gather;

import app.parser.ExtendedRecord;

import app.reflect.ReflectionWrapper;

import app.strings.StringDecoder;

import com.b.w.core.detail.IAdsDetailGather;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.core.response.model.AdInfo;

import java.util.ArrayList;
import java.util.Map;

public class InterstitialAdDetailGatherer implements IAdsDetailGather<KsInterstitialAd> {

    @SuppressWarnings("unchecked")
    @Override
    public Map gather(KsInterstitialAd obj) {
        try {
            ArrayList<AdInfo> list = (ArrayList<AdInfo>) ReflectionWrapper.wrap(obj).getChild(StringDecoder.decode("",
                    "")).getChild(StringDecoder.decode("",
                    "")).castTo(ArrayList.class);
            if (list != null && list.size() > 0) {
                AdInfo adInfo = list.get(0);
                ExtendedRecord e = new ExtendedRecord();
                e.interactionType = obj.getInteractionType();
                e.parse(adInfo);
                return e.toMap();
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
