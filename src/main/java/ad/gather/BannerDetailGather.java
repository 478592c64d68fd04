/*
 * Gathers detail for a banner. It takes the top ad info from the ATBannerView, reads its adapter
 * by reflection and branches on the adapter's concrete type. Only the GDT and Gromore banner
 * adapters are handled: each hands its SDK banner view or express ad to GatherEntry.gather, and
 * every other case returns null.
 */
package ad.gather;

import app.reflect.ReflectionWrapper;
import app.strings.StringDecoder;
import com.alex.AlexGromoreBannerAdapter;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.network.gdt.GDTATBannerAdapter;
import com.b.w.core.detail.GatherEntry;
import com.b.w.core.detail.IAdsDetailGather;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.Map;

public class BannerDetailGather implements IAdsDetailGather<ATBannerView> {
    @Override
    public Map gather(ATBannerView param) {
        if (param == null) {
            return null;
        }
        try {
            ATAdInfo atAdInfo = param.checkAdStatus().getATTopAdInfo();
            if (atAdInfo != null) {
                // Any Throwable from this chain is caught below and yields null, including a
                // missing SDK class during the instanceof tests.
                ReflectionWrapper _adAdapterWrapper = ReflectionWrapper.wrap(atAdInfo)
                        .getField(StringDecoder.decode("", ""));
                Object _adAdapter = _adAdapterWrapper.object;
                if (_adAdapter instanceof GDTATBannerAdapter) {
                    Object _bannerViewObj = _adAdapterWrapper.getField(StringDecoder.decode("", "")).object;
                    // The instanceof check also rejects a null field value.
                    if (_bannerViewObj instanceof UnifiedBannerView) {
                        return GatherEntry.gather(_bannerViewObj);
                    }
                } else if (_adAdapter instanceof AlexGromoreBannerAdapter) {
                    ReflectionWrapper _expressAdWrapper = _adAdapterWrapper.getField(StringDecoder.decode("", ""));
                    if (_expressAdWrapper.object instanceof TTNativeExpressAd) {
                        return GatherEntry.gather(_expressAdWrapper.object);
                    }
                }
            }
        } catch (Throwable ignored) {

        }
        return null;
    }
}
