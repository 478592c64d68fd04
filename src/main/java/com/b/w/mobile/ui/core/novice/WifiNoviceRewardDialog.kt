/*
 * Shows a full-screen, non-cancellable novice reward dialog that displays the configured reward,
 * plays a sound and fades its content in before revealing the footer. The close button opens a
 * loading dialog and loads a rewarded ad, which is then handed to NoviceRewardAdCoroutine; if
 * loading fails, the loading dialog is dismissed and close can be pressed again.
 * setupRewardContent reports the task, syncs the wallet, opens the account dialog and then
 * dismisses this dialog.
 */
package com.b.w.mobile.ui.core.novice

import adload.AdLoadCallback as AdCallback
import adload.AdManager
import sound.SoundPlayer
import ad.core.AdPresenter
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ads3.FirstTaskManager
import app.config2.TaskCenter as TaskManagerImpl
import app.lifecycle2.ConfigCache
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.util3.AppUtils
import app.util3.Toaster
import app.util3.gone
import app.util3.invisible
import app.util3.visible
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogWifiNoviceRewardBinding
import com.b.w.mobile.ui.core.showAccountDialog
import com.b.w.mobile.ui.core.createAdLoadingDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WifiNoviceRewardDialog : BaseNoviceRewardDialog<DialogWifiNoviceRewardBinding>() {

    /**
     * Created on first use and reused, so every close press shows the same loading dialog
     * instance.
     */
    internal val baseDialog: BaseDialog<*> by lazy { createAdLoadingDialog() }

    override fun getWidth(): Int = -1
    override fun getHeight(): Int = -1
    override fun getGravity(): Int = 48
    override fun getDimAmount(): Float = 0.9f
    override fun getTrackingName(): String =
        StringDecoder.decode("", "")

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogWifiNoviceRewardBinding = DialogWifiNoviceRewardBinding.inflate(inflater, container, false)

    override fun initViews() {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // Disabling closeButton here stops a close press from starting the ad flow while this
        // dialog is being dismissed.
        binding.confirmButton.setOnClickListener {
            EventTracker.trackClick(getTrackingName() + StringDecoder.decode("", ""))
            binding.closeButton.isClickable = false
            closeDismissListener?.run()
            TaskManagerImpl.instance.disableLogs(true, false)
            dismissAllowingStateLoss()
        }
        // For a value divisible by 100, the placeholder length is the digit count of b/100, so
        // 12800 gives 128 and zeroString(3). Otherwise the float form of b/100 is split by a
        // decoded separator, and the first two parts give the two zeroString lengths; fewer than
        // two parts would throw at split[1].
        val b = ConfigCache.getConfigOrDefault().rewardValue
        if (b % 100 == 0) {
            binding.rewardNumber.setNumber(FirstTaskManager.zeroString(((b / 100).toString().length)), false)
        } else {
            val str = (b / 100f).toString()
            val split = str.split(StringDecoder.decode("", ""))
            val str1 = split[0]
            val str2 = split[1]
            binding.rewardNumber.setNumber("${FirstTaskManager.zeroString(str1.length)}${FirstTaskManager.zeroString(str2.length)}", false)
        }
        // Exactly 12800 selects the first sound and every other value selects the second.
        if (b == 12800) {
            SoundPlayer.play(R.raw.Aoo6A979ooo)
        } else {
            SoundPlayer.play(R.raw.AqAq5qq976q)
        }
        // These delayed steps run in the dialog's lifecycleScope, so they are cancelled if the
        // dialog is destroyed first.
        lifecycleScope.launch {
            delay(500)
            binding.contentView.visible()
            val ofFloat = ValueAnimator.ofFloat(0.2f, 1.0f)
            ofFloat.duration = 150
            ofFloat.addUpdateListener { binding.contentView.alpha = it.animatedValue as Float }
            ofFloat.addListener(object : AnimatorListenerAdapter() {
                // The footer appears 300 ms after the 150 ms fade, about 950 ms after initViews.
                // adContainer is made invisible rather than gone, so it keeps its layout space.
                override fun onAnimationEnd(animation: Animator) {
                    lifecycleScope.launch {
                        delay(300)
                        binding.adContainer.invisible()
                        binding.footerView.visible()
                    }
                }
            })
            ofFloat.start()
        }
        binding.closeButton.setOnClickListener {
            // The button stays unclickable until the ad fails to load, which prevents repeated ad
            // requests.
            it.isClickable = false
            iconAnimator?.cancel()
            binding.footerView.gone()
            showRewardDialog()
        }
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun setupRewardContent() {
        val firstTaskManager = FirstTaskManager
        val int = firstTaskManager.loadConfig()?.value ?: 0
        // A config value above 3,000,000, or a missing config read as 0, picks which of two
        // decoded entries is reported.
        var entry = if (int > 3000000) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        TaskManagerImpl.instance.serverManager.reportTask(entry, firstTaskManager.cachedConfig)
        lifecycleScope.launch {
            syncRewardState()
        }
        requireActivity().showAccountDialog()
        // The 300 ms delay lets showAccountDialog start before this dialog is dismissed.
        lifecycleScope.launch {
            delay(300)
            dismissAllowingStateLoss()
        }
    }

    /** Completes the novice task and stamps the wallet (= [WifiNoviceRewardDialogStartAction]). */
    private fun syncRewardState() = WifiNoviceRewardDialogStartAction().run()

    /** The pulsing scale animation of the reward icon (= [pulseAnimator]); the one made last is cancelled on close. */
    internal fun createIconAnimator(vararg views: View): Animator = pulseAnimator(*views).also { iconAnimator = it }
    /**
     * This holds only the most recent animator from createIconAnimator, so earlier ones are not
     * cancelled on close.
     */
    private var iconAnimator: Animator? = null

    /**
     * The returned animator is not started here. It scales every given view from 1.0 to 1.1 and
     * back, 500 ms each way, repeating until cancelled.
     */
    private fun pulseAnimator(vararg buttonViews: View) : Animator {
        val ofFloat = ValueAnimator.ofFloat(1.0f, 1.1f)
        ofFloat.addUpdateListener {
            val pulse = it.animatedValue as Float
            for (v in buttonViews) {
                v.scaleX = pulse
                v.scaleY = pulse
            }
        }
        ofFloat.repeatMode = ValueAnimator.REVERSE
        ofFloat.repeatCount = ValueAnimator.INFINITE
        ofFloat.duration = 500
        return ofFloat
    }

    fun loadAd() {
        // The ad width in pixels is the screen width minus one dimension resource.
        val width = AppUtils.instance.getScreenWidth(requireActivity())  - resources.getDimension(R.dimen.K1kkkKk611k).toInt()
        AdManager.getInstance().loadAd(
            1040,
            width,
            0,
            object : AdCallback {
                override fun onAdLoaded(ad: AdPresenter) {
                    binding.adContainer.visible()
                    // Showing the ad is skipped if the fragment is no longer attached. On failure
                    // nothing changes, so adContainer keeps its visibility.
                    activity?.let { ad.show(it, binding.adContainer, null) }
                }

                override fun onAdFailed() {
                }
            }, lifecycleScope
        )
    }

    private fun showRewardDialog() {
        // Because baseDialog is reused, a retry after a failed load shows the same loading dialog
        // again.
        baseDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
        lifecycleScope.launch {
            delay(300)
            binding.loadingView.invisible()
        }
        EventTracker.trackEvent(StringDecoder.decode("", ""))
        AdManager.getInstance().loadAd(
            2001, 0, 0,
            object : AdCallback {
                override fun onAdLoaded(it: AdPresenter) {
                    EventTracker.trackAdEvent(StringDecoder.decode("", ""))
                    AdManager.getInstance().requestAd(1022)
                    lifecycleScope.launch {
                        // The loaded ad and this dialog are handed to NoviceRewardAdCoroutine,
                        // which runs in the dialog's lifecycleScope.
                        NoviceRewardAdCoroutine(it, this@WifiNoviceRewardDialog)
                    }
                }

                override fun onAdFailed() {
                    // Dismissing the loading dialog, showing a toast and re-enabling closeButton
                    // let the user try again.
                    baseDialog.dismissAllowingStateLoss()
                    Toaster.showToast(StringDecoder.decode("", ""))
                    binding.closeButton.isClickable = true
                }
            }, lifecycleScope
        )
    }

}
