/*
 * A full-screen, non-cancelable novice reward dialog that shows the configured reward amount,
 * fades in a panel and pulses the reward image until the user confirms. Confirming loads ad 1023
 * inside rootLayout; when it finishes or fails, showRewardDialog shows a second loading dialog,
 * hides the content and loads ad 2002. A loaded ad goes to NoviceRewardShowAdCoroutine, and a
 * failed one starts NoviceSplashActivity for a result. The rewardDialogShown flag ensures
 * showRewardDialog runs at most once from the ad callbacks. A result of 1012 opens the account
 * dialog and then closes this one.
 */
package com.b.w.mobile.ui.core.novice

import ad.core.AdPresenter

import adload.AdLoadCallback as AdCallback
import adload.AdManager

import app.config2.TaskCenter as TaskManager

import app.ads3.FirstTaskManager

import app.lifecycle2.ActivityTracker
import app.lifecycle2.ConfigCache as ConfigManager


import app.tracking.EventTracker

import app.strings.StringDecoder

import app.util3.Toaster
import app.util3.gone
import app.util3.invisible
import app.util3.visible

import sound.SoundPlayer

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogENoviceRewardBinding
import com.b.w.mobile.ui.core.dialog.loading.NoviceAdLoadingDialog
import com.b.w.mobile.ui.core.showAccountDialog

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NoviceERewardDialog : BaseNoviceRewardDialog<DialogENoviceRewardBinding>() {

    private var rewarded: Boolean = false

    /**
     * Set only by showRewardDialog; both ad 1023 callbacks check it so a late callback cannot open
     * the follow-up flow a second time.
     */
    internal var rewardDialogShown: Boolean = false
    private val loadingDialog: NoviceAdLoadingDialog by lazy { NoviceAdLoadingDialog() }
    /**
     * A second NoviceAdLoadingDialog instance, separate from loadingDialog, shown while ad 2002
     * loads and dismissed by both of its callbacks.
     */
    private val nextDialog: BaseDialog<*> by lazy { NoviceAdLoadingDialog() }

    // The reward image's endless pulse: started after the panel fades in, cancelled on claim
    private val pulseAnimator by lazy { createPulseAnimator(binding.rewardImage) }

    override fun getTrackingName() = StringDecoder.decode("", "")
    /**
     * Top gravity, match-parent size and zero dim make the dialog cover the whole window without
     * darkening it.
     */
    override fun getGravity(): Int = Gravity.TOP
    override fun getDimAmount(): Float = 0.0f
    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * The display rule checks divisibility by 100 but divides by rewardUnit; with rewardUnit 100,
     * 6600 gives "66" by integer division, while 6650 gives "66.5" by float division.
     */
    override fun initViews() {
        setCanceledOnTouchOutside(false)
        isCancelable = false

        val rewardCount = ConfigManager.getConfigOrDefault().rewardCount

        // Whole amounts are shown without a fraction
        val displayReward = if (rewardCount % 100 == 0) {
            (rewardCount / ConfigManager.getConfigOrDefault().rewardUnit).toString()
        } else {
            (rewardCount.toFloat() / ConfigManager.getConfigOrDefault().rewardUnit).toString()
        }

        binding.rewardText.setValue(displayReward, false)
        if (rewardCount == 6660) {
            SoundPlayer.play(R.raw.reward_sound)
        }
        // After a 500 ms pause, fadeView fades from 0.2 to 1.0 alpha over 150 ms, and the pulse
        // starts only when that fade ends.
        lifecycleScope.launch {
            delay(500)
            binding.fadeView.visible()
            ValueAnimator.ofFloat(0.2f, 1.0f).apply {
                duration = 150
                addUpdateListener { animator ->
                    binding.fadeView.alpha = animator.animatedValue as Float
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        pulseAnimator.start()
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }.start()
        }

        // Disabling clicks blocks a second ad load while one is pending; each failure path sets
        // isClickable back to true.
        binding.confirmButton.setOnClickListener {
            it.isClickable = false
            pulseAnimator.cancel()
            binding.hiddenView.gone()
            lifecycleScope.launch {
                loadAndShowAd()
            }
        }

        setCanceledOnTouchOutside(false)
        isCancelable = false
    }

    /**
     * Chooses between two task ids by whether the cached amount is over 3000000, treating a
     * missing config as 0. It reports the task, starts another ad load and opens the splash screen
     * with request code 1012.
     */
    override fun setupRewardContent() {
        val firstCheckSwitch = FirstTaskManager.loadConfig()
        val noviceTaskId = if ((firstCheckSwitch?.amount ?: 0) > 3000000) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        TaskManager.instance.getServerManager().reportTask(noviceTaskId, FirstTaskManager.cachedConfig)
        lifecycleScope.launch {
            loadAndShowAd()
        }
        startActivityForResult(Intent(requireActivity(), NoviceSplashActivity::class.java), 1012)
    }

    /**
     * Closes the current tracked activity unless it is a BaseActivity, for example an ad's own
     * activity left open before the follow-up dialog.
     */
    private fun finishActivityIfNotBase() {
        ActivityTracker.instance.currentActivity?.let { activity ->
            if (activity !is BaseActivity) {
                activity.finish()
            }
        }
    }

    /**
     * Scales every given view between 1.0 and 1.1, reversing every 500 ms with no end, so only
     * cancel() stops it.
     */
    private fun createPulseAnimator(vararg buttonViews: View): Animator {
        return ValueAnimator.ofFloat(1f, 1.1f).apply {
            addUpdateListener { animator ->
                val scale = animator.animatedValue as Float
                buttonViews.forEach { button ->
                    button.scaleX = scale
                    button.scaleY = scale
                }
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 500
        }
    }

    /**
     * Both outcomes mark rewarded and dismiss loadingDialog before continuing, so the flow moves
     * on whether or not the ad arrives.
     */
    private fun loadAndShowAd() {
        EventTracker.sendTrackingEvent(getTrackingName() + StringDecoder.decode("", ""))
        AdManager.instance.loadAd(1023, callback = object : AdCallback {
            override fun onAdLoaded(adPresenter: AdPresenter) {
                rewarded = true
                loadingDialog.dismissAllowingStateLoss()
                EventTracker.logTrackingEvent(getTrackingName() + StringDecoder.decode("", ""))
                ActivityTracker.instance.currentActivity?.let { activity ->
                    if (!rewardDialogShown)
                        // The ad is shown only while the follow-up has not started, and its
                        // trailing callback checks the flag again before calling showRewardDialog.
                        adPresenter.showIn(activity, binding.rootLayout) {
                            if (!rewardDialogShown) {
                                showRewardDialog()
                            }
                        }
                }
            }

            // A failed load skips the ad and goes straight to the follow-up dialog, re-enabling
            // the button first.
            override fun onAdFailed() {
                rewarded = true
                loadingDialog.dismissAllowingStateLoss()
                binding.confirmButton.isClickable = true
                if (!rewardDialogShown) {
                    showRewardDialog()
                }
            }
        }, scope = lifecycleScope)
    }


    /**
     * Sets the flag before anything else so that repeated callbacks see it, then covers the screen
     * with nextDialog and hides rootLayout 300 ms later.
     */
    internal fun showRewardDialog() {
        finishActivityIfNotBase()
        rewardDialogShown = true
        nextDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
        lifecycleScope.launch {
            delay(300)
            binding.rootLayout.invisible()
        }
        EventTracker.sendTrackingEvent(getTrackingName() + StringDecoder.decode("", ""))
        AdManager.instance.loadAd(2002, callback = object : AdCallback {
            override fun onAdLoaded(adPresenter: AdPresenter) {
                EventTracker.logTrackingEvent(getTrackingName() + StringDecoder.decode("", ""))
                // Both later ads are preloaded before this one is handed off.
                AdManager.instance.preload(1024)
                AdManager.instance.preload(1012)
                lifecycleScope.launch {
                    nextDialog.dismissAllowingStateLoss()
                    // Its show listener caches the reward event and, on the paid impression, runs setupRewardContent
                    // (report the novice task, then the splash screen and the account screen).
                    NoviceRewardShowAdCoroutine(this@NoviceERewardDialog, adPresenter)
                }
            }

            // On failure the user gets a toast and a re-enabled button, ad 1020 is preloaded, and
            // the splash screen opens for the same 1012 result.
            override fun onAdFailed() {
                nextDialog.dismissAllowingStateLoss()
                Toaster.showToast(StringDecoder.decode("", ""))
                binding.confirmButton.isClickable = true

                AdManager.instance.preload(1020)
                startActivityForResult(Intent(requireActivity(), NoviceSplashActivity::class.java), 1012)
            }
        }, scope = lifecycleScope)
    }

    /**
     * Only a result whose request code and result code both equal 1012 moves on; any other result
     * leaves this dialog open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1012 && resultCode == 1012) {
            requireActivity().showAccountDialog()
            // The account dialog is shown first, and this dialog is dismissed 300 ms later.
            lifecycleScope.launch {
                delay(300)
                dismissAllowingStateLoss()
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogENoviceRewardBinding {
        return DialogENoviceRewardBinding.inflate(inflater, container, false)
    }



    /**
     * Exposes the private nextDialog so the reward-ad listener can close it.
     */
    companion object {
        /** The loading dialog shown while the reward ad loads, for the reward-ad listener. */
        internal fun getNextDialogOf(dialog: NoviceERewardDialog): BaseDialog<*> = dialog.nextDialog
    }
}
