// Stand-in for com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment (GroMore SDK).
package com.bytedance.sdk.openadsdk.mediation.init;

import java.util.Map;

public class MediationConfigUserInfoForSegment {
    private Map<String, String> customInfos;

    public Map<String, String> getCustomInfos() { return customInfos; }

    public void setCustomInfos(Map<String, String> customInfos) { this.customInfos = customInfos; }

    /**
     * These getters give fixed null or 0 here; GroMore returns the values set on it.
     */
    public String getGender() { return null; }
    public String getChannel() { return null; }
    public String getUserId() { return null; }
    public int getAge() { return 0; }
    public String getSubChannel() { return null; }
    public String getUserValueGroup() { return null; }
}
