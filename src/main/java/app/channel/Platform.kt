/*
 * Closed set of tags that ChannelManager uses to pick one strategy by platform.
 */
package app.channel

sealed class Platform {
    object DefaultPlatform : Platform()
    object TurboPlatform : Platform()
    object ApkPlatform : Platform()
}
