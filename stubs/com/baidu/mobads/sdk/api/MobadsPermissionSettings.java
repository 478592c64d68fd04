// Stand-in for com.baidu.mobads.sdk.api.MobadsPermissionSettings (Baidu SDK).
package com.baidu.mobads.sdk.api;

/**
 * Every setter here has an empty body and ignores its flag, unlike the Baidu SDK, which keeps it.
 */
public class MobadsPermissionSettings {
    public static void setPermissionReadDeviceID(boolean allowed) {}

    public static void setPermissionAppList(boolean allowed) {}

    public static void setPermissionLocation(boolean allowed) {}

    public static void setPermissionStorage(boolean allowed) {}
}
