// Stand-in for com.baidu.mobads.sdk.api.RequestParameters (Baidu SDK): request options.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class RequestParameters {
    private RequestParameters() {}

    public static class Builder {
        private final Map<String, String> extras = new HashMap<>();

        public Builder downloadAppConfirmPolicy(int policy) { return this; }

        public Builder setWidth(int width) { return this; }

        public Builder setHeight(int height) { return this; }

        public Builder addExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        /**
         * Built empty here: no option reaches the request, unlike the real SDK.
         */
        public RequestParameters build() { return new RequestParameters(); }
    }
}
