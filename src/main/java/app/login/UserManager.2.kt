/*
 * Keeps the user's login flag, cached profile, ad eCPM level, a first-seen eCPM value and
 * usage-day and daily counters in local storage, and exposes the flag, profile and level as state
 * flows read from storage when the object is first used. Login, profile refresh, eCPM level and
 * marketing-risk calls each build a protobuf request with the shared common params and launch a
 * coroutine to send it. Results come back through those flows and optional callbacks. An init-time
 * collector refreshes the profile whenever the login flow turns true. The members at the end are
 * aliases that forward to the core ones.
 */
package app.login

import adload.AdManager
import app.context.AppLogger
import app.network.CommonParams
import app.storage.Storage
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.util3.truncateToDay
import androidx.core.app.proto.El
import androidx.core.app.proto.GetMarketingRisk
import androidx.core.app.proto.GetUinfo
import androidx.core.app.proto.UserLogin
import androidx.core.app.proto.Response
import http.RequestSigner
import app.lifecycle2.ClassTokenHelper
import app.lifecycle2.ConfigFlowFactory
import kotlinx.coroutines.flow.catch
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * 用户状态管理器。
 * <p>
 * 管理登录态、用户信息、eCPM 等级、使用天数和每日计数等本地状态。
 * 状态持久化在本地存储中，并通过 StateFlow 对外暴露以支持响应式 UI。
 */
object UserManager {

    // --------------- 本地存储 Key ---------------
    val KEY_ECPM_SAVED = StringDecoder.decode("", "")
    val KEY_LOGIN_FLAG = StringDecoder.decode("", "")
    val KEY_AD_CACHE = StringDecoder.decode("", "")
    val KEY_ECPM_LEVEL = StringDecoder.decode("", "")
    val KEY_ECPM = StringDecoder.decode("", "")
    val KEY_LAST_DAY_TIME = StringDecoder.decode("", "")
    val KEY_DAY_COUNT = StringDecoder.decode("", "")
    val KEY_DAILY_COUNT = StringDecoder.decode("", "")

    // --------------- StateFlow ---------------
    /** 登录状态流 */
    val loginState = MutableStateFlow(
        Storage.getInstance().getBoolean(StringDecoder.decode("", ""), false)
    )

    /** eCPM 等级状态流 */
    val ecpmLevelState = MutableStateFlow(
        Storage.getInstance().getInt(StringDecoder.decode("", ""), 0)
    )

    /** 用户信息状态流 */
    val userInfoState = MutableStateFlow<GetUinfo.GetUserInfoResp?>(
        Storage.getInstance().getBytes(StringDecoder.decode("", ""), null)?.let { data ->
            GetUinfo.GetUserInfoResp.parseFrom(data)
        }
    )

    /**
     * The collector runs on GlobalScope for the life of the process, so it keeps watching
     * loginState after the object is created.
     */
    init {
        // 登录状态变化时记录日志，登录成功后自动拉取用户信息
        GlobalScope.launch {
            // A StateFlow hands a new collector its current value, so a login flag already stored
            // as true starts a profile refresh at launch. Setting a value equal to the current one
            // emits nothing.
            loginState.collect { isLoggedIn ->
                AppLogger.instance.log("${StringDecoder.decode("", "")}$isLoggedIn")
                if (isLoggedIn) {
                    // Refreshes started here pass no callback, so their results reach callers only
                    // through userInfoState.
                    refreshUserInfo(GlobalScope)
                }
            }
        }
    }

    /**
     * 检查用户是否已登录。
     */
    fun isLoggedIn(): Boolean = loginState.value


    // --------------- 广告资格管理 ---------------

    /**
     * 获取用户当前 eCPM 等级。
     *
     * @return eCPM 等级值
     */
    val currentEcpmLevel: Int get() = ecpmLevelState.value
    /**
     * 获取用户信息响应。
     *
     * @return 用户信息响应对象，未获取到时为 null
     */
    fun getUserInfo(): GetUinfo.GetUserInfoResp? = userInfoState.value
    /**
     * Both counters are read from storage on every access rather than cached, so they reflect
     * writes made by the methods below at once.
     */
    val dayCount: Int get() = Storage.getInstance().getInt(KEY_DAY_COUNT, 0)
    val dailyCount: Int get() = Storage.getInstance().getInt(KEY_DAILY_COUNT, 0)

    /** 本地保存的 eCPM 值，未保存时为 0 */
    val savedEcpm: Int get() = Storage.getInstance().getInt(KEY_ECPM, 0)

    // --------------- 登录请求 ---------------

    /**
     * 发起登录请求。
     *
     * @param coroutineScope 协程作用域
     * @param method         登录平台
     * @param value          授权码
     * @param callback       登录完成回调
     */
    fun login(coroutineScope: CoroutineScope, method: Int, value: String, callback: LoginCallback? = null) {
        // The request, including the common params, is built on the caller's thread before the
        // coroutine starts, so it captures their state at the moment of the call.
        val req = UserLogin.UserLoginReq.newBuilder()
            .setCommon(CommonParams.shared.buildCommonParams())
            .setPlatform(method)
            .setCode(value)
            .build()

        coroutineScope.launch { loginCoroutine(req, callback) }
    }

