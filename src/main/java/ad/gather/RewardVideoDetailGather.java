/*
 * Adapts the base gather to ATRewardVideoAd. It takes the top ad info from checkAdStatus and
 * always uses the registry class table for type 1, whatever type the ad info reports.
 */
package ad.gather;

import com.anythink.core.api.ATAdInfo;
import com.anythink.rewardvideo.api.ATRewardVideoAd;

import app.strings.StringDecoder;

import java.util.HashMap;
import java.util.List;

public class RewardVideoDetailGather extends AdDetailGather<ATRewardVideoAd> {

    @Override
    public String getKey() {
        return StringDecoder.decode("", "");
    }

    @Override
    public HashMap<Integer, List<Class>> getFirmClasses(ATAdInfo atAdInfo) {
        return AdClassRegistry.getAdClasses(1);
    }

    @Override
    public ATAdInfo getAdInfo(ATRewardVideoAd param) {
        return param.checkAdStatus().getATTopAdInfo();
    }
}
