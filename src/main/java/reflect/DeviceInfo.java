package reflect;

import app.reflect.AdRequestInfo;

/** [AdRequestInfo] with the fields read out of an ad's JSON (ads.model.AdDataParser, app.ads.json.AdJsonParser). */
public class DeviceInfo extends AdRequestInfo {
    public String creativeId;
    public String description;
    public int interactionType;
    public String sdkVersion;
    public String manufacturer;
}
