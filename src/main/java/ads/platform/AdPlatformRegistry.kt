package ads.platform

import ads.platform2.PlatformConfig
import bridevel.AdSdkHolder
import app.strings.StringDecoder

object AdPlatformRegistry {
    @JvmField
    val stringOne: String = StringDecoder.decode("", "")
    @JvmField
    val stringTwo: String = StringDecoder.decode("", "")
    @JvmField
    val stringThree: String = StringDecoder.decode("", "")
    @JvmField
    val stringFour: String = StringDecoder.decode("", "")
    @JvmField
    val stringFive: String = StringDecoder.decode("", "")
    @JvmField
    val stringSix: String = StringDecoder.decode("", "")
    @JvmField
    val stringSeven: String = StringDecoder.decode("", "")

    val platformMap: Map<Int, PlatformConfig> by lazy {
        mapOf(
            1 to PlatformConfig(1, AdSdkHolder.instance.getAppId(1)),
            2 to PlatformConfig(2, AdSdkHolder.instance.getAppId(2)),
            3 to PlatformConfig(3, AdSdkHolder.instance.getAppId(3)),
            5 to PlatformConfig(5, AdSdkHolder.instance.getAppId(5)),
            9 to PlatformConfig(9, AdSdkHolder.instance.getAppId(9)),
            1002 to PlatformConfig(1002, AdSdkHolder.instance.getAppId(1002)),
            1001 to PlatformConfig(1001, AdSdkHolder.instance.getAppId(1001)),
            1003 to PlatformConfig(1003, AdSdkHolder.instance.getAppId(1003)),
            1000 to PlatformConfig(1000, "") // 未指定 appId
        )
    }

    fun getPlatformConfig(platformId: Int?): PlatformConfig? {
        return platformMap[platformId]
    }
}
