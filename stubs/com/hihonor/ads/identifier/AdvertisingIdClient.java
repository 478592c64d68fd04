// Stand-in for com.hihonor.ads.identifier.AdvertisingIdClient (Honor ads-identifier SDK, not served here):
// no Honor services on this device, so no advertising id is available.
package com.hihonor.ads.identifier;

import android.content.Context;

public final class AdvertisingIdClient {
    private AdvertisingIdClient() {}

    public static boolean isAdvertisingIdAvailable(Context context) {
        return false;
    }

    public static Info getAdvertisingIdInfo(Context context) {
        return null;
    }

    public static final class Info {
        public String id;
        public boolean isLimit;
    }
}
