package ads.platform2

data class PlatformConfig(
    val platformId: Int,
    val platformAppId: String?,
)
