/*
 * Maps fixed integer platform ids to PlatformConfig objects and resolves ids against that table.
 * The table is built once, on the first read of platformMap, and each of the three lookup
 * functions reads that same table. The seven decoded strings are set when the object is first
 * initialised, separately from the table.
 */
package ads.platform

import ads.platform2.PlatformConfig
import bridevel.StrategyManager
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

    /**
     * Because of by lazy, StrategyManager is queried once per id on the first lookup, so later
     * changes are not seen. Id 1000 takes a literal and skips the lookup.
     */
    val platformMap: Map<Int, PlatformConfig> by lazy {
        mapOf(
            1 to PlatformConfig(1, StrategyManager.getInstance().findPlatform(1)),
            2 to PlatformConfig(2, StrategyManager.getInstance().findPlatform(2)),
            3 to PlatformConfig(3, StrategyManager.getInstance().findPlatform(3)),
            5 to PlatformConfig(5, StrategyManager.getInstance().findPlatform(5)),
            9 to PlatformConfig(9, StrategyManager.getInstance().findPlatform(9)),
            1002 to PlatformConfig(1002, StrategyManager.getInstance().findPlatform(1002)),
            1001 to PlatformConfig(1001, StrategyManager.getInstance().findPlatform(1001)),
            1003 to PlatformConfig(1003, StrategyManager.getInstance().findPlatform(1003)),
            1000 to PlatformConfig(1000, "") // 未指定 appId
        )
    }

    /**
     * A null id, or an id missing from the table such as 4, returns null.
     */
    fun getPlatformConfig(platformId: Int?): PlatformConfig? {
        return platformMap[platformId]
    }

    /**
     * Same result as getPlatformConfig for every input.
     */
    fun findConfig(platformId: Int?): PlatformConfig? = getPlatformConfig(platformId)

    fun getConfig(platformId: Int?): PlatformConfig? = getPlatformConfig(platformId)
}
