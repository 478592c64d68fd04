/*
 * Keeps process-wide wallet state: flags and counters stored in Storage, three StateFlows for gold
 * balance, exchange rate and ad count, and signed protobuf requests for config, payment policy and
 * withdrawals. start has to run before any background work happens. It guards itself with an
 * atomic flag, launches config, report and refresh coroutines on the process lifecycle, and
 * subscribes to task, reward and withdraw-all events on the shared FlowBusCore. Those events feed
 * back into this object: task records refresh the ad-count flow, rewards set the ready flag, and
 * withdraw-all events send a full withdrawal with no callback.
 */
package api.response

import app.storage.Storage
import androidx.core.app.proto.GetPaymentPolicy
import androidx.core.app.proto.PrePay
import androidx.core.app.proto.PrePayAll
import androidx.core.app.proto.Response
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.action.LoginActionManager
import app.config2.ConfigBridge
import app.db.model.CommonRequestProto
import app.lifecycle2.ClassTokenHelper
import app.lifecycle2.ConfigFlowFactory
import app.lifecycle2.LifecycleScopes
import app.login.UserManager
import http.ApiRequest
import app.network.CommonParams
import http.RequestSigner
import app.state.StateHolder
import app.strings.StringDecoder
import event.TaskRecord
import app.task.record.TaskRewardEvent
import app.payload.ServerClock
import app.util2.computeRatio
import app.util3.AppContext
import app.withdraw.WithdrawAllEvent
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Wallet Manager
 */
object WalletManager {

    /**
     * Holds the list passed to setWalletConfigsList and stays null until then; getWalletConfigs
     * and buildWalletItems read only its first entry.
     */
    private var walletConfigs: List<WalletItem>? = null

    /**
     * Set by markWalletReady, which start wires to every TaskRewardEvent, and reset only by
     * clearWalletReady; it is not persisted, so each process starts with false.
     */
    private var walletReady = false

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

    @JvmField
    val autoWithdrawEnabledKey: String = StringDecoder.decode("", "")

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

    /**
     * The three flows are seeded synchronously from Storage when the object initializes, so
     * collectors see a stored value even before start runs; start then re-reads the same keys in
     * its own coroutines.
     */
    private val goldBalance = MutableStateFlow(Storage.getInstance().getInt(StringDecoder.decode("", ""), 0))

    private val exchangeRate = MutableStateFlow(Storage.getInstance().getInt(StringDecoder.decode("", ""), 0))

    private val adCountFlow = MutableStateFlow(Storage.getInstance().getInt(StringDecoder.decode("", ""), 0))

    /**
     * Serves both as the step that decrementAdCount subtracts and as the value getDefaultLimit
     * reports.
     */
    private const val DEFAULT_LIMIT = 5

    /**
     * Public and mutable; once start has flipped it to true, later start calls return at once.
     */
    var started = AtomicBoolean(false)

