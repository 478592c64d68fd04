/*
 * Adapts the base gather to ATSplashAd with the registry table for type 4. A null argument throws
 * inside getAdInfo, and gather returns null through its catch.
 */
package ad.gather;

import com.anythink.core.api.ATAdInfo;
import com.anythink.splashad.api.ATSplashAd;

import app.strings.StringDecoder;

import java.util.HashMap;
import java.util.List;

public class SplashDetailGather extends AdDetailGather<ATSplashAd> {
    @Override
    public String getKey() {
        return StringDecoder.decode("", "");
    }

    @Override
    public HashMap<Integer, List<Class>> getFirmClasses(ATAdInfo atAdInfo) {
        return AdClassRegistry.getAdClasses(4);
    }

    @Override
    public ATAdInfo getAdInfo(ATSplashAd atBaseAd) {
        return atBaseAd.checkAdStatus().getATTopAdInfo();
    }
}
