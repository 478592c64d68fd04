/*
 * Wraps an SDK unified ad data object and adds its pattern type label, eCPM level and picture
 * width and height to the parent's map.
 */
package ads.info;

import app.strings.StringDecoder;

import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.HashMap;

public class NativeUnifiedAdInfo extends NativeAdInfo {
    public NativeUnifiedADData unifiedAdData;

    public NativeUnifiedAdInfo(NativeUnifiedADData data) {
        this.unifiedAdData = data;
    }

    @Override
    public HashMap toMap() {
        HashMap map = super.toMap();
        // The wrapped data is used with no null check here, so the constructor must be given a
        // non-null object or toMap will throw.
        map.put(StringDecoder.decode("", ""), adPatternType(unifiedAdData.getAdPatternType()));
        String ecpm = unifiedAdData.getECPMLevel();
        if (!TextUtils.isEmpty(ecpm)) {
            map.put(StringDecoder.decode("", ""), ecpm);
        }
        map.put(StringDecoder.decode("", ""), unifiedAdData.getPictureWidth());
        map.put(StringDecoder.decode("", ""), unifiedAdData.getPictureHeight());
        return map;
    }
}
