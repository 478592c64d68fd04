/*
 * Reads the channel stored in the installed APK file, trying the v2 signature form first and the
 * v1 form only when v2 gives null.
 */
package app.channel

import com.tencent.vasdolly.reader.ChannelReader
import java.io.File

// 3. ApkSignatureChannelStrategy 实现
class ApkSignatureChannelStrategy : ChannelStrategy {
    override fun getPlatform(): Platform = Platform.ApkPlatform

    override fun get(): String? {
        // The file is null until ChannelManager.initialize has set the context.
        val apkFile = ChannelManager.appContext?.applicationInfo?.sourceDir?.let { File(it) }
        var channel = ChannelReader.getChannelByV2(apkFile)
        if (channel == null) {
            channel = ChannelReader.getChannelByV1(apkFile)
        }
        return channel
    }
}