    /**
     * Start the manager's background work and event observers once per process.
     */
    fun start() {
        // compareAndSet lets only the first caller through, even when several threads call start
        // at the same moment.
        if (!started.compareAndSet(false, true)) {
            return
        }

        // Load the common config
        val configOwner = ProcessLifecycleOwner.get()
        // The launch returns immediately, so the config fetch runs while start goes on to the
        // report, the refreshes and the observer setup below.
        LifecycleScopes.lifecycleScopeOf("", "", configOwner, configOwner).launch {
            fetchCommonConfig()
        }
        LoginActionManager.report(StringDecoder.decode("", ""))

        // Report base info
        val reportOwner = ProcessLifecycleOwner.get()
        // reportBaseInfo catches nothing itself, so a failed report ends inside this coroutine
        // rather than inside start.
        LifecycleScopes.lifecycleScopeOf("", "", reportOwner, reportOwner).launch {
            reportBaseInfo()
        }

        // Refresh ad count from storage
        val adCountOwner = ProcessLifecycleOwner.get()
        LifecycleScopes.lifecycleScopeOf("", "", adCountOwner, adCountOwner).launch {
            // Re-reads the stored count so the flow catches up with any writes made since the
            // object initialized.
            adCountFlow.value = getAdCount()
        }

        // Refresh gold balance from storage
        val goldOwner = ProcessLifecycleOwner.get()
        LifecycleScopes.lifecycleScopeOf("", "", goldOwner, goldOwner).launch {
            goldBalance.value = Storage.getInstance().getInt(StringDecoder.decode("", ""), 0)
        }

        // Refresh exchange rate from storage
        val rateOwner = ProcessLifecycleOwner.get()
        LifecycleScopes.lifecycleScopeOf("", "", rateOwner, rateOwner).launch {
            exchangeRate.value = Storage.getInstance().getInt(StringDecoder.decode("", ""), 0)
        }

        // Passed to each observer below together with Main.immediate; each subscription is keyed
        // by its event class name, so every handler receives only its own event type.
        val state = Lifecycle.State.STARTED

        val recordOwner = ProcessLifecycleOwner.get()
        val recordDispatcher = Dispatchers.Main.immediate
        val recordCore = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        // Each TaskRecord triggers a re-read of the stored ad count; the event payload itself is
        // ignored.
        recordCore.observeEvent(recordOwner, TaskRecord::class.java.name, state, recordDispatcher, false) { _: TaskRecord ->
            adCountFlow.value = getAdCount()
        }

        val rewardOwner = ProcessLifecycleOwner.get()
        val rewardDispatcher = Dispatchers.Main.immediate
        val rewardCore = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        rewardCore.observeEvent(rewardOwner, TaskRewardEvent::class.java.name, state, rewardDispatcher, false) { _: TaskRewardEvent ->
            markWalletReady()
        }

        val withdrawOwner = ProcessLifecycleOwner.get()
        val withdrawDispatcher = Dispatchers.Main.immediate
        val withdrawCore = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        // A null callback is passed, so the outcome of a withdrawal triggered by this event is not
        // delivered anywhere.
        withdrawCore.observeEvent(withdrawOwner, WithdrawAllEvent::class.java.name, state, withdrawDispatcher, false) { _: WithdrawAllEvent ->
            withdrawAll(null)
        }
    }

    /**
     * Read the last sync timestamp.
     */
    fun getLastTimestamp(): Long {
        // Returns 0 when nothing has been stored yet.
        return Storage.getInstance().getLong(lastTimestampKey, 0L)
    }

    /**
     * Store the last sync timestamp.
     */
    fun setLastTimestamp(time: Long) {
        Storage.getInstance().putLong(lastTimestampKey, time)
    }

    /**
     * Return whether polling is enabled.
     */
    fun isPollingEnabled(): Boolean {
        // Defaults to true, and this object only ever turns it off; the same one-way pattern holds
        // for balance visibility, tipping and auto-withdraw.
        return Storage.getInstance().getBoolean(pollingEnabledKey, true)
    }

    /**
     * Disable polling.
     */
    fun disablePolling() {
        Storage.getInstance().putBoolean(pollingEnabledKey, false)
    }

    /**
     * Return whether notifications are enabled.
     */
    fun isNotificationEnabled(): Boolean {
        // Defaults to false and is only ever turned on here, like the payment flag.
        return Storage.getInstance().getBoolean(notificationEnabledKey, false)
    }

    /**
     * Enable notifications.
     */
    fun enableNotification() {
        Storage.getInstance().putBoolean(notificationEnabledKey, true)
    }

    /**
     * Return whether the balance is visible.
     */
    fun isBalanceVisible(): Boolean {
        return Storage.getInstance().getBoolean(balanceVisibleKey, true)
    }

    /**
     * Hide the balance.
     */
    fun hideBalance() {
        Storage.getInstance().putBoolean(balanceVisibleKey, false)
    }

    /**
     * Return whether tipping is enabled.
     */
    fun isTipEnabled(): Boolean {
        return Storage.getInstance().getBoolean(tipEnabledKey, true)
    }

    /**
     * Disable tipping.
     */
    fun disableTip() {
        Storage.getInstance().putBoolean(tipEnabledKey, false)
    }

    /**
     * Mark the wallet as ready.
     */
    fun markWalletReady() {
        walletReady = true
    }

