/*
 * Adapts the base gather to ATInterstitial. The ad info is the top ad reported by checkAdStatus,
 * and the class table is the registry entry for type 3, whatever type the ad info itself reports.
 */
package ad.gather;

import com.anythink.core.api.ATAdInfo;
import com.anythink.interstitial.api.ATInterstitial;

import app.strings.StringDecoder;

import java.util.HashMap;
import java.util.List;

public class InterstitialDetailGather extends AdDetailGather<ATInterstitial> {


    @Override
    public String getKey() {
        return StringDecoder.decode("", "");
    }

    @Override
    public HashMap<Integer, List<Class>> getFirmClasses(ATAdInfo atAdInfo) {
        return AdClassRegistry.getAdClasses(3);
    }

    @Override
    public ATAdInfo getAdInfo(ATInterstitial atBaseAd) {
        return atBaseAd.checkAdStatus().getATTopAdInfo();
    }
}
