/*
 * Keeps a novice-reward config in memory, backed by a string entry in Storage keyed by this
 * object's class name. Every getter goes through loadCachedConfig, which fills the memory field
 * from storage on first use. fetchConfig posts a signed request in the process lifecycle scope,
 * decrypts the returned content, saves it, replaces the memory copy and removes all shortcuts when
 * the new token rate is zero or missing. onEnd is called after each collected response, or once if
 * the flow fails.
 */
package app.lifecycle2

import androidx.core.app.proto.GetAppCfg
import androidx.core.app.proto.Response
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.context.AppLogger
import app.network.CommonParams
import http.RequestSigner
import app.util3.AppContext
import app.shortcut.ShortcutHelper as ShortcutHelper
import app.storage.Storage
import app.strings.StringDecoder
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

object ConfigCache {
    private val configKey: String = ConfigCache::class.java.name
    
    /**
     * Stays null while nothing is stored, so each read checks storage again until a value appears.
     */
    private var cachedConfig: CacheRecord? = null
    
    val defaultConfig: NoviceRewardConfig by lazy {
        NoviceRewardConfig(
            666,
            666,
            1332,
            1332,
            5000,
            listOf(5000, 10000),
            100
        )
    }
    
    fun loadCachedConfig(): CacheRecord? {
        // Storage is read only while the field is null, so later writes to storage are not seen
        // unless the field is also set, as fetchConfig does.
        if (cachedConfig == null) {
            if (Storage.getInstance().contains(configKey)) {
                val json = Storage.getInstance().getString(configKey, null)
                cachedConfig = json?.let { recordFromJson(it) }
            }
        }
        return cachedConfig
    }

    fun getCachedConfig(): CacheRecord? = loadCachedConfig()
    
    /** The cached config (= [loadCachedConfig]). */
    fun getConfig(): CacheRecord? = loadCachedConfig()

    /** The cached config (= [loadCachedConfig]). */
    fun peekCachedConfig(): CacheRecord? = loadCachedConfig()

    fun getConfigOrDefault(): NoviceRewardConfig {
        // Falls back to defaultConfig when there is no record or the record has no config.
        return loadCachedConfig()?.config ?: defaultConfig
    }
    
    /**
     * True only when tokenRate exists and its value is exactly 1; a missing rate gives false.
     */
    fun isCacheValueOne(): Boolean {
        return loadCachedConfig()?.tokenRate?.value == 1
    }
    
    fun fetchConfig(onEnd: () -> Unit) {
        val request = GetAppCfg.GetAppCfgRequest.newBuilder()
            .setCommon(CommonParams.shared.buildCommonParams())
            .build()
        
        val lifecycleScope = ProcessLifecycleOwner.get().lifecycleScope
        // Runs in the process-wide scope, so this call returns at once and onEnd is called later.
        lifecycleScope.launch {
            ConfigFlowFactory.createResponseFlow(
                "", "",
                Response.CommonResponse::class,
                RequestSigner.postRequest(
                    StringDecoder.decode("", ""),
                    request
                ),
                Response.CommonResponse::class
            )
                // Request errors are swallowed; nothing is emitted then.
                .catch { onEnd() }
                .collect { response ->
                    if (response.code == 200) {
                        val content = GetAppCfg.GetAppCfgResponse
                            .parseFrom(response.data.value)
                            .content
                        val decryptedContent = RequestSigner.decryptString(content)
                        AppLogger.instance.log(StringDecoder.decode("", "") + decryptedContent)
                        
                        // An empty decrypted payload leaves both storage and the memory copy
                        // unchanged.
                        if (decryptedContent.isNotEmpty()) {
                            Storage.getInstance().putString(configKey, decryptedContent)
                            // Set directly because loadCachedConfig would not read storage again
                            // once the field is filled.
                            cachedConfig = recordFromJson(decryptedContent)
                            
                            // A missing value counts as 0.
                            if ((loadCachedConfig()?.tokenRate?.value ?: 0) == 0) {
                                ShortcutHelper.getInstance()
                                    .removeAllShortcuts(AppContext.appContext)
                            }
                        } 
                    }
                    // Also called for responses whose code is not 200.
                    onEnd()
                }
        }
    }
}