    /**
     * Reset the wallet readiness flag.
     */
    fun clearWalletReady() {
        walletReady = false
    }

    /**
     * Return wallet readiness.
     */
    fun isWalletReady() = walletReady

    /**
     * Return whether payment is enabled.
     */
    fun isPaymentEnabled(): Boolean {
        return Storage.getInstance().getBoolean(paymentEnabledKey, false)
    }

    /**
     * Enable payment.
     */
    fun enablePayment() {
        Storage.getInstance().putBoolean(paymentEnabledKey, true)
    }

    /**
     * Return whether auto-withdraw is enabled.
     */
    fun isAutoWithdrawEnabled(): Boolean {
        return Storage.getInstance().getBoolean(autoWithdrawEnabledKey, true)
    }

    /**
     * Disable auto-withdraw.
     */
    fun disableAutoWithdraw() {
        Storage.getInstance().putBoolean(autoWithdrawEnabledKey, false)
    }

    /**
     * Read the ad count.
     */
    fun getAdCount(): Int {
        // Feeds adCountFlow and the adCnt field sent by withdrawAll.
        return Storage.getInstance().getInt(adCountKey, 0)
    }

    /**
     * Decrease the stored ad count by the default limit, never below zero.
     */
    fun decrementAdCount() {
        // Clamped at zero: a stored count of 7 becomes 2, while 3 becomes 0. Only Storage changes
        // here; adCountFlow keeps its old value until a TaskRecord event or start re-reads the
        // count.
        Storage.getInstance().putInt(adCountKey, (getAdCount() - DEFAULT_LIMIT).coerceAtLeast(0))
    }

    /**
     * Return the default limit for ad counts.
     */
    fun getDefaultLimit() = DEFAULT_LIMIT

    /**
     * Fetch the common configuration.
     */
    suspend fun fetchCommonConfig() {
        // Every response is collected and dropped, and the empty catch swallows request errors, so
        // callers get no signal of success or failure.
        val request = CommonRequestProto.ConfigReq.newBuilder()
            .setCommon(CommonParams.shared.buildCommonParams())
            .build()
        val protoRequest = RequestSigner.postRequest(StringDecoder.decode("", ""), request)
        val type = ClassTokenHelper.typeOf(Response.CommonResponse::class.java)
        ConfigFlowFactory.createResponseFlow("", "", type, protoRequest, type)
            .catch { }
            .collect { }
    }

    /**
     * Fetch wallet configuration.
     */
    suspend fun fetchWalletConfig(walletConfigCallback: WalletConfigCallback? = null) {
        // With no user info, an empty openid is sent rather than the call failing.
        val request = GetPaymentPolicy.GetPaymentPolicyReq.newBuilder()
            .setCommon(CommonParams.shared.buildCommonParams())
            .setOpenid(UserManager.userInfo.value?.openid ?: "")
            .setTaskId(StringDecoder.decode("", ""))
            .setType(3)
            .build()
        val protoRequest = RequestSigner.postRequest(StringDecoder.decode("", ""), request)
        val type = ClassTokenHelper.typeOf(Response.CommonResponse::class.java)
        // The callback runs once per emitted response and ignores its content, building fixed
        // options from the stored config. On an error the empty catch ends the flow quietly, and
        // the callback is never called.
        ConfigFlowFactory.createResponseFlow("", "", type, protoRequest, type)
            .catch { }
            .collect {
                walletConfigCallback?.complete(buildWalletItems())
            }
    }

    /**
     * Build the three withdrawal options from the first wallet configuration entry.
     */
    private fun buildWalletItems(): List<WithdrawItem> {
        // Every option gets the first config entry's label and its limit; the limit falls back to
        // 5 when the list, its extra or the limit is null. The amounts are fixed at 100, 500 and
        // 1000.
        val label = getWalletConfigs()?.extra?.label
        return arrayListOf(
            WithdrawItem(0, 100, 100, label, 1, getWalletConfigs()?.extra?.limit ?: 5, true, false, false, false),
            WithdrawItem(0, 500, 500, label, 1, getWalletConfigs()?.extra?.limit ?: 5, true, false, false, false),
            WithdrawItem(0, 1000, 1000, label, 1, getWalletConfigs()?.extra?.limit ?: 5, true, false, false, false)
        )
    }

