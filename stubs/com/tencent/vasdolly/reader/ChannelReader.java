// Stands in for: Tencent VasDolly's channel reader (com.tencent.vasdolly:reader), which reads the channel written into
// the APK's signing block (V2) or ZIP comment (V1). An app built here carries no channel block, so both answer null.
package com.tencent.vasdolly.reader;

import java.io.File;

public final class ChannelReader {
    private ChannelReader() {}

    public static String getChannelByV2(File apkFile) {
        return null;
    }

    public static String getChannelByV1(File apkFile) {
        return null;
    }
}
