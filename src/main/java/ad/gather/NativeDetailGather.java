/*
 * Accepts native ads but produces no detail: the ad info is read and discarded, any Throwable from
 * reading it is swallowed, and the result is always null.
 */
package ad.gather;

import com.anythink.nativead.api.NativeAd;
import com.b.w.core.detail.IAdsDetailGather;

import java.util.Map;

public class NativeDetailGather implements IAdsDetailGather<NativeAd> {
    @Override
    public Map gather(NativeAd param) {
        if (param == null) {
            return null;
        }
        try {
            param.getAdInfo();
        } catch (Throwable ignored) {
        }

        return null;
    }
}
