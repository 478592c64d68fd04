// Stand-in for com.bytedance.sdk.openadsdk.mediation.init.MediationConfig (GroMore SDK).
package com.bytedance.sdk.openadsdk.mediation.init;

import org.json.JSONObject;

/**
 * All settings are dropped, unlike the SDK.
 */
public class MediationConfig {
    private MediationConfig() {}

    public static class Builder {
        public Builder setPublisherDid(String did) { return this; }

        public Builder setOpenAdnTest(boolean open) { return this; }

        public Builder setCustomLocalConfig(JSONObject config) { return this; }

        public MediationConfig build() { return new MediationConfig(); }
    }
}
