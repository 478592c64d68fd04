/*
 * Channel source for DefaultPlatform, read by MetaDataReader from the shared app context; declared
 * non-null.
 */
package app.channel

import metadata.MetaDataReader

class MetaDataChannelStrategy : ChannelStrategy {
    override fun getPlatform(): Platform = Platform.DefaultPlatform

    override fun get(): String =
        MetaDataReader.getChannel(ChannelManager.appContext)

}