    /**
     * Return the first wallet configuration entry.
     */
    fun getWalletConfigs(): WalletItem? {
        // A null list yields null, but an empty non-null list makes first throw
        // NoSuchElementException.
        return walletConfigs?.first()
    }

    /**
     * Return the raw wallet configuration list.
     */
    fun getWalletConfigsList() = walletConfigs

    /**
     * Replace the raw wallet configuration list.
     */
    fun setWalletConfigsList(list: List<WalletItem>?) {
        walletConfigs = list
    }

    /**
     * Return the current gold balance flow.
     */
    fun getGoldBalanceFlow(): MutableStateFlow<Int> {
        // Returned as MutableStateFlow, so callers can write the shared value as well as read it.
        return goldBalance
    }

    /**
     * Return the exchange rate flow.
     */
    fun getExchangeRateFlow(): MutableStateFlow<Int> {
        return exchangeRate
    }

    /**
     * Return the ad-count flow.
     */
    fun getAdCountFlow(): MutableStateFlow<Int> {
        return adCountFlow
    }

    /**
     * Submit a withdrawal request for the given item.
     */
    fun withdrawItem(walletItemData: WithdrawItem, withdrawCallback: WithdrawItemCallback?) {
        val context = AppContext.appContext
        val pm = context.packageManager
        // Looked up only to get the application label for the description; applicationInfo is
        // forced non-null with !!.
        val packageInfo = pm.getPackageInfo(context.packageName, 0)

        // The amount is the config rate times the item's cash amount, truncated toward zero by
        // toInt.
        val builder = PrePay.PrePayReq.newBuilder()
            .setCommon(CommonParams.shared.buildCommonParams())
            .setOpenid(UserManager.userInfo.value?.openid ?: "")
            .setWithdrawalType(1)
            .setFlag(walletItemData.flag ?: "")
            .setAmount((ConfigBridge.rateConfig.rate * walletItemData.cashAmount).toInt())
        // The same product, scaled down by 10000 for the gold amount: a product of 25000 sends an
        // amount of 25000 and a gold amount of 2, because 2.5 truncates to 2.
        val goldAmount = ConfigBridge.rateConfig.rate * walletItemData.cashAmount
        val request = builder
            .setGoldAmount((goldAmount / 10000.0f).toInt())
            .setTaskId(StringDecoder.decode("", ""))
            .setDesc("${context.resources.getString(packageInfo.applicationInfo!!.labelRes)}${StringDecoder.decode("", "")}")
            .setPayMode(1)
            .build()

        val owner = ProcessLifecycleOwner.get()
        // The request is built synchronously, so a failure while building it throws to the caller;
        // only the sending happens in this coroutine.
        LifecycleScopes.lifecycleScopeOf("", "", owner, owner).launch {
            val type = ClassTokenHelper.typeOf(Response.CommonResponse::class.java)
            // On error the callback receives the item together with the empty default
            // CommonResponse, so callers must tell that apart from a real reply; on success it
            // receives each emitted response.
            ConfigFlowFactory.createResponseFlow("", "", type, RequestSigner.postRequest(StringDecoder.decode("", ""), request), type)
                .catch { withdrawCallback?.onResult(walletItemData, Response.CommonResponse.getDefaultInstance()) }
                .collect { withdrawCallback?.onResult(walletItemData, it) }
        }
    }

