// Stand-in for VasDolly's channel reader (com.tencent.vasdolly:reader): reads the channel written into an
// APK's signing block. An APK here carries no such block, so it answers null (no channel) for V2 and V1.
package com.tencent.vasdolly.reader

import java.io.File

object ChannelReader {
    @JvmStatic
    fun getChannelByV2(apkFile: File?): String? = null

    @JvmStatic
    fun getChannelByV1(apkFile: File?): String? = null
}
