// Stand-in for com.bytedance.sdk.openadsdk.TTCustomController (CSJ/GroMore SDK): privacy switches the app overrides.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean alist() { return false; }

    public String getAndroidId() { return null; }

    public String getDevImei() { return null; }

    public String getDevOaid() { return null; }

    public String getMacAddress() { return null; }

    public boolean isCanUseLocation() { return false; }

    public boolean isCanUsePhoneState() { return false; }

    public boolean isCanUseWifiState() { return false; }

    public boolean isCanUseWriteExternal() { return false; }
}
