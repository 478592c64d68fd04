/*
 * Shows a non-cancelable dialog that starts loading an ad as soon as its views are set up. When
 * that ad reports its price, the dialog reports the ad event to TaskStore under its task position.
 * It also listens on the application-wide flow bus for TaskInfo events with the same position.
 * Reward paths (a matching task event or onRewardCoins) end in grantCoins, which opens the reward
 * dialog and closes this one. Ad load failure or task failure closes it with no reward. Build it
 * through newInstance so the task position argument is present.
 */
package com.b.w.mobile.ui.core.dialog

import adload.AdManager
import adload.AdLoadCallback as AdReadyCallback
import event.AdRewardEvent
import ad.core.AdEventListener
import ad.core.AdPresenter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.config2.TaskCheckCallback
import app.config2.TaskStore
import app.error.AdErrors
import app.task.reward.TaskInfo
import app.util3.Toaster
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.createRewardDialog
import com.b.w.mobile.ui.core.databinding.DialogCommonNoRpBinding
import kotlinx.coroutines.Dispatchers

class CommonNoRPDialog : BaseRPDialog<DialogCommonNoRpBinding>(), AdReadyCallback, AdEventListener, TaskCheckCallback {
    /**
     * Empty until initViews reads it from the arguments; each TaskInfo event is compared with it,
     * so only this dialog's own task leads to a reward.
     */
    private var taskPosition: String = ""
    /**
     * Ad size for the ad shown after a task completes; while it is null, a completed task grants
     * coins directly without an ad.
     */
    private var rewardCount:Int? = null
    
    override fun isTrackingEnabled(): Boolean = false
    override fun getHeight(): Int = 1
    override fun getDimAmount(): Float = 0f
    override fun getTrackingName(): String = ""
    fun getWindowFlag(): Int = 1

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogCommonNoRpBinding {
        return DialogCommonNoRpBinding.inflate(inflater,container,false)

    }

    override fun initViews() {
        // A missing bundle or key falls back to the empty string, so the position is never null.
        taskPosition = arguments?.getString("") ?: ""
        // With both touch-outside and back cancellation off, the dialog closes only through
        // onAdFailed, onTaskFailed or grantCoins.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        dismissActivityDialog()
        AdManager.getInstance().loadAd(2000, callback = this, scope = lifecycleScope)
        val dispatcher = Dispatchers.Main.immediate
        val state = Lifecycle.State.STARTED
        val flowBus = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        val eventName = TaskInfo::class.java.name
        // When this dialog's task completes, show an ad first if one is ready, then grant the coins
        flowBus.observeEvent(this, eventName, state, dispatcher, false) { task: TaskInfo ->
            if(task.taskPosition == taskPosition){
                // Copied to a local because Kotlin cannot smart-cast a mutable property to
                // non-null for the size check and the load call.
                val size = rewardCount
                if (size != null && AdManager.getInstance().isAdReadyForSize(size,0,0)) {
                    AdManager.getInstance().loadAd(size, callback = object : AdReadyCallback {
                        override fun onAdFailed() {
                        }

                        override fun onAdReady(adPresenter: AdPresenter) {
                            // Showing waits until the dialog is resumed, so requireActivity and
                            // binding are used only while the dialog is active.
                            lifecycleScope.launchWhenResumed {
                                adPresenter.show(requireActivity(), binding.adContainer, object : AdEventListener {
                                    override fun onAdShown() {}

                                    override fun onAdClicked() {
                                    }

                                    override fun onAdError(adError: AdErrors) {}

                                    override fun onAdPriceReported(uuid: String, slotId: Int, platformId: Int, adId: String, price: Long, adActivityTime: Long, requestId: String) {
                                        // Coins for this path are granted when the second ad
                                        // reports its price, not when it is shown or clicked.
                                        grantCoins(task.taskRewardValue)
                                    }
                                })
                            }
                        }
                    }, scope = lifecycleScope)
                }else{
                    grantCoins(task.taskRewardValue)
                }
            }
        }
    }

    override fun onAdReady(adPresenter: AdPresenter) {
        notifyActivityDismiss()
        // Passing this routes the shown ad's events to this dialog's own listener methods, so the
        // price report below reaches TaskStore.
        adPresenter.show(requireActivity(), binding.adContainer, this)
    }


    override fun onAdShown() {}

    override fun onAdClicked() {

    }

    override fun onAdError(adError: AdErrors) {
        Toaster.showToast("")
    }

    override fun onAdPriceReported(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        showHintText("")
        // The reported event carries the ad's identifiers, price and activity time; requestId is
        // not forwarded.
        TaskStore.instance.reportTask(
            taskPosition,
            AdRewardEvent(uuid, slotId, platformId, adId, price, adActivityTime)
        )
    }

    override fun onAdFailed() {
        notifyActivityDismiss()
        dismissAllowingStateLoss()
    }

    override fun onRewardCoins(rewardCoinNumber: Long) {
        // toInt keeps only the low 32 bits, so a coin count beyond Int range would change value.
        grantCoins(rewardCoinNumber.toInt())
    }

    override fun onTaskFailed(leftCount: Int, taskPosition: String) {
        Toaster.showToast("")

        notifyActivityHide()
        dismissAllowingStateLoss()
    }

    /** This dialog's dismiss listener, handed on to the reward dialog that follows it. */
    private var pendingCallback: app.lifecycle2.ActivityHandler?
        get() = dismissListener
        set(value) { dismissListener = value }

    // 领取奖励
    private fun grantCoins(coinNum: Int){
        lifecycleScope.launchWhenResumed {
            // The dismiss callback is read and handed to the reward dialog before pendingCallback
            // is cleared; clearing first would pass null.
            val dialog = createRewardDialog(coins = coinNum).apply {
                setOnRewardListener(this@CommonNoRPDialog.rewardListener)
                setDismissCallback(this@CommonNoRPDialog.pendingCallback)
            }
            // After this, this dialog no longer holds the listener, so it stays only with the
            // reward dialog.
            pendingCallback = null
            val fragmentManager = requireActivity().supportFragmentManager
            dialog.showAllowingStateLoss(fragmentManager,"")
            notifyActivityDismiss()
            notifyActivityHide()
            // Runs after the reward dialog is shown, so control passes to it before this dialog
            // closes.
            dismissAllowingStateLoss()
        }
    }

    companion object{
        fun newInstance(taskPosition: String): CommonNoRPDialog {
            val dialog = CommonNoRPDialog()
            val bundle = Bundle()
            // Uses the same key that initViews reads, so the position reaches taskPosition.
            bundle.putString("",taskPosition)
            dialog.arguments = bundle
            return dialog
        }
    }
}
