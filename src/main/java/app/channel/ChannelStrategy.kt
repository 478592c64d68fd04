/*
 * One channel source: a platform tag plus a lookup that may return null.
 */
package app.channel

// 1. 定义渠道策略接口
interface ChannelStrategy {
    fun getPlatform(): Platform
    fun get(): String?
}
