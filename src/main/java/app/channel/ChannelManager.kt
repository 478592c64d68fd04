/*
 * Resolves a channel by asking the metadata, Turbo and APK signature strategies in that order. The
 * strategies read appContext, so initialize must run before any lookup; later initialize calls are
 * ignored.
 */
package app.channel

import android.annotation.SuppressLint
import android.content.Context

/**
 * 渠道统一入口：三种方式按优先级聚合（先拿到有效值即返回）。
 */
@SuppressLint("StaticFieldLeak")
object ChannelManager {
    private var initialized = false
    var appContext: Context? = null
    private var defaultChannel: String = ""

    // 3个渠道策略（懒加载）
    private val strategies: Array<ChannelStrategy> by lazy {
        arrayOf(
            MetaDataChannelStrategy(),
            TurboChannelStrategy(),
            ApkSignatureChannelStrategy(),
        )
    }

    fun getChannel(): String {
        for (strategy in strategies) {
            val channel = strategy.get()
            // Null or empty results fall through to the next strategy; if none succeeds, the
            // default is returned, which is empty before initialize.
            if (!channel.isNullOrEmpty()) return channel
        }
        return defaultChannel
    }

    fun getChannel(platform: Platform): String {
        for (strategy in strategies) {
            if (strategy.getPlatform() == platform) {
                // Only the first strategy with a matching platform is asked, and an empty string
                // from it is returned as is.
                return strategy.get() ?: defaultChannel
            }
        }
        return defaultChannel
    }


    /**
     * 初始化渠道管理器，仅首次调用生效
     *
     * @param context  应用上下文
     * @param defaultChannel  默认渠道值
     */
    fun initialize(context: Context, defaultChannel: String) {
        if (initialized) return
        initialized = true
        this.defaultChannel = defaultChannel
        appContext = context
    }
}
