/*
 * Channel source for TurboPlatform, asking TurboHelper with the shared app context; may return
 * null.
 */
package app.channel

import com.kwai.monitor.payload.TurboHelper

class TurboChannelStrategy : ChannelStrategy {
    override fun getPlatform(): Platform = Platform.TurboPlatform

    override fun get(): String? =
        TurboHelper.getChannel(ChannelManager.appContext)

}
