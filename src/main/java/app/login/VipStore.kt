/*
 * Keeps the user's VIP state in a lazily created StateFlow that is seeded from bytes in Storage.
 * The state is updated in two ways. activateVip writes a locally built state to disk and memory.
 * refreshVipState fetches the server state and replaces the cached copy only when a stored
 * timestamp is older than the cache window. isVip, expireTime and userType all read the flow's
 * current value.
 */
package app.login

import androidx.core.app.proto.Response
import androidx.core.app.proto.UserVipInfo
import androidx.lifecycle.ProcessLifecycleOwner
import app.lifecycle2.ClassTokenHelper
import app.lifecycle2.ConfigFlowFactory
import app.lifecycle2.LifecycleScopes
import app.context.AppLogger
import app.network.CommonParams
import http.RequestSigner
import app.payload.ServerClock
import app.storage.Storage
import app.strings.StringDecoder
import app.util3.addHours
import app.util3.addYears
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

/**
 * VIP 缓存与解析：
 * - 内存 StateFlow + 磁盘缓存（ByteArray）持久化 UserVipInfoResp
 * - refreshVipState() 每次都会请求网络，但仅在距离上次本地激活 > 5 分钟时才覆盖缓存
 */
object VipStore {

    const val VIP_TYPE_DAY = 1
    const val VIP_TYPE_WEEK = 2
    const val VIP_TYPE_MONTH = 3
    const val VIP_TYPE_NONE = 4

    val VIP_CACHE_KEY: String = StringDecoder.decode("", "")
    val LAST_UPDATE_KEY: String = StringDecoder.decode("", "")
    /**
     * 5 × 60 × 1000 = 300,000 ms.
     */
    const val CACHE_WINDOW_MS = 5 * 60 * 1000
    /**
     * Storage is read on first access only; the flow starts as null when the key is absent.
     */
    private val vipStateFlowLazy = lazy {
        MutableStateFlow(
            Storage.instance.takeIf { it.contains(StringDecoder.decode("", "")) }
                ?.getBytes(StringDecoder.decode("", ""), byteArrayOf())
                ?.let { UserVipInfo.UserVipInfoResp.parseFrom(it) }
        )
    }

    val vipStateFlow: MutableStateFlow<UserVipInfo.UserVipInfoResp?> by vipStateFlowLazy

    @JvmStatic
    fun isVip(): Boolean {
        // A single snapshot of the value is read, so every check applies to the same object.
        val info = vipStateFlow.value
        return info != null &&
                info.userType != 0 &&
                info.userType != 4 &&
                (info.expireTime > ServerClock.elapsedMillis()/1000)
    }


    /**
     * Seconds, as activateVip stores it; 0 when no state exists.
     */
    val expireTime: Long
        get() = vipStateFlow.value?.expireTime ?: 0L

    /** 用户类型，默认 VIP_TYPE_NONE */
    val userType: Int
        get() = vipStateFlow.value?.userType ?: VIP_TYPE_NONE

    /**
     * 拉取最新 VIP 信息。
     * 注意：仅当距离上次本地激活的时间超过 5 分钟才会更新缓存，回调总会触发。
     * @param onUpdated 拿到最新时回调（可选）
     */
    fun refreshVipState(onUpdated: (UserVipInfo.UserVipInfoResp) -> Unit = {}) {
        val owner = ProcessLifecycleOwner.get()
        LifecycleScopes.lifecycleScopeOf("", "", owner, owner).launch {
            val req = UserVipInfo.UserVipInfoReq.newBuilder().setCommon(CommonParams.shared.buildCommonParams()).build()
            val request = RequestSigner.postRequestDirect(StringDecoder.decode("", ""), req)
            val responseType = ClassTokenHelper.typeOf(Response.CommonResponse::class.java)
            // Errors are swallowed, so a failed request emits nothing and onUpdated is not called.
            ConfigFlowFactory.createResponseFlow("", "", responseType, request, responseType)
                .catch { }
                .collect { value ->
                val response = value as Response.CommonResponse
                val extra = UserVipInfo.UserVipInfoResp.parseFrom(response.data.value)
                // A missing timestamp defaults to 0, so the overwrite happens. With 1,000,000
                // stored and now 1,200,000, the difference is 200,000, which is below 300,000, so
                // the cache is kept.
                if (System.currentTimeMillis() - Storage.instance.getLong(StringDecoder.decode("", ""), 0L) > CACHE_WINDOW_MS) {
                    AppLogger.instance.debug(StringDecoder.decode("", "") + extra)
                    // 更新内存并持久化
                    Storage.instance.putBytes(StringDecoder.decode("", ""), response.data.value.toByteArray())
                    vipStateFlow.value = extra
                }
                    // This runs whether or not the cache was overwritten.
                    AppLogger.instance.debug(StringDecoder.decode("", "") + extra)
                    onUpdated(extra)
                }
        }
    }

    /**
     * 本地激活对应 VIP 并持久化。
     */
    fun activateVip(vipType: Int): Long {
        // An unrecognised type gives 0, so the stored expireTime is 0 and isVip returns false.
        val nextExpire = when (vipType) {
            VIP_TYPE_DAY -> System.currentTimeMillis().addHours(24)
            VIP_TYPE_WEEK -> System.currentTimeMillis().addYears(1)
            VIP_TYPE_MONTH ->  System.currentTimeMillis().addYears(10)
            else -> 0L
        }

        // The expiry is stored in seconds, while the method returns milliseconds.
        val newState = UserVipInfo.UserVipInfoResp.newBuilder()
            .setUserType(vipType)
            .setExpireTime(nextExpire /1000)
            .build()

        Storage.instance.putBytes(VIP_CACHE_KEY, newState.toByteArray())
        // This timestamp marks the moment of activation.
        Storage.instance.putLong(LAST_UPDATE_KEY, System.currentTimeMillis())
        vipStateFlow.value = newState
        return nextExpire
    }
}
