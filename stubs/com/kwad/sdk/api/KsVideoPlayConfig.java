// Stand-in for com.kwad.sdk.api.KsVideoPlayConfig (Kuaishou SDK).
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    private KsVideoPlayConfig() {}

    public static class Builder {
        public KsVideoPlayConfig build() { return new KsVideoPlayConfig(); }
    }
}
