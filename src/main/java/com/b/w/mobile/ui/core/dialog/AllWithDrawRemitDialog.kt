/*
 * Shows how much a user can withdraw in full and sends the request. initViews parses a tier list
 * from Storage, picks the tier whose count range holds UserManager.dailyCount, and turns that
 * tier's rate into remitAmount and the two labels. The withdraw click reads remitAmount and calls
 * WalletManager.withdrawAll. On success it resets the daily count and posts an EmptyRewardHolder
 * to FlowBusCore.
 */
package com.b.w.mobile.ui.core.dialog

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import app.util3.AppContext as App
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.databinding.DialogAllWithdrawRemitBinding
import app.util3.Toaster
import app.util2.RatioCalculator
import app.reward.BusPoster
import app.storage.Storage
import app.strings.StringDecoder
import textutil.BuilderAppends
import app.tracking.EventTracker
import app.login.UserManager
import api.response.EmptyRewardHolder
import api.response.ErrorCallback
import api.response.JsonParser
import api.response.WalletManager
import api.response.WithdrawErrorCode
import java.math.BigDecimal

class AllWithDrawRemitDialog : BaseDialog<DialogAllWithdrawRemitBinding>() {
    /**
     * Stays null unless a tier matches in initViews; the withdraw click reads it for the minimum
     * check.
     */
    var remitAmount: BigDecimal? = null
    override fun getTrackingName(): String =
        StringDecoder.decode("", "")

    override fun initViews() {
        // A null parse result or null items leaves remitAmount null and the labels unset.
        val config =
            JsonParser.parse(Storage.getInstance().getString(StringDecoder.decode("", ""), ""))
        if (config?.items != null) {
            val dailyCount: Int = UserManager.dailyCount
            // A tier covers counts from its minCount up to, but not including, the next tier's
            // minCount, so minCounts 0, 10, 20 with dailyCount 15 select index 1; any later match
            // overwrites an earlier one.
            config.items!!.forEachIndexed { index, it ->
                val nextWithDrawRate = index + 1
                if (index == config.items!!.size - 1) {
                    // 最后一档：只需达到下限
                    if (dailyCount >= it.minCount) {
                        val cpm = RatioCalculator.computeRatio(App, WalletManager.exchangeRate.value)
                        // The amount is rate times cpm divided by 100, cut down to two decimals:
                        // rate 5 with cpm 2.0 gives 0.10, and 0.1999 would become 0.19.
                        remitAmount = BigDecimal(it.rate.toDouble() * cpm / 100).setScale(2, BigDecimal.ROUND_DOWN)
                        binding.tvAmount.text = remitAmount.toString()
                        val builder = StringBuilder()
                        builder.append(StringDecoder.decode("", ""))
                        BuilderAppends.append(builder, it.level, "", "")
                        binding.tvRatio.text = builder.append(it.rate).append('%').toString()
                    }
                } else if (dailyCount >= it.minCount) {
                    // 中间档：需低于下一档的下限
                    if (dailyCount < config.items!![nextWithDrawRate].minCount) {
                        val cpm = RatioCalculator.computeRatio(App, WalletManager.exchangeRate.value)
                        remitAmount = BigDecimal(it.rate.toDouble() * cpm / 100).setScale(2, BigDecimal.ROUND_DOWN)
                        binding.tvAmount.text = remitAmount.toString()
                        val builder = StringBuilder()
                        builder.append(StringDecoder.decode("", ""))
                        BuilderAppends.append(builder, it.level, "", "")
                        binding.tvRatio.text = builder.append(it.rate).append('%').toString()
                    }
                }
            }
        }
        binding.btnWithdraw.setOnClickListener {
            // Amounts under 0.1 stop here with a toast; a null remitAmount skips this check and
            // goes straight to withdrawAll.
            if (remitAmount != null && remitAmount!!.toFloat() < 0.1) {
                Toaster.showToast(StringDecoder.decode("", ""))
                return@setOnClickListener
            }

            WalletManager.withdrawAll(
                object : ErrorCallback {
                    override fun onError(
                        withdrawErrorCode: WithdrawErrorCode,
                        msg: String,
                    ) {
                        // onError is also called on success, which is told apart by
                        // WithdrawErrorCode.SUCCESS; both branches show the returned message and
                        // close the dialog.
                        if (withdrawErrorCode == WithdrawErrorCode.SUCCESS) {
                            EventTracker.track(StringDecoder.decode("", ""))
                            Toaster.showToast(msg)
                            UserManager.resetDailyCount()
                            // Posts a new EmptyRewardHolder, keyed by its class name, on the
                            // application-scoped FlowBusCore view model.
                            BusPoster.postToBus(
                                "",
                                "",
                                EmptyRewardHolder::class.java.name,
                                ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java),
                                EmptyRewardHolder::class.java.name,
                                EmptyRewardHolder(),
                                0L,
                            )
                            // dismissAllowingStateLoss lets the dialog close even if the callback
                            // arrives after the host's state was saved.
                            dismissAllowingStateLoss()
                        } else {
                            EventTracker.track(StringDecoder.decode("", ""))
                            Toaster.showToast(msg)
                            dismissAllowingStateLoss()
                        }
                    }
                },
            )
        }
        binding.btnClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The label is rendered as HTML; clicking it replaces this dialog with the level-ratio
        // dialog.
        binding.tvLevelRatio.text = Html.fromHtml(StringDecoder.decode("", ""))
        binding.tvLevelRatio.setOnClickListener {
            dismissAllowingStateLoss()
            val dialogLevel = AllWithDrawLevelRatioDialog()
            dialogLevel.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): DialogAllWithdrawRemitBinding {
        return DialogAllWithdrawRemitBinding.inflate(inflater, container, false)
    }

}
