package app.lifecycle2

/** The cached remote app config (read by [recordFromJson], written by [toJson]). */
data class CacheRecord(
    val enabled: Boolean,
    val visible: Boolean,
    val label: String,
    val count: Int,
    val noviceReward: NoviceRewardConfig?,
    val group: StyleInterval?,
    val intHolder: IntHolder?,
) {
    /** The novice reward config (= [noviceReward]). */
    val config: NoviceRewardConfig? get() = noviceReward

    /** The WeChat app id (the config's one text field, [label]), used for WeChat login. */
    val appId: String get() = label

    /** The token-rate switch (= [intHolder]; 0 removes the shortcuts). */
    val tokenRate: IntHolder? get() = intHolder
}

/** One style entry of [StyleInterval.styles]. */
data class StyleItem(
    val title: String,
    val subtitle: String,
    val index: Int,
    val low: Int,
    val high: String,
    val images: List<String>?,
    val icons: List<String>?,
    val tags: List<String>?,
)

/** The reward ceiling under the name the JSON writer uses. */
val NoviceRewardConfig.noviceRewardLimit: Int get() = rewardCeilingValue

/** The styles under the name the JSON writer uses. */
val StyleInterval.items: List<StyleItem?>? get() = styles
