/*
 * Manages a reward wallet as one process-wide object: it keeps the ad count, the server coin
 * balance and the local coin balance as state flows seeded from Storage, and keeps a set of
 * boolean flags in Storage. start() runs once per process. It fetches the common config, reports
 * base info, reloads the flows, and subscribes to TaskRecord events that refresh the ad count and
 * dispatch work through LifecycleEventHandler. Withdraw and policy requests are built as protobuf
 * messages, signed and posted through ConfigFlowFactory, and their replies are collected by the
 * nested collectors. Those collectors update the shared flows and walletConfigs and tell the
 * caller's callback the result. The tail of the object only gives extra names that read or write
 * the same storage and flows.
 */
package api.response

import app.storage.Storage
import androidx.core.app.proto.Response
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.readRewardScene
import com.b.w.mobile.ui.core.wallet.WithdrawItemDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.strings.StringDecoder
import event.TaskRecord

object WalletManager {

    /**
     * Starts from the persisted count, or 0 when nothing is stored; the withdraw replies increment
     * it and save it back, so the flow and Storage move together there.
     */
    val adCountFlow = MutableStateFlow(Storage.getInstance().getInt(StringDecoder.decode("", ""), 0))


    /**
     * Collects a single-item withdraw reply. Both success and failure are reported through
     * onWithdrawItemError, and the code passed tells them apart. The local row is deleted
     * afterwards unless the scene rule below keeps it.
     */
    class WithdrawResponseCollector(private val withdrawCallback: WithdrawItemCallback?, private val walletItemData: WithdrawItem) : FlowCollector<Response.CommonResponse> {
        suspend fun onResponse(response: Response.CommonResponse) {
            if (response.code == 200 || response.code == 600076) {
                // Codes 200 and 600076 both count as success, so each one raises the count by one
                // and the new value is persisted right away.
                adCountFlow.value+=1
                Storage.getInstance().putInt(StringDecoder.decode("", ""), adCountFlow.value)
                withdrawCallback?.onWithdrawItemError(WithdrawErrorCode.SUCCESS, walletItemData)
                // In this scene only novice items of type 30 are removed; otherwise the item is always removed
                if (readRewardScene() == StringDecoder.decode("", "")) {
                    if (!walletItemData.novice || walletItemData.type != 30) {
                        return
                    }
                }
                // The delete runs on IO in the process lifecycle scope, so it finishes even if the
                // screen that asked for the withdrawal is gone.
                ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
                    WithdrawItemDB.dao.delete(walletItemData)
                }

            } else {
                withdrawCallback?.onWithdrawItemError(WithdrawErrorCode.FAILED, walletItemData)
                // The failure branch applies the same scene rule as success, so a failed
                // withdrawal also removes the row outside that scene.
                if (readRewardScene() == StringDecoder.decode("", "")) {
                    if (!walletItemData.novice || walletItemData.type != 30) {
                        return
                    }
                }
                ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
                    WithdrawItemDB.dao.delete(walletItemData)
                }
            }
        }

        // FlowCollector entry point; each emitted reply is handled by onResponse in turn.
        override suspend fun emit(value: Response.CommonResponse) {
            onResponse(value)
        }
    }

    /**
     * A suspend function of (collector, throwable) has the shape that Flow.catch expects. Any
     * upstream error becomes a FAILED callback for the given item.
     */
    class WithdrawFailureLambda(private val withdrawCallback: WithdrawItemCallback?, private val walletItemData: WithdrawItem) : suspend (FlowCollector<Response.CommonResponse>, Throwable) -> Unit {
        override suspend operator fun invoke(collector: FlowCollector<Response.CommonResponse>, e: Throwable) {
            withdrawCallback?.onWithdrawItemError(WithdrawErrorCode.FAILED, walletItemData)
        }
    }

    /**
     * Handles TaskRecord events by action: one action collects the withdraw items, another runs
     * the wallet task, and any other action is ignored. Both kinds of work are launched on IO in
     * the process scope.
     */
    object LifecycleEventHandler : (TaskRecord) -> Unit {
        override fun invoke(taskRecord: TaskRecord) {
            if (taskRecord.action == StringDecoder.decode("", "")) {
                ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO, block = CollectWithdrawItems())
            } else if (taskRecord.action == StringDecoder.decode("", "")) {
                ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
                    runWalletTask(WalletTaskCallback())
                }
            }
        }
    }


    // ---- Joined from WalletManager.4.kt (KV flags, config / withdraw requests, reports) ----

    @get:JvmName("walletConfigList")
    @set:JvmName("walletConfigListSet")
    var walletConfigs: List<WalletItem?>? = null

    /** Set when a task reward arrives; the wallet screens read and reset it. */
    @JvmStatic
    var walletReady = false

    /**
     * The fields below are exposed as static Java fields, and the key strings are decoded once
     * when the object is first loaded.
     */
    @JvmField
    val sendEventKey: String = StringDecoder.decode("", "")

    @JvmField
    val lastTimestampKey: String = StringDecoder.decode("", "")

    @JvmField
    val pollingEnabledKey: String = StringDecoder.decode("", "")

    @JvmField
    val notificationEnabledKey: String = StringDecoder.decode("", "")

    @JvmField
    val balanceVisibleKey: String = StringDecoder.decode("", "")

    @JvmField
    val tipEnabledKey: String = StringDecoder.decode("", "")

    /**
     * This key is the fully qualified name of the empower dialog class, so renaming or moving that
     * class changes the key, and the stored flag falls back to its default of true.
     */
    @JvmField
    val autoWithdrawEnabledKey: String = com.b.w.mobile.ui.core.wallet.WechatEmpowerDialog::class.java.name

    @JvmField
    val sessionTokenKey: String = StringDecoder.decode("", "")

    @JvmField
    val cookieKey: String = StringDecoder.decode("", "")

    @JvmField
    val adCountKey: String = StringDecoder.decode("", "")

    @JvmField
    val lastWithdrawKey: String = StringDecoder.decode("", "")

    @JvmField
    val paymentEnabledKey: String = StringDecoder.decode("", "")

    /** The server's coin balance (`CoinInfo.coin` of the payment policy). */
    val goldBalance = MutableStateFlow(Storage.getInstance().getInt(StringDecoder.decode("", ""), 0))

    /** The local coin balance the withdraw tiers are measured against. */
    val exchangeRate = MutableStateFlow(Storage.getInstance().getInt(StringDecoder.decode("", ""), 0))

    private const val DEFAULT_LIMIT = 5

    /**
     * The compareAndSet in start() flips this to true exactly once, and later calls then return
     * early.
     */
    var started = java.util.concurrent.atomic.AtomicBoolean(false)

    /**
     * Start the manager's background work and event observers once per process.
     */
    fun start() {
        // Guards against a second start(), which would add duplicate event observers.
        if (!started.compareAndSet(false, true)) {
            return
        }
        val owner = ProcessLifecycleOwner.get()
        // The three launches run side by side with no ordering between them, so the config fetch,
        // the report and the flow reload can finish in any order.
        owner.lifecycleScope.launch {
            fetchCommonConfig()
        }
        owner.lifecycleScope.launch {
            reportBaseInfo()
        }
        // Re-reads the persisted values so the flows match Storage even if the stored values
        // changed after the object was created.
        owner.lifecycleScope.launch {
            adCountFlow.value = getAdCount()
            goldBalance.value = Storage.getInstance().getInt(StringDecoder.decode("", ""), 0)
            exchangeRate.value = Storage.getInstance().getInt(StringDecoder.decode("", ""), 0)
        }
        val core = com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider.getViewModel(com.b.w.mobile.ui.core.bus.FlowBusCore::class.java)
        // Each TaskRecord event delivered while the process is at least STARTED re-reads the
        // stored ad count into adCountFlow.
        core.observeEvent(owner, TaskRecord::class.java.name, androidx.lifecycle.Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { _: TaskRecord ->
            adCountFlow.value = getAdCount()
        }
        // A reported task refreshes the payment policy and the tiers it brings (LifecycleEventHandler)
        core.observeEvent(owner, TaskRecord::class.java.name, androidx.lifecycle.Lifecycle.State.STARTED, Dispatchers.Main.immediate, false, LifecycleEventHandler)
    }

    /**
     * Returns 0 when no timestamp has been stored.
     */
    fun getLastTimestamp(): Long {
        return Storage.getInstance().getLong(lastTimestampKey, 0L)
    }

    fun setLastTimestamp(time: Long) {
        Storage.getInstance().putLong(lastTimestampKey, time)
    }

    /**
     * Polling defaults to true, so it stays on until disablePolling() stores false.
     */
    fun isPollingEnabled(): Boolean {
        return Storage.getInstance().getBoolean(pollingEnabledKey, true)
    }

    fun disablePolling() {
        Storage.getInstance().putBoolean(pollingEnabledKey, false)
    }

    /**
     * The notification flag defaults to false and is only turned on by enableNotification().
     */
    fun isNotificationEnabled(): Boolean {
        return Storage.getInstance().getBoolean(notificationEnabledKey, false)
    }

    fun enableNotification() {
        Storage.getInstance().putBoolean(notificationEnabledKey, true)
    }

    fun isBalanceVisible(): Boolean {
        return Storage.getInstance().getBoolean(balanceVisibleKey, true)
    }

    fun hideBalance() {
        Storage.getInstance().putBoolean(balanceVisibleKey, false)
    }

    fun isTipEnabled(): Boolean {
        return Storage.getInstance().getBoolean(tipEnabledKey, true)
    }

    fun disableTip() {
        Storage.getInstance().putBoolean(tipEnabledKey, false)
    }

    /**
     * walletReady lives only in memory, so it is false again after a process restart.
     */
    fun markWalletReady() {
        walletReady = true
    }

    fun clearWalletReady() {
        walletReady = false
    }

    fun isWalletReady() = walletReady

    /**
     * The payment flag defaults to false and is only turned on by enablePayment().
     */
    fun isPaymentEnabled(): Boolean {
        return Storage.getInstance().getBoolean(paymentEnabledKey, false)
    }

    fun enablePayment() {
        Storage.getInstance().putBoolean(paymentEnabledKey, true)
    }

    fun isAutoWithdrawEnabled(): Boolean {
        return Storage.getInstance().getBoolean(autoWithdrawEnabledKey, true)
    }

    fun disableAutoWithdraw() {
        Storage.getInstance().putBoolean(autoWithdrawEnabledKey, false)
    }

    fun getAdCount(): Int {
        return Storage.getInstance().getInt(adCountKey, 0)
    }

    /** Decrease the stored ad count by the default limit, never below zero. */
    fun decrementAdCount() {
        // Subtracts DEFAULT_LIMIT and clamps at zero: a stored 12 becomes 7, and a stored 3
        // becomes 0. Only Storage is written, so adCountFlow shows the new value after the next
        // getAdCount() refresh.
        Storage.getInstance().putInt(adCountKey, (getAdCount() - DEFAULT_LIMIT).coerceAtLeast(0))
    }

    fun getDefaultLimit() = DEFAULT_LIMIT

    /**
     * Falls back to an empty openid when no user info is loaded.
     */
    private fun openid(): String = app.login.UserManager.userInfo.value?.openid ?: ""

    /**
     * Resolves the app label through the label resource id in the package's own application info;
     * it is appended to withdraw descriptions.
     */
    private fun appLabel(): String {
        val context = app.util3.AppContext.appContext
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        return context.resources.getString(packageInfo.applicationInfo!!.labelRes)
    }

    /**
     * The reply is ignored and any error is swallowed by the empty catch, so this call only has
     * side effects on the server.
     */
    suspend fun fetchCommonConfig() {
        val request = app.db.model.CommonRequestProto.ConfigReq.newBuilder()
            .setCommon(app.network.CommonParams.shared.buildCommonParams())
            .build()
        val protoRequest = http.RequestSigner.postRequest(StringDecoder.decode("", ""), request)
        val type = app.lifecycle2.ClassTokenHelper.typeOf(Response.CommonResponse::class.java)
        app.lifecycle2.ConfigFlowFactory.createResponseFlow("", "", type, protoRequest, type)
            .catch { }
            .collect { }
    }

    /**
     * Asks for the policy of the current openid with type 3; the same builder is used for every
     * policy fetch.
     */
    private fun paymentPolicyRequest(): androidx.core.app.proto.GetPaymentPolicy.GetPaymentPolicyReq =
        androidx.core.app.proto.GetPaymentPolicy.GetPaymentPolicyReq.newBuilder()
            .setCommon(app.network.CommonParams.shared.buildCommonParams())
            .setOpenid(openid())
            .setTaskId(StringDecoder.decode("", ""))
            .setType(3)
            .build()

    /** Fetch the payment policy (server coin balance and withdraw configs); [callback] hears whether it came. */
    suspend fun fetchPaymentPolicy(callback: PolicyCallback?) {
        val protoRequest = http.RequestSigner.postRequest(StringDecoder.decode("", ""), paymentPolicyRequest())
        val type = app.lifecycle2.ClassTokenHelper.typeOf(Response.CommonResponse::class.java)
        // An upstream error calls onFailed. Otherwise PolicyCollector parses the reply and decides
        // between onSuccess and onFailed.
        app.lifecycle2.ConfigFlowFactory.createResponseFlow("", "", type, protoRequest, type)
            .catch { callback?.onFailed() }
            .collect(PolicyCollector(callback))
    }

    /**
     * Alias kept so callers can fetch configs with an optional callback.
     */
    suspend fun fetchWalletConfig(callback: PolicyCallback? = null) = fetchPaymentPolicy(callback)

    /** Parses the payment policy reply: the server coin balance and the withdraw configs (joined from WalletManager.3.kt). */
    internal class PolicyCollector(private val callback: PolicyCallback?) : FlowCollector<Response.CommonResponse> {
        // Parses the payload of the CommonResponse as a GetPaymentPolicyResp and reads its content
        // field.
        override suspend fun emit(value: Response.CommonResponse) {
            val getPaymentPolicy =
                androidx.core.app.proto.GetPaymentPolicy.GetPaymentPolicyResp.parseFrom(value.data.value.toByteArray())
            val encoded = getPaymentPolicy.content
            // An empty or missing content fails fast, leaving goldBalance and walletConfigs as
            // they were.
            if (encoded.isNullOrEmpty()) {
                callback?.onFailed()
                return
            }
            // The content arrives encrypted and is decrypted by RequestSigner before parseCoin
            // reads it.
            val decoded = http.RequestSigner.decryptString(encoded)
            app.context.AppLogger.instance.debug(textutil.BuilderAppends.join("", "", StringBuilder(), decoded))
            val coinInfo = parseCoin(decoded)
            // A coin info that fails to parse resets the server balance to 0.
            goldBalance.value = coinInfo?.coin ?: 0
            // Drops null entries and entries whose coin is null or not positive, then sorts by the
            // flag's last numeric segment; a null coin info leaves walletConfigs null.
            walletConfigs = coinInfo?.list?.filter { (it?.coin ?: 0) > 0 }?.sortedWith(ComparatorByLastSegment())
            callback?.onSuccess()
        }
    }

    /** Orders items by the number after the last delimiter of their flag (joined from WalletManager.2.kt). */
    class ComparatorByLastSegment : Comparator<WalletItem?> {
        /**
         * Compares the last numeric segment of each flag as an integer, so segments 3 and 12 put 3
         * first, unlike string order. compareValues sorts a null index (no flag, or a non-numeric
         * tail) before any number.
         */
        override fun compare(left: WalletItem?, right: WalletItem?): Int {
            val leftIndex = left?.additional?.flag?.split(StringDecoder.decode("", ""))?.last()?.toIntOrNull()
            val rightIndex = right?.additional?.flag?.split(StringDecoder.decode("", ""))?.last()?.toIntOrNull()
            return compareValues(leftIndex, rightIndex)
        }
    }

    /** The three extra withdraw tiers built from the first wallet config. */
    fun getExtraWithdrawItems(): List<WithdrawItem> {
        // The label and view-count limit come from the first sorted config. With no config the
        // label is null and the limit defaults to 5.
        val label = getWalletConfigs()?.additional?.flag
        val limit = getWalletConfigs()?.additional?.needViewCount ?: 5
        // Builds three fixed tiers whose two amount arguments are 100, 500 and 1000; the other
        // arguments are the same for every tier.
        return arrayListOf(
            WithdrawItem(0, 100, 100, label, 1, limit, true, false, false, false),
            WithdrawItem(0, 500, 500, label, 1, limit, true, false, false, false),
            WithdrawItem(0, 1000, 1000, label, 1, limit, true, false, false, false)
        )
    }

    /**
     * Same list as getExtraWithdrawItems(); a new list is built on each call.
     */
    fun buildWalletItems(): List<WithdrawItem> = getExtraWithdrawItems()

    /** The first wallet config entry. */
    fun getWalletConfigs(): WalletItem? {
        // Returns null when walletConfigs is null or empty.
        return walletConfigs?.firstOrNull()
    }

    fun getWalletConfigsList() = walletConfigs

    /**
     * Replaces the whole list; getWalletConfigs() then reads the first entry of the new list.
     */
    fun setWalletConfigsList(list: List<WalletItem?>?) {
        walletConfigs = list
    }

    /**
     * Returns the shared flow itself, so writes by callers change the balance everyone observes.
     */
    fun getGoldBalanceFlow(): MutableStateFlow<Int> = goldBalance

    fun getExchangeRateFlow(): MutableStateFlow<Int> = exchangeRate

    @JvmName("adCountFlowOf")
    fun getAdCountFlow(): MutableStateFlow<Int> = adCountFlow

    /**
     * Submit a withdrawal (PrePay) of [walletItemData]; success (200 / 600076) removes the row, see [WithdrawResponseCollector].
     */
    fun withdrawItem(walletItemData: WithdrawItem, withdrawCallback: WithdrawItemCallback?) {
        // The amount is the product of rate and cash, truncated to Int. For example, a product of
        // 25000 gives an amount of 25000.
        val rate = app.config2.TaskConfig.localManager.rate
        val builder = androidx.core.app.proto.PrePay.PrePayReq.newBuilder()
            .setCommon(app.network.CommonParams.shared.buildCommonParams())
            .setOpenid(openid())
            .setWithdrawalType(1)
            .setFlag(walletItemData.flag ?: "")
            .setAmount((rate * walletItemData.cash).toInt())
        // The gold amount divides the same product by 10000 and truncates: 25000 gives 2, and any
        // product below 10000 gives 0.
        val goldAmount = rate * walletItemData.cash
        val request = builder
            .setGoldAmount((goldAmount / 10000.0f).toInt())
            .setTaskId(StringDecoder.decode("", ""))
            .setDesc("${appLabel()}${StringDecoder.decode("", "")}")
            .setPayMode(1)
            .build()
        // The request runs in the process lifecycle scope, so the reply is still handled after the
        // calling screen closes.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            val type = app.lifecycle2.ClassTokenHelper.typeOf(Response.CommonResponse::class.java)
            // Transport errors report FAILED through catch, and server replies go to
            // WithdrawResponseCollector.
            app.lifecycle2.ConfigFlowFactory.createResponseFlow("", "", type, http.RequestSigner.postRequest(StringDecoder.decode("", ""), request), type)
                .catch { withdrawCallback?.onWithdrawItemError(WithdrawErrorCode.FAILED, walletItemData) }
                .collect(WithdrawResponseCollector(withdrawCallback, walletItemData))
        }
    }

    /**
     * Adapts the other callback type: each result is forwarded to onResult, and a null callback
     * stays null.
     */
    fun withdrawItem(walletItemData: WithdrawItem, callback: wallet.WithdrawCallback?) =
        withdrawItem(walletItemData, callback?.let { cb ->
            object : WithdrawItemCallback {
                override fun onWithdrawItemError(withdrawErrorCode: WithdrawErrorCode, withdrawItemData: WithdrawItem) =
                    cb.onResult(withdrawErrorCode, withdrawItemData)
            }
        })

    /**
     * Another name for the adapting overload above.
     */
    fun withdraw(walletItemData: WithdrawItem, callback: wallet.WithdrawCallback?) = withdrawItem(walletItemData, callback)

    /**
     * Submit a withdrawal (PrePayAll) of the whole local balance; the reply handling is WalletManager.2.kt's.
     */
    fun withdrawAll(callback: ErrorCallback?) {
        // The amount is exchangeRate divided by TaskConfig.rate, times 10000, truncated. A balance
        // of 300 with a rate of 100 gives 30000. The current stored ad count goes along as adCnt.
        val request = androidx.core.app.proto.PrePayAll.PrePayAllReq.newBuilder()
            .setCommon(app.network.CommonParams.shared.buildCommonParams())
            .setOpenid(openid())
            .setWithdrawalType(1)
            .setAmount((exchangeRate.value.toFloat() / app.config2.TaskConfig.rate * 10000.0f).toInt())
            .setDesc("${appLabel()}${StringDecoder.decode("", "")}")
            .setPayMode(1)
            .setAdCnt(getAdCount())
            .build()
        // Like withdrawItem, this runs in the process scope, but no local row is deleted
        // afterwards.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            val type = app.lifecycle2.ClassTokenHelper.typeOf(Response.CommonResponse::class.java)
            app.lifecycle2.ConfigFlowFactory.createResponseFlow("", "", type, http.RequestSigner.postRequest(StringDecoder.decode("", ""), request), type)
                .catch { callback?.onError(WithdrawErrorCode.FAILED, StringDecoder.decode("", "")) }
                .collect { value ->
                    // 600076 is accepted as a successful response as well
                    if (value.code == 200 || value.code == 600076) {
                        // Success raises the ad count by one and persists it, as in the
                        // single-item path.
                        adCountFlow.value++
                        Storage.getInstance().saveInt(StringDecoder.decode("", ""), adCountFlow.value)
                        // Success is reported through onError with the SUCCESS code, and callers
                        // branch on that code.
                        callback?.onError(WithdrawErrorCode.SUCCESS, StringDecoder.decode("", ""))
                    } else {
                        // On failure the server's msg is passed through to the callback.
                        callback?.onError(WithdrawErrorCode.FAILED, value.msg)
                    }
                }
        }
    }

    /**
     * Sends the package name, openid and ServerClock elapsed millis; the reply and any error are
     * discarded.
     */
    private suspend fun reportBaseInfo() {
        val request = http.ApiRequest.create(StringDecoder.decode("", ""))
            .addParam(StringDecoder.decode("", ""), app.util3.AppContext.appContext.packageName)
            .addParam(StringDecoder.decode("", ""), openid())
            .addParam(StringDecoder.decode("", ""), app.payload.ServerClock.elapsedMillis())
        val type = app.lifecycle2.ClassTokenHelper.typeOf(String::class.java)
        app.lifecycle2.ConfigFlowFactory.createResponseFlow("", "", type, request, type).catch { }.collect { }
    }

    /**
     * Sends the same base fields as reportBaseInfo plus a JSON object carrying localCash; failures
     * are silent.
     */
    suspend fun reportCash(localCash: Int) {
        val request = http.ApiRequest.create(StringDecoder.decode("", ""))
            .addParam(StringDecoder.decode("", ""), app.util3.AppContext.appContext.packageName)
            .addParam(StringDecoder.decode("", ""), openid())
            .addParam(StringDecoder.decode("", ""), app.payload.ServerClock.elapsedMillis())
            .addParam(StringDecoder.decode("", ""), org.json.JSONObject().put(StringDecoder.decode("", ""), localCash).toString())
        val type = app.lifecycle2.ClassTokenHelper.typeOf(String::class.java)
        app.lifecycle2.ConfigFlowFactory.createResponseFlow("", "", type, request, type).catch { }.collect { }
    }

    // ---- The names callers use for the members above ----

    val coinFlow: MutableStateFlow<Int> get() = exchangeRate
    /**
     * Each alias is a getter over the same flow instance, so all these names observe and change
     * one shared value.
     */
    val coinCount: MutableStateFlow<Int> get() = exchangeRate
    val balance: MutableStateFlow<Int> get() = exchangeRate
    val totalBalance: MutableStateFlow<Int> get() = exchangeRate
    /**
     * These names all resolve to goldBalance, the server balance set by PolicyCollector.
     */
    val goldFlow: MutableStateFlow<Int> get() = goldBalance
    val coinBalance: MutableStateFlow<Int> get() = goldBalance
    val cashBalance: MutableStateFlow<Int> get() = goldBalance
    val unlockProgress: MutableStateFlow<Int> get() = goldBalance
    val pointBalance: MutableStateFlow<Int> get() = goldBalance
    val progressCount: MutableStateFlow<Int> get() = goldBalance
    val coinAmount: MutableStateFlow<Int> get() = goldBalance

    @get:JvmName("primaryConfigValue")
    val primaryConfig: WalletItem? get() = getWalletConfigs()
    fun getPrimaryConfig(): WalletItem? = getWalletConfigs()
    fun getCurrentWalletItem(): WalletItem? = getWalletConfigs()
    fun getSignInData(): WalletItem? = getWalletConfigs()

    /**
     * Each of these names reads the same stored ad count, and setWithdrawTime subtracts
     * DEFAULT_LIMIT from it.
     */
    @get:JvmName("adCountValue")
    val adCount: Int get() = getAdCount()
    fun getWithdrawCount(): Int = getAdCount()
    fun getLoginDays(): Int = getAdCount()
    fun getSignInDays(): Int = getAdCount()
    fun setWithdrawTime() = decrementAdCount()
    @get:JvmName("lastTimestampValue")
    val lastTimestamp: Long get() = getLastTimestamp()
    fun shouldPoll(): Boolean = isPollingEnabled()
    @get:JvmName("pollingEnabledProperty")
    val isPollingEnabled: Boolean get() = isPollingEnabled()
    @get:JvmName("balanceVisibleProperty")
    val isBalanceVisible: Boolean get() = isBalanceVisible()
    @get:JvmName("autoWithdrawEnabledProperty")
    val isAutoWithdrawEnabled: Boolean get() = isAutoWithdrawEnabled()
    @get:JvmName("tipEnabledProperty")
    val isTipEnabled: Boolean get() = isTipEnabled()
    @get:JvmName("notificationEnabledProperty")
    val isNotificationEnabled: Boolean get() = isNotificationEnabled()
    /**
     * The guide flags are the inverse of the balance-visible flag: since that flag defaults to
     * true, isGuideShown starts false and becomes true after hideBalance() stores false.
     */
    fun isGuideShown(): Boolean = !isBalanceVisible()
    fun hasShownGuide(): Boolean = !isBalanceVisible()
    fun markGuideShown() = hideBalance()
    fun setGuideShown() = hideBalance()
    /**
     * Empower is needed until markEmpowerShown() stores false under the class-name key.
     */
    fun needShowEmpower(): Boolean = isAutoWithdrawEnabled()
    fun needWechatAuthGuide(): Boolean = isAutoWithdrawEnabled()
    fun markEmpowerShown() = disableAutoWithdraw()
    fun markWechatAuthGuideShown() = disableAutoWithdraw()
    /**
     * The progress sound follows the tip flag, which defaults to true and is cleared by
     * disableTip().
     */
    fun shouldPlayProgressSound(): Boolean = isTipEnabled()
    fun markProgressSoundPlayed() = disableTip()
    fun isTaskProgressEnabled(): Boolean = isNotificationEnabled()
    fun onWidgetPinRequested() = enablePayment()
    /**
     * userReady and pendingWithdrawDialog share walletReady, so setting one changes what the other
     * returns.
     */
    var userReady: Boolean
        get() = walletReady
        set(value) { walletReady = value }
    var pendingWithdrawDialog: Boolean
        get() = walletReady
        set(value) { walletReady = value }
    /** The wallet config is fetched on demand ([fetchPaymentPolicy]); nothing to refresh eagerly. */
    @get:JvmName("paymentEnabledProperty")
    val isPaymentEnabled: Boolean get() = isPaymentEnabled()
    /**
     * Gives Java callers a way to reach the singleton as a property.
     */
    @get:JvmName("instanceRef")
    val instance: WalletManager get() = this
    /**
     * Both are intentional no-ops; configs are fetched only through fetchPaymentPolicy.
     */
    fun refreshConfigs() {}
    fun onLoginCancelled() {}
}
