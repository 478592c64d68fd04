/*
 * Wraps an ad SDK express view and, on top of the parent's map, adds the pattern type label, the
 * eCPM level and the numeric eCPM taken from the data bound to that view; when no view is held,
 * toMap returns the parent's map unchanged.
 */
package ads.info;

import app.strings.StringDecoder;

import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;

import java.util.HashMap;

public class NativeExpressAdInfo extends NativeAdInfo {
    public NativeExpressADView nativeExpressView;

    public NativeExpressAdInfo(NativeExpressADView view) {
        this.nativeExpressView = view;
    }

    @Override
    public HashMap toMap() {
        HashMap map = super.toMap();
        if (null != nativeExpressView) {
            AdData data = nativeExpressView.getBoundData();
            map.put(StringDecoder.decode("", ""), adPatternType(data.getAdPatternType()));
            String ecpm = data.getECPMLevel();
            if (!TextUtils.isEmpty(ecpm)) {
                map.put(StringDecoder.decode("", ""), ecpm);
            }
            // A negative eCPM is left out of the map, so 0 and above are the only values reported.
            if (data.getECPM() >= 0) {
                map.put(StringDecoder.decode("", ""), data.getECPM());
            }
            // These fallbacks change the fields only after super.toMap has built its map, so they
            // affect later reads of adId and channel, not the map returned now.
            if (TextUtils.isEmpty(adId)) {
                adId = data.getTitle();
            }
            if (TextUtils.isEmpty(channel)) {
                channel = data.getDesc();
            }
        }
        return map;
    }

}
