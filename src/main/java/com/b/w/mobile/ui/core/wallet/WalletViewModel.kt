/*
 * Holds wallet state for a screen and drives withdrawals of gold coins. applyConfig loads a
 * CoinInfo into walletItems, loginDays, the shared WalletManager.goldBalance and AdCounter.
 * checkWithdrawEligibility then compares a chosen WalletItem against those values, and
 * requestWithdraw posts a signed pre-pay request. Every outcome, success included, reaches the
 * caller through WalletItemCallback.onWalletItemError with a WithdrawErrorCode. Until applyConfig
 * runs, the check compares against loginDays of 0 and whatever balance and count were already set.
 */
package com.b.w.mobile.ui.core.wallet

import android.app.Application
import androidx.core.app.proto.PrePay
import androidx.core.app.proto.Response
import androidx.lifecycle.viewModelScope
import api.response.AdCounter
import api.response.CoinInfo
import api.response.WalletItem
import api.response.WalletItemCallback
import api.response.WalletManager
import api.response.WithdrawErrorCode
import app.lifecycle2.ClassTokenHelper
import app.lifecycle2.ConfigFlowFactory
import app.context.AppLogger
import app.login.UserManager
import app.network.CommonParams
import http.RequestSigner
import app.strings.StringDecoder
import app.util3.AppContext
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class WalletViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Null until applyConfig runs; after that it holds the config's item list, which may itself be
     * null.
     */
    val walletItems = MutableStateFlow<List<WalletItem>?>(null)
    /**
     * Taken only from the first item's additional.loginDay; it becomes 0 when the list is empty or
     * any link in that chain is null.
     */
    val loginDays = MutableStateFlow(0)

    fun requestWithdraw(walletItemData: WalletItem, withdrawCallback: WalletItemCallback?) {
        val packageManager = AppContext.appContext.packageManager
        // The app's own package info is read only so its labelRes can start the desc text.
        val packageInfo =
            packageManager.getPackageInfo(AppContext.appContext.packageName, 0)
        // Amount and gold amount both carry the item's coin value; a missing openid or flag is
        // sent as an empty string.
        val prePayReq = PrePay.PrePayReq.newBuilder()
            .setCommon(CommonParams.shared.buildCommonParams())
            .setOpenid(UserManager.userInfoState.value?.openid ?: "")
            .setWithdrawalType(1)
            .setFlag(walletItemData.additional?.flag ?: "")
            .setAmount(walletItemData.coin)
            .setGoldAmount(walletItemData.coin)
            .setTaskId(StringDecoder.decode("", ""))
            .setDesc(
                AppContext.appContext.resources.getString(packageInfo.applicationInfo!!.labelRes)
                    + StringDecoder.decode("", "")
            )
            .setPayMode(1).build()
        // 提交提现
        viewModelScope.launch {
            val body = RequestSigner.postRequest(StringDecoder.decode("", ""), prePayReq)
            val responseType = ClassTokenHelper.typeOf(Response.CommonResponse::class.java)
            ConfigFlowFactory.createResponseFlow<Response.CommonResponse>(
                "",
                "",
                responseType,
                body,
                responseType
            )
                .catch {
                    // Any exception from the request flow is reported as FAILED. catch covers only
                    // upstream, so an exception thrown by the callback inside collect is not
                    // caught here.
                    withdrawCallback?.onWalletItemError(WithdrawErrorCode.FAILED, walletItemData)
                }
                .collect {
                    // Codes 200 and 600076 are both reported as SUCCESS; any other code, for
                    // example 500, gives FAILED.
                    if (it.code == 200 || it.code == 600076) {
                        withdrawCallback?.onWalletItemError(WithdrawErrorCode.SUCCESS, walletItemData)
                    } else {
                        withdrawCallback?.onWalletItemError(WithdrawErrorCode.FAILED, walletItemData)
                    }
                }

        }

    }

    fun applyConfig(walletConfigData: CoinInfo) {
        walletItems.value = walletConfigData.items
        // A missing coin value sets the shared balance to 0 rather than leaving the old balance.
        WalletManager.goldBalance.value = walletConfigData.coin?: 0
        loginDays.value = walletConfigData.items?.getOrNull(0)?.additional?.loginDay?: 0
        // 初始化广告浏览量
        AdCounter.consume(walletConfigData.items?.getOrNull(0)?.additional?.viewCount ?: 0)
    }

    /**
     * The checks run in order: balance, ads watched, then login days. The first one that fails
     * reports its code and returns, so exactly one code is sent. For example, coin 100 with a
     * balance of 80 gives COIN_DISCONTENT even if ads are also short. Passing every check sends
     * START_WITHDRAW, but this method sends no request itself.
     */
    fun checkWithdrawEligibility(walletItemData: WalletItem, withdrawCallback: WalletItemCallback?) {
        if (walletItemData.coin > WalletManager.goldBalance.value) {
            withdrawCallback?.onWalletItemError(WithdrawErrorCode.COIN_DISCONTENT, walletItemData)
            return
        }
        // A missing needViewCount counts as 0, so it never blocks the withdrawal.
        if ((walletItemData.additional?.needViewCount ?: 0) > AdCounter.count) {
            withdrawCallback?.onWalletItemError(WithdrawErrorCode.VIEW_COUNT_DISCONTENT, walletItemData)
            return
        }
        // Logs the required and current login days before comparing them; a null requirement
        // prints as "null".
        AppLogger.instance.log(
            StringDecoder.decode("", "") + walletItemData.additional?.requiredLoginDays +
                StringDecoder.decode("", "") + loginDays.value
        )
        // A missing requiredLoginDays counts as 0, so only a set requirement above loginDays
        // blocks.
        if ((walletItemData.additional?.requiredLoginDays ?: 0) > loginDays.value) {
            withdrawCallback?.onWalletItemError(WithdrawErrorCode.LOGIN_DAY_DISCONTENT, walletItemData)
            return
        }
        withdrawCallback?.onWalletItemError(WithdrawErrorCode.START_WITHDRAW, walletItemData)
    }

    /** The wallet dialog's name for [applyConfig]. */
    fun setCoinInfo(coinInfo: CoinInfo) = applyConfig(coinInfo)

    /** After the rewarded ad for [walletItemData]: the withdraw goes through the eligibility check (ads watched), then the request. */
    fun handleAdReward(walletItemData: WalletItem, withdrawCallback: WalletItemCallback?) =
        checkWithdrawEligibility(walletItemData, withdrawCallback)
}
