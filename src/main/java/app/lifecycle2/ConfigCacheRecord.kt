/*
 * Data classes for the decrypted remote config JSON. CacheRecord holds the flags, the label and
 * the optional nested sections, including the recall settings as a RecallConfig of RecallContent
 * entries.
 */
package app.lifecycle2

/**
 * 远程配置（GetAppCfg 解密后的 JSON，见 CacheJson.kt）。
 */
data class CacheRecord(
    val enabled: Boolean,
    val visible: Boolean,
    val label: String,
    val count: Int,
    val noviceReward: NoviceRewardConfig?,
    val group: StyleInterval?,
    val intHolder: IntHolder?,
    val recallConfig: RecallConfig? = null
) {
    /**
     * Alias of noviceReward; it is null when the config lacks that section.
     */
    val config: NoviceRewardConfig? get() = noviceReward
    /**
     * Alias of intHolder.
     */
    val tokenRate: IntHolder? get() = intHolder

    /** 微信登录的 AppId：配置中唯一的字符串项 */
    val appId: String get() = label
}

/**
 * A styled entry: texts, an index, low as an Int and high as a String, and optional image, icon
 * and tag lists.
 */
data class StyleItem(
    val title: String,
    val subtitle: String,
    val index: Int,
    val low: Int,
    val high: String,
    val images: List<String>?,
    val icons: List<String>?,
    val tags: List<String>?
)

/**
 * 召回通知配置：全局间隔与各条内容（场景、优先级、最小间隔）。
 */
data class RecallConfig(
    val globalIntervalMinutes: Long?,
    val contents: List<RecallContent?>?
)

/**
 * One recall notification; its priority and minDelaySeconds may be absent.
 */
data class RecallContent(
    val id: String,
    val scenes: List<String>?,
    val priority: Int?,
    val minDelaySeconds: Long?,
    val title: String?,
    val desc: String?
)
