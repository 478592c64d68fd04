package com.b.w.mobile.ui.core.dialog.luckydraw

import ad.core.AdEventListener
import ad.core.checkAdParams
import androidx.fragment.app.FragmentActivity
import api.response.WithdrawItem
import api.response.fromJson
import api.response.toJson
import app.config2.TaskConfig
import app.error.AdErrors
import app.lifecycle2.ActivityHandler
import app.util3.roundDouble
import app.login.LoginCallback
import com.b.w.mobile.ui.core.BaseDialog
import org.json.JSONObject

/** The won withdraw tier to and from the dialogs' argument JSON (see WithdrawItemJson.kt). */
internal object WithdrawItemParser {
    fun toJson(item: WithdrawItem): JSONObject = item.toJson()
    fun fromJson(json: String?): WithdrawItem? = api.response.fromJson(json)
    fun parseWalletItem(json: String?): WithdrawItem? = fromJson(json)
}

/** Told when the withdraw wait dialog closes, with its activity: the success dialogs then load the reward ad. */
interface WaitCallback : ActivityHandler {
    fun onReady(activity: FragmentActivity)
    override fun show(activity: FragmentActivity) = onReady(activity)
}

/** The wait dialog's close hook (its [BaseDialog.dismissListener]) under the success dialogs' names. */
var BaseDialog<*>.activityCallback: ActivityHandler?
    get() = dismissListener
    set(value) { dismissListener = value }

var BaseDialog<*>.readyShowCallback: ActivityHandler?
    get() = dismissListener
    set(value) { dismissListener = value }

/** A rewarded ad's events under the lucky-draw dialog's names. */
interface AdShowListener : AdEventListener {
    fun onAdShow()
    fun onAdClick()
    fun onRewardVerified(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String)

    override fun onAdShown() = onAdShow()
    override fun onAdClicked() = onAdClick()
    override fun onAdPriceReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) =
        onRewardVerified(uuid, slotId, platformId, adId, price, adActivityTime, requestId)
}

/** The reward ad's parameter check (same as [checkAdParams]). */
internal object LuckyDrawAdChecks {
    fun report(a: String, b: String, uuid: String, c: String, d: String, adId: String, e: String, f: String, requestId: String) =
        checkAdParams(a, b, uuid, c, d, adId, e, f, requestId)
}

/** The coin rate the withdrawn amount is divided by. */
internal object LuckyDrawRates {
    fun getAppConfig(): LuckyDrawRates = this
    fun getExchangeRate(): Float = TaskConfig.rate
}

/** WeChat login results as the lucky-draw success dialog handles them: success, or any other outcome as failure. */
interface LuckyDrawLoginCallback : LoginCallback {
    fun onLoginSuccess()
    fun onLoginFailed()

    override fun onSuccess() = onLoginSuccess()
    override fun onDenied() = onLoginFailed()
    override fun onCancel() = onLoginFailed()
    override fun onFailure() = onLoginFailed()
}

/** The same for the new success dialog, which names them as loading results; its pause/stop hooks are no-ops. */
interface LuckyDrawLoadingCallback : LoginCallback {
    fun onLoadingSucceeded()
    fun onLoadingFailed()
    fun onDialogPause() {}
    fun onDialogStop() {}

    override fun onSuccess() = onLoadingSucceeded()
    override fun onDenied() = onLoadingFailed()
    override fun onCancel() = onLoadingFailed()
    override fun onFailure() = onLoadingFailed()
}

/** [app.util3.roundDouble] for the Float amounts (amount / rate) the success dialogs round. */
internal fun Float.roundDouble(decimalPlaces: Int): Double = toDouble().roundDouble(decimalPlaces)