    /**
     * Submit a withdrawal request for the whole balance.
     */
    fun withdrawAll(withdrawCallback: WithdrawAllCallback?) {
        val context = AppContext.appContext
        val pm = context.packageManager
        val packageInfo = pm.getPackageInfo(context.packageName, 0)

        // The amount is the current exchange-rate flow value run through computeRatio, scaled by
        // 10000 and then truncated, so a ratio of 0.35 sends 3500. adCnt is the stored ad count at
        // build time, not the flow's value.
        val request = PrePayAll.PrePayAllReq.newBuilder()
            .setCommon(CommonParams.shared.buildCommonParams())
            .setOpenid(UserManager.userInfo.value?.openid ?: "")
            .setWithdrawalType(1)
            .setAmount((ConfigBridge.computeRatio(exchangeRate.value.toFloat()) * 10000.0f).toInt())
            .setDesc("${context.resources.getString(packageInfo.applicationInfo!!.labelRes)}${StringDecoder.decode("", "")}")
            .setPayMode(1)
            .setAdCnt(getAdCount())
            .build()

        val owner = ProcessLifecycleOwner.get()
        LifecycleScopes.lifecycleScopeOf("", "", owner, owner).launch {
            val type = ClassTokenHelper.typeOf(Response.CommonResponse::class.java)
            // As in withdrawItem, an error reaches the callback as the default CommonResponse; a
            // null callback drops both outcomes.
            ConfigFlowFactory.createResponseFlow("", "", type, RequestSigner.postRequest(StringDecoder.decode("", ""), request), type)
                .catch { withdrawCallback?.onResult(Response.CommonResponse.getDefaultInstance()) }
                .collect { withdrawCallback?.onResult(it) }
        }
    }

    /**
     * Report the package, user and time info.
     */
    private suspend fun reportBaseInfo() {
        val info = JSONObject()
        info.put(StringDecoder.decode("", ""), AppContext.appContext.packageName)
        info.put(StringDecoder.decode("", ""), UserManager.userInfo.value?.openid ?: "")
        val timeKey = StringDecoder.decode("", "")
        StateHolder.getInstance().refresh()
        info.put(timeKey, ServerClock.elapsedMillis())

        // Sends the package name, the user's openid (or an empty string) and a ServerClock reading
        // as request parameters.
        val baseRequest = ApiRequest.create(StringDecoder.decode("", ""))
            .addParam(StringDecoder.decode("", ""), AppContext.appContext.packageName)
            .addParam(StringDecoder.decode("", ""), UserManager.userInfo.value?.openid ?: "")
        val timeParamKey = StringDecoder.decode("", "")
        StateHolder.getInstance().refresh()
        val request = baseRequest.addParam(timeParamKey, ServerClock.elapsedMillis())
        val type = ClassTokenHelper.typeOf(String::class.java)
        // There is no catch here, so a failed request throws out of this function into the
        // coroutine that called it.
        ConfigFlowFactory.createResponseFlow("", "", type, request, type).collect { }
    }

    /**
     * Report the local cash amount.
     * @param localCash the cash amount to report
     */
    private suspend fun reportCash(localCash: Int) {
        val info = JSONObject()
        info.put(StringDecoder.decode("", ""), AppContext.appContext.packageName)
        info.put(StringDecoder.decode("", ""), UserManager.userInfo.value?.openid ?: "")
        val timeKey = StringDecoder.decode("", "")
        StateHolder.getInstance().refresh()
        info.put(timeKey, ServerClock.elapsedMillis())
        // localCash is wrapped in a one-field JSON object and sent as its string form; for
        // example, 120 becomes a small JSON text holding that single field with the value 120.
        info.put(StringDecoder.decode("", ""), JSONObject().put(StringDecoder.decode("", ""), localCash).toString())

        val baseRequest = ApiRequest.create(StringDecoder.decode("", ""))
            .addParam(StringDecoder.decode("", ""), AppContext.appContext.packageName)
            .addParam(StringDecoder.decode("", ""), UserManager.userInfo.value?.openid ?: "")
        val timeParamKey = StringDecoder.decode("", "")
        StateHolder.getInstance().refresh()
        // The same clock reading and wrapped cash string are added as request parameters, after
        // the package name and openid.
        val request = baseRequest.addParam(timeParamKey, ServerClock.elapsedMillis())
            .addParam(StringDecoder.decode("", ""), JSONObject().put(StringDecoder.decode("", ""), localCash).toString())
        val type = ClassTokenHelper.typeOf(String::class.java)
        // As in reportBaseInfo, the response is discarded and errors are not caught here.
        ConfigFlowFactory.createResponseFlow("", "", type, request, type).collect { }
    }

}
