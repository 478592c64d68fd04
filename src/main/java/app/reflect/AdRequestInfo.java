/*
 * Holds the details of one ad request in public fields and renders them either as a map keyed by
 * decoded names or as a readable string. The two outputs cover different fields: toMap carries the
 * string fields and the screen size, while toString carries the version code, the three timestamps
 * and only some of the string fields. densityDpi appears in neither output.
 */
package app.reflect;

import app.strings.StringDecoder;

import ads.feed.IntTextAppender;
import textutil.BuilderAppends;
import format.ValueAppender;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 广告请求数据模型，可转换为键值对 Map 或可读字符串。
 */
public class AdRequestInfo {

    public static final String TAG = StringDecoder.decode("", "");

    public String appName;
    public String packageName;
    public String deviceId;
    public String osVersion;
    public String model;
    public String brand;
    public String networkType;
    public String carrier;
    public String ipAddress;
    public String userAgent;
    public String language;
    public int screenWidth;
    public int screenHeight;
    public String adId;
    public String channel;
    public String sessionId;
    public String token;
    public String oaid;
    public String region;
    public String referrer;

    public int densityDpi;
    public int appVersionCode;
    public long requestTime;
    public long startTime;
    public long endTime;

    /**
     * 将字段转换为键值对 Map；oaid 与 referrer 仅在非空时加入
     */
    public HashMap toMap() {
        // The map is a raw HashMap, so int fields such as screenWidth go in autoboxed as Integer,
        // and string fields that are null are stored as null values rather than skipped.
        HashMap map = new HashMap();
        map.put(StringDecoder.decode("", ""), appName);
        map.put(StringDecoder.decode("", ""), packageName);
        map.put(StringDecoder.decode("", ""), deviceId);
        map.put(StringDecoder.decode("", ""), osVersion);
        map.put(StringDecoder.decode("", ""), model);
        map.put(StringDecoder.decode("", ""), brand);
        map.put(StringDecoder.decode("", ""), networkType);
        map.put(StringDecoder.decode("", ""), carrier);
        map.put(StringDecoder.decode("", ""), ipAddress);
        map.put(StringDecoder.decode("", ""), userAgent);
        map.put(StringDecoder.decode("", ""), language);
        map.put(StringDecoder.decode("", ""), screenWidth);
        map.put(StringDecoder.decode("", ""), screenHeight);
        map.put(StringDecoder.decode("", ""), adId);
        map.put(StringDecoder.decode("", ""), channel);
        map.put(StringDecoder.decode("", ""), sessionId);


        map.put(StringDecoder.decode("", ""), token);
        // TextUtils.isEmpty treats null and zero-length alike, so oaid and referrer are left out
        // of the map in both cases instead of being stored.
        if (!TextUtils.isEmpty(oaid))
            map.put(StringDecoder.decode("", ""), oaid);
        map.put(StringDecoder.decode("", ""), region);

        if (!TextUtils.isEmpty(referrer))
            map.put(StringDecoder.decode("", ""), referrer);
        return map;
    }

    /**
     * 生成包含版本、时间戳及各字段的可读字符串
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode("", ""));
        // The version code goes through IntTextAppender rather than sb.append, while the
        // timestamps that follow are appended directly with decoded separators between them.
        IntTextAppender.appendIntAndText(sb, appVersionCode, "", "");
        sb.append(requestTime);
        sb.append(StringDecoder.decode("", ""));
        sb.append(startTime);
        sb.append(StringDecoder.decode("", ""));
        sb.append(endTime);
        sb.append(StringDecoder.decode("", ""));
        // Each string field is handed to BuilderAppends together with a single-quote character;
        // only the ten fields from appName to userAgent, plus token, appear in the string.
        BuilderAppends.appendPart(sb, appName, '\'', "", "");
        BuilderAppends.appendPart(sb, packageName, '\'', "", "");
        BuilderAppends.appendPart(sb, deviceId, '\'', "", "");
        BuilderAppends.appendPart(sb, osVersion, '\'', "", "");
        BuilderAppends.appendPart(sb, model, '\'', "", "");
        BuilderAppends.appendPart(sb, brand, '\'', "", "");
        BuilderAppends.appendPart(sb, networkType, '\'', "", "");
        BuilderAppends.appendPart(sb, carrier, '\'', "", "");
        BuilderAppends.appendPart(sb, ipAddress, '\'', "", "");
        BuilderAppends.appendPart(sb, userAgent, '\'', "", "");
        // ValueAppender.append both adds token and returns the finished String, so it must stay
        // the last step; anything appended after it would not reach the result.
        return ValueAppender.append(sb, token, "");
    }
}
