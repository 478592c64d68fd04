package bridevel

import ad.core.AdRegistry
import app.strings.StringDecoder
import app.context.AppLogger
import app.storage.Storage
import strategy.AdResponse
import strategy.AdLoader as StrategyLoader
import strategy.StrategyParser

internal class StrategyManager private constructor() {
    private var storedStrategy : AdResponse? = null
    private var remoteStrategy : AdResponse? = null

    // Its own key: the hidden key is "" and would share one value with the other hidden keys.
    private val storageKey = StrategyManager::class.java.name

    fun findPlatform(platformCode: Int) : String? {
        val platformValue = loadStrategy()?.platformMap?.get(platformCode)

        AppLogger.tag(StringDecoder.decode("", "")).info(AppendHelper.appendTo("", "", StringBuilder(), platformValue))

        return platformValue
    }

    /**
     * The SDK app id of [platformCode] in the strategy in use, without loading or applying it again
     * (the loaders ask for it while [applyPlatforms] starts them).
     */
    fun resolveKey(platformCode: Int): String? =
        (if (DisplayUtils.getConfig().enabled) remoteStrategy else storedStrategy ?: remoteStrategy)
            ?.platformMap?.get(platformCode)

    /**
     * While the config flag is off, the stored strategy is used: the one in memory,
     * else the one kept in storage. Otherwise, or when nothing is stored, the
     * remote strategy is used: the one in memory, else the one from the config's
     * strategy provider.
     */
    internal fun loadStrategy(): AdResponse? {
        val config = DisplayUtils.getConfig()

        if ( !config.enabled ) {
            if (storedStrategy != null ) {
                applyPlatforms(storedStrategy!!.platforms)
                return storedStrategy
            } else {
                val stored = Storage.getInstance().getString(storageKey, "")

                if (!stored.isNullOrEmpty()) {
                    storedStrategy = StrategyParser.parse(stored)

                    applyPlatforms(storedStrategy?.platforms)

                    AppLogger.tag(StringDecoder.decode("", ""))
                        .info(StringDecoder.decode("", "") + storedStrategy)

                    return storedStrategy
                }
            }
        }

        if (remoteStrategy != null) {
            return remoteStrategy
        }

        val json = DisplayUtils.getConfig().strategyProvider.getStrategyJson()
        if (!json.isNullOrEmpty()) {
            remoteStrategy = StrategyParser.parse(json)

            applyPlatforms(remoteStrategy?.platforms)

            AppLogger.tag(StringDecoder.decode("", ""))
                .info(StringDecoder.decode("", "") + remoteStrategy)

            return remoteStrategy
        }

        return null
    }

    private fun applyPlatforms(platformList: List<Int>?) {
        platformList?.forEach { platformCode ->
            val adContext = AdRegistry.getComponent(platformCode)
            if (adContext == null) {
                AppLogger.tag(StringDecoder.decode("", ""))
                    .warn(StringDecoder.decode("", "") + platformCode)
                return@forEach
            }

            if ( !adContext.isInitialized() || !adContext.isInitialized() ) {
                AppLogger.tag(StringDecoder.decode("", ""))
                    .warn(StringDecoder.decode("", "") + platformCode)

                adContext.attach(DisplayUtils.getContext())
            }
        }
    }

    fun updateStrategy(strategy: String){
        val content = StrategyParser.parse(strategy)

        if (content != null) {
            storedStrategy = content
            // The strategy loader serves the new strategy from now on (it loads only once per start).
            StrategyLoader.instance.setAdResponse(content)
            StrategyLoader.instance.setState(StrategyLoader.STATE_LOADED)

            applyPlatforms(storedStrategy?.platforms)

            Storage.getInstance().putString(storageKey, strategy)

            AppLogger.tag(StringDecoder.decode("", ""))
                .info(AppendHelper.appendTo("", "", StringBuilder(), strategy))
        } else {
            AppLogger.tag(StringDecoder.decode("", ""))
                .warn(StringDecoder.decode("", ""))
        }
    }

    companion object {
        private val instanceLazy: Lazy<StrategyManager> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { StrategyManager() }

        fun getInstance(): StrategyManager {
            return instanceLazy.value
        }
    }
}