    // --------------- 用户信息管理 ---------------

    /**
     * 从服务器拉取最新用户信息。
     *
     * @param scope             协程作用域
     * @param userInfoCallback  刷新完成回调
     */
    fun refreshUserInfo(scope: CoroutineScope, userInfoCallback: UserInfoCallback? = null) {
        AppLogger.instance.log(StringDecoder.decode("", ""))
        // With no cached profile the openid is sent as an empty string rather than omitted.
        val req = GetUinfo.GetUserInfoReq.newBuilder()
            .setCommon(CommonParams.shared.buildCommonParams())
            .setOpenid(userInfoState.value?.openid ?: "")
            .build()
        scope.launch { UserInfoRequestCollector(req, userInfoCallback).collect() }
    }

    // --------------- eCPM 等级管理 ---------------

    /**
     * 计算用户当前 eCPM 等级。
     *
     * @param price     广告预估收益（eCPM）值
     * @param local     为 true 时在本地根据 price 计算等级，否则请求服务端
     * @param onResult  eCPM 等级回调
     */
    fun computeEcpmLevel(price: Int, local: Boolean = false, onResult: (Int) -> Unit) {
        AppLogger.instance.log("${StringDecoder.decode("", "")}$price")
        EventTracker.reportEvent(StringDecoder.decode("", ""))

        if (local) {
            // 本地模式：直接根据 eCPM 值计算等级
            EventTracker.reportEvent(StringDecoder.decode("", ""))
            // Integer division by 10000 maps price to a level. For example, 2,999,999 gives 299,
            // which is level 1. 5,000,000 gives 500, which is level 2. 15,000,000 gives 1500,
            // which is level 4. Zero or negative prices give level 1.
            val level = when {
                price / 10000 < 300 -> 1
                price / 10000 < 800 -> 2
                price / 10000 < 1500 -> 3
                else -> 4
            }
            // The local and server paths use the same order: persist the level, publish it to the
            // flow, initialise the ad SDK, and then invoke the callback.
            Storage.getInstance().putInt(KEY_ECPM_LEVEL, level)
            ecpmLevelState.value = level
            AppLogger.instance.log("${StringDecoder.decode("", "")}$level")
            AdManager.instance.initSdk()
            onResult(level)
        } else {
            // 服务器模式：请求服务端计算等级
            val req = El.GetEcpmLevelReq.newBuilder()
                .setCommon(CommonParams.shared.buildCommonParams())
                .setOpenid(userInfoState.value?.openid ?: "")
                .setPr(price)
                .build()
            // This path returns immediately, and onResult runs later, only if the server answers
            // with code 200.
            GlobalScope.launch { requestEcpmLevel(req, onResult) }
        }
    }

    /**
     * ECPM等级请求：保存服务端返回的等级，初始化广告 SDK 并回调。
     */
    private suspend fun requestEcpmLevel(body: El.GetEcpmLevelReq, onResult: (Int) -> Unit) {
        val request = RequestSigner.postRequest(StringDecoder.decode("", ""), body)
        val type = ClassTokenHelper.typeOf(Response.CommonResponse::class.java)
        ConfigFlowFactory.createResponseFlow("", "", type, request, type)
            .catch { AppLogger.instance.info(StringDecoder.decode("", "") + it) }
            .collect { response ->
                if (response.code == 200) {
                    EventTracker.emitEvent(StringDecoder.decode("", ""))
                    // The payload bytes in response.data are parsed as a GetEcpmLevelResp, and its
                    // level replaces the stored one.
                    val resp = El.GetEcpmLevelResp.parseFrom(response.data.value.toByteArray())
                    Storage.getInstance().putInt(KEY_ECPM_LEVEL, resp.level)
                    ecpmLevelState.value = resp.level
                    AppLogger.instance.debug(StringDecoder.decode("", "") + resp.level)
                    AdManager.instance.initSdk()
                    onResult(resp.level)
                } else {
                    // For non-200 codes, and for exceptions caught above, the code only logs, and
                    // onResult is never invoked.
                    AppLogger.instance.warn(StringDecoder.decode("", "") + response.msg)
                }
            }
    }

    // --------------- eCPM 存储 ---------------

    /**
     * 保存 eCPM 值到本地存储（仅首次写入生效），并在 IO 线程启动后续处理。
     *
     * @param ecpm  广告预估收益（eCPM）值
     */
    fun saveEcpm(ecpm: Int) {
        // KEY_ECPM_SAVED makes this first-write-wins: after the first call, later values are
        // ignored, and nothing in this object clears the flag.
        if (!Storage.getInstance().getBoolean(KEY_ECPM_SAVED, false)) {
            Storage.getInstance().putBoolean(KEY_ECPM_SAVED, true)
            Storage.getInstance().putInt(KEY_ECPM, ecpm)
            GlobalScope.launch(Dispatchers.IO) { loadCoroutine(ecpm) }
        }
    }

