/*
 * Holds one native ad's fields, filled from a JSON object by parseJson on top of the BaseAdInfo
 * fields, and exposes them as a map through toMap and as text through toString. Call parseJson
 * before toMap or toString, because both only report what parseJson, or a caller writing the
 * public fields, has set. adPatternType turns a numeric pattern type into a label, and the
 * subclasses use it when they extend toMap.
 */
package ads.info;

import app.strings.StringDecoder;

import android.text.TextUtils;

import textutil.BuilderAppends;

import admodel.BaseAdInfo;

import format.ValueAppender;

import java.util.HashMap;

import org.json.JSONObject;

public class NativeAdInfo extends BaseAdInfo {
    /**
     * Kept as text rather than a number: parseJson fills it from one key, or from a second key
     * when the first yields empty, and toMap adds it only when it is non-empty.
     */
    public String ecpm;
    public String imageUrl;

    public static final String lookupKey01 = StringDecoder.decode("", "");
    public static final String lookupKey02 = StringDecoder.decode("", "");
    public static final String lookupKey03 = StringDecoder.decode("", "");
    public static final String lookupKey04 = StringDecoder.decode("", "");
    public static final String lookupKey05 = StringDecoder.decode("", "");
    public static final String lookupKey06 = StringDecoder.decode("", "");
    public static final String lookupKey07 = StringDecoder.decode("", "");
    public static final String lookupKey08 = StringDecoder.decode("", "");
    public static final String lookupKey09 = StringDecoder.decode("", "");
    public static final String lookupKey10 = StringDecoder.decode("", "");
    public static final String lookupKey11 = StringDecoder.decode("", "");
    public static final String lookupKey12 = StringDecoder.decode("", "");
    public static final String lookupKey13 = StringDecoder.decode("", "");
    public static final String lookupKey14 = StringDecoder.decode("", "");
    public static final String lookupKey15 = StringDecoder.decode("", "");
    public static final String lookupKey16 = StringDecoder.decode("", "");

    @Override
    public HashMap toMap() {
        // The base map comes first so that this entry and the subclasses' entries are layered on
        // top of it; when ecpm is null or empty the key is left out entirely rather than mapped to
        // an empty value.
        HashMap map = super.toMap();
        if(!TextUtils.isEmpty(ecpm)) {
            map.put(StringDecoder.decode("", ""), ecpm);
        }
        return map;
    }

    /**
     * Types 1 to 4 map to fixed decoded labels. Any other value falls to the default, which
     * appends the number itself to a decoded string, so 7 and 0 still give two different labels.
     */
    public static String adPatternType(int type) {
        String patternType;
        switch (type) {
            case 1:
                patternType = StringDecoder.decode("", "");
                break;
            case 2:
                patternType = StringDecoder.decode("", "");
                break;
            case 3:
                patternType = StringDecoder.decode("", "");
                break;
            case 4:
                patternType = StringDecoder.decode("", "");
                break;
            default:
                patternType = StringDecoder.decode("", "") + type;
                break;
        }
        return patternType;
    }

    // Fills the fields from the ad's JSON, falling back to alternative keys where the first is empty.
    public void parseJson(JSONObject json) {
        // optString returns an empty string rather than null for a missing key, so fields left
        // unset here read as empty, which is what the later isEmpty fallbacks test for.
        adId = json.optString(StringDecoder.decode("", ""));
        channel = json.optString(StringDecoder.decode("", ""));
        sessionId = json.optString(StringDecoder.decode("", ""));
        carrier = json.optString(StringDecoder.decode("", ""));
        deviceId = json.optString(StringDecoder.decode("", ""));
        userAgent = json.optString(StringDecoder.decode("", ""));

        ipAddress = json.optString(StringDecoder.decode("", ""));
        referrer = json.optString(StringDecoder.decode("", ""));
        // optJSONObject gives null when the key is absent or not an object, and then every read in
        // this block is skipped and those fields keep their earlier values.
        JSONObject app = json.optJSONObject(StringDecoder.decode("", ""));
        if (app != null) {
            manufacturer = app.optString(StringDecoder.decode("", ""));
            packageName = app.optString(StringDecoder.decode("", ""));
            // The first key wins when both are present; when neither is present, osVersion is left
            // untouched rather than cleared.
            if (app.has(StringDecoder.decode("", ""))) {
                osVersion = app.optString(StringDecoder.decode("", ""));
            } else if (app.has(StringDecoder.decode("", ""))) {
                osVersion = app.optString(StringDecoder.decode("", ""));
            }
            if (app.has(StringDecoder.decode("", ""))) {
                language = app.optString(StringDecoder.decode("", ""));
            }
            if (app.has(StringDecoder.decode("", ""))) {
                JSONObject did = app.optJSONObject(StringDecoder.decode("", ""));
                // The nested value only fills deviceId when the top-level read left it empty,
                // while manufacturer from the nested object overrides the one just read from app.
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = did.optString(StringDecoder.decode("", ""));
                }
                if (did.has(StringDecoder.decode("", ""))) {
                    manufacturer = did.optString(StringDecoder.decode("", ""));
                }
            }
        }
        region = json.optString(StringDecoder.decode("", ""));
        this.ecpm = json.optString(StringDecoder.decode("", ""));
        if (TextUtils.isEmpty(ecpm)) {
            ecpm = json.optString(StringDecoder.decode("", ""));
        }

        imageUrl = json.optString(StringDecoder.decode("", ""));
        // The region fallback is checked only after imageUrl is read; the order between the two
        // does not matter, since neither reads the other.
        if (TextUtils.isEmpty(region)) {
            region = json.optString(StringDecoder.decode("", ""));
        }

        // optInt gives 0 when the key is missing or not numeric, so 0 here also means unknown; the
        // same holds for the screen size below.
        orientation = json.optInt(StringDecoder.decode("", ""));
        if (TextUtils.isEmpty(ipAddress)) {
            ipAddress = json.optString(StringDecoder.decode("", ""));
        }

        screenWidth = json.optInt(StringDecoder.decode("", ""));
        screenHeight = json.optInt(StringDecoder.decode("", ""));
    }

    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(StringDecoder.decode("", ""));
        // Each field is added with a single quote as its delimiter, in this fixed order, after the
        // decoded header.
        BuilderAppends.appendPart(strBuilder, deviceId, '\'', "", "");
        BuilderAppends.appendPart(strBuilder, osVersion, '\'', "", "");
        BuilderAppends.appendPart(strBuilder, model, '\'', "", "");
        BuilderAppends.appendPart(strBuilder, appName, '\'', "", "");
        BuilderAppends.appendPart(strBuilder, networkType, '\'', "", "");
        BuilderAppends.appendPart(strBuilder, carrier, '\'', "", "");
        BuilderAppends.appendPart(strBuilder, ipAddress, '\'', "", "");
        BuilderAppends.appendPart(strBuilder, osVersion, '\'', "", "");
        BuilderAppends.appendPart(strBuilder, userAgent, '\'', "", "");
        BuilderAppends.appendPart(strBuilder, imageUrl, '\'', "", "");

        // The language part is added last, and the String that ValueAppender returns is the result
        // of toString.
        return ValueAppender.append(strBuilder, language, "");
    }
}
