// Stands in for: Kuaishou's Turbo attribution SDK (com.kwai.monitor.payload), which reads the channel its packer wrote
// into the APK. An app built here carries none, so the channel is null.
package com.kwai.monitor.payload;

import android.content.Context;

public final class TurboHelper {
    private TurboHelper() {}

    public static String getChannel(Context context) {
        return null;
    }
}
