package ads.model;

import reflect.DeviceInfo;

import app.strings.StringDecoder;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdDataParser extends DeviceInfo {
    public static final String ADS_KEY = StringDecoder.decode("",
            "");

    @Override
    public HashMap toMap() {
        return super.toMap();
    }

    public void parse(JSONObject data) {
        try {
            JSONArray arr = data.optJSONArray(StringDecoder.decode("",
                    ""));
            Objects.requireNonNull(arr);
            JSONObject frame = arr.getJSONObject(0);
            adId = frame.optString(StringDecoder.decode("",
                    ""));
            appName = frame.optString(StringDecoder.decode("",
                    ""));
            osVersion = frame.optString(StringDecoder.decode("",
                    ""));
            packageName = frame.optString(StringDecoder.decode("",
                    ""));
            deviceId = frame.optString(StringDecoder.decode("",
                    ""));
            channel = frame.optString(StringDecoder.decode("",
                    ""));
            model = frame.optString(StringDecoder.decode("",
                    ""));
            creativeId = frame.optString(StringDecoder.decode("",
                    ""));
            userAgent = frame.optString(StringDecoder.decode("",
                    ""));
            interactionType = frame.optInt(StringDecoder.decode("",
                    ""));
            screenWidth = frame.optInt(StringDecoder.decode("",
                    ""));
            screenHeight = frame.optInt(StringDecoder.decode("",
                    ""));
            ipAddress = frame.optString(StringDecoder.decode("",
                    ""));
            carrier = frame.optString(StringDecoder.decode("",
                    ""));
            region = frame.optString(StringDecoder.decode("",
                    ""));
            description = frame.optString(StringDecoder.decode("",
                    ""));
            if (frame.has(StringDecoder.decode("",
                    ""))) {
                // Take ipAddress first, then fall back to two other keys while still empty
                language = this.ipAddress;
                if (TextUtils.isEmpty(language)) {
                    language = frame.optString(StringDecoder.decode("",
                            ""));
                }
                if (TextUtils.isEmpty(language)) {
                    language = frame.optString(StringDecoder.decode("",
                            ""));
                }
            }
        } catch (Exception ignored) {
        }
    }
}
