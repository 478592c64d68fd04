// Stand-in for com.b.w.core.detail.GatherEntry (proprietary ad-detail collector, not served here):
// reads creative/bid details out of an ad SDK object for reporting. Here it finds nothing.
package com.b.w.core.detail;

import android.content.Context;

import java.util.Map;

public final class GatherEntry {
    private GatherEntry() {}

    public static void init(Context context, boolean debug) {}

    public static Map<String, Object> gather(Object ad) {
        return null;
    }

    public static Map<String, Object> gatherTTValue(Object ad) {
        return null;
    }

    public static String getRequestId(Object ad) {
        return null;
    }
}
