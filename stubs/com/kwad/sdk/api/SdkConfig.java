// Stand-in for com.kwad.sdk.api.SdkConfig (Kuaishou SDK): the init config.
package com.kwad.sdk.api;

public class SdkConfig {
    final String appId;

    private SdkConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Ignored in this stub; the SDK keeps the flag.
         */
        public Builder debug(boolean debug) { return this; }

        public SdkConfig build() { return new SdkConfig(appId); }
    }
}
