// Stand-in for com.anythink.core.api.ATSDK (TopOn SDK): init and settings are only recorded.
package com.anythink.core.api;

import android.content.Context;

import java.util.List;
import java.util.Map;

public final class ATSDK {
    private static String appId;

    private ATSDK() {}

    public static void setNetworkLogDebug(boolean debug) {}

    public static void integrationChecking(Context context) {}

    /**
     * The callback is never called here, unlike TopOn, which hands it the device's info.
     */
    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {}

    public static void setATPrivacyConfig(ATPrivacyConfig config) {}

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
    }

    public static void initCustomMap(Map<String, String> map) {}

    public static void setFilterNetworkFirmIdList(String placementId, List<String> networkFirmIds) {}

    public interface DeviceInfoCallback {
        void deviceInfo(String info);
    }
}