    // --------------- 营销风控数据刷新 ---------------

    /**
     * 刷新用户营销风控数据（仅在已有 openid 时请求）。
     */
    fun refreshMarketingRisk() {
        // Without a cached profile, or with a null openid, no request is sent.
        if (userInfoState.value?.openid != null) {
            val req = GetMarketingRisk.GetMarketingReq.newBuilder()
                .setCommon(CommonParams.shared.buildCommonParams())
                .setOpenid(userInfoState.value?.openid!!)
                .build()

            GlobalScope.launch { marketingRiskRequest(req) }
        }
    }
    // --------------- 每日计数重置 ---------------

    /**
     * 重置每日计数。
     */
    fun resetDailyCount() {
        // Removing the key makes dailyCount read back its default of 0.
        Storage.getInstance().remove(KEY_DAILY_COUNT)
    }
    // --------------- 广告缓存 ---------------

    /**
     * 清除广告缓存数据。
     */
    fun clearAdCache() {
        Storage.getInstance().remove(KEY_AD_CACHE)
    }

    // --------------- 计数 ---------------

    /**
     * 递增每日计数。
     */
    fun incrementDailyCount() {
        // This increments by reading the stored value and writing value plus one in two separate
        // storage calls.
        Storage.getInstance().putInt(KEY_DAILY_COUNT, dailyCount + 1)
    }

    /**
     * 更新使用天数计数（跨天时累加，首次写入时初始化）。
     */
    fun updateDayCounter() {
        // Both timestamps are truncated to the day, so differences between them are whole
        // multiples of a day.
        val now = System.currentTimeMillis().truncateToDay()
        val lastDay = getLastDayTime()

        // A stored value of 0 means no day was recorded yet, so counting starts at 1 for today.
        if (lastDay == 0L) {
            // 首次写入
            Storage.getInstance().putInt(KEY_DAY_COUNT, 1)
            Storage.getInstance().putLong(KEY_LAST_DAY_TIME, now)
        } else {
            // Integer division by 86,400,000 ms gives whole days. The same day yields 0 and a
            // clock moved backwards yields a negative value, and neither updates the counter. Any
            // gap of one day or more adds exactly 1, so a three-day absence counts as one day.
            val diffDays = (now - Date(lastDay).time) / (1000 * 60 * 60 * 24)
            if (diffDays > 0) {
                Storage.getInstance().putInt(KEY_DAY_COUNT, dayCount + 1)
                Storage.getInstance().putLong(KEY_LAST_DAY_TIME, now)
            }
        }
    }

    /**
     * 获取上次记录使用天数的时间戳（截断到天）。
     *
     * @return 上次记录使用天数的时间戳（毫秒，截断到天），未记录时为 0
     */
    fun getLastDayTime(): Long {
        return Storage.getInstance().getLong(KEY_LAST_DAY_TIME, 0)
    }

    // --------------- 登录状态 ---------------

    /**
     * 清除登录标记并移除广告缓存。
     */
    fun clearLoginState() {
        // Clearing the profile makes later requests send an empty openid and makes
        // refreshMarketingRisk skip its request until a profile is fetched again.
        Storage.getInstance().putBoolean(KEY_LOGIN_FLAG, false)
        Storage.getInstance().remove(KEY_AD_CACHE)
        loginState.value = false
        userInfoState.value = null
    }

    // --------------- 调用方使用的别名 ---------------

    val instance: UserManager get() = this

    /** 用户信息状态流（同 [userInfoState]） */
    @get:JvmName("userInfoFlow")
    val userInfo: MutableStateFlow<GetUinfo.GetUserInfoResp?> get() = userInfoState

    /** 退出登录：清除登录标记并更新登录状态流。 */
    fun logout() {
        // clearLoginState already sets the flow to false, so the following assignment sets an
        // equal value and the collector in init sees no new emission.
        clearLoginState()
        loginState.value = false
    }

    /** 登录成功后拉取用户信息以确认登录态。 */
    fun checkLoginState(coroutineScope: CoroutineScope, callback: UserInfoCallback?) =
        refreshUserInfo(coroutineScope, callback)

    /** 使用天数（签到天数、提现天数均为此计数） */
    @JvmName("readDayCount")
    fun getDayCount(): Int = dayCount
    /**
     * All of these day-related names read the same usage-day counter.
     */
    fun getSignDays(): Int = dayCount
    fun getSignInDays(): Int = dayCount
    val withdrawalDays: Int get() = dayCount

    /** 登录只有微信一种方式：已登录即已绑定/授权微信 */
    fun isWechatLoggedIn(): Boolean = isLoggedIn()
    /**
     * Every WeChat-related check returns the login flag unchanged.
     */
    fun isWechatBound(): Boolean = isLoggedIn()
    fun isWechatAuthorized(): Boolean = isLoggedIn()
    fun isWechatEmpowered(): Boolean = isLoggedIn()

    /** 新手任务页：已登录时补齐需登录解锁的任务进度 */
    val promptShown: Boolean get() = isLoggedIn()

}
