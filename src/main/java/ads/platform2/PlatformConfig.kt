package ads.platform2

data class PlatformConfig(
    val platformId: Int,
    val platformAppId: String?,
    /** The network's name; the registry sets none. */
    val name: String? = null,
)
