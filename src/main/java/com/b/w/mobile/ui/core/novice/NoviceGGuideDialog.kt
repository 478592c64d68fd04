/*
 * Runs a full-screen novice guide dialog: it plays a sound, pops in a hand icon, grows the open
 * button, counts down seven seconds and shows an ad after three seconds. Tapping btnGo starts an
 * activity through an intent built from the package name. Tapping btnClickOpen, or letting the
 * countdown end, opens NoviceGRewardDialog. The open, next and reward-content paths each make
 * btnClickOpen unclickable, and the countdown's auto click checks that flag, so it fires only if
 * none of them has run.
 */
package com.b.w.mobile.ui.core.novice

import ad.core.AdPresenter
import adload.AdLoadCallback as AdLoadListener
import adload.AdManager
import android.animation.ValueAnimator
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import app.animation.ButtonAnimations
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogNoviceGGuideBinding
import com.b.w.mobile.ui.core.showAccountDialog
import com.b.w.mobile.ui.core.novice.NoviceGuideFlags as AppConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sound.SoundPlayer
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.util3.AppHolder
import app.util3.visible

class NoviceGGuideDialog : BaseNoviceRewardDialog<DialogNoviceGGuideBinding>() {

    /**
     * Lazy, so the reward dialog is only built the first time onNextClick runs.
     */
    val rewardDialog by lazy {
        NoviceGRewardDialog()
    }

    override fun getTrackingName(): String = StringDecoder.decode("", "")

    override fun getDimAmount(): Float = 0.8f

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun initViews() {
        SoundPlayer.play(R.raw.pop_magic)

        binding.btnGo.setOnClickListener { onOpenClick() }

        // 动画
        lifecycleScope.launch {
            // The hand appears 200 ms after setup, then scales from 0.75 up to 1.1 and back to 1.0
            // over 450 ms.
            delay(200)
            binding.ivHand.visible()
            lifecycleScope.launch {
                val valueAnimator = ValueAnimator.ofFloat(0.75f, 1.1f, 1.0f)
                valueAnimator.duration = 450
                valueAnimator.interpolator = LinearInterpolator()
                // Both axes take the same value, so the hand scales evenly.
                valueAnimator.addUpdateListener { animation: ValueAnimator ->
                    binding.ivHand.scaleX = animation.animatedValue as Float
                    binding.ivHand.scaleY = animation.animatedValue as Float
                }
                valueAnimator.start()
            }
        }

        ButtonAnimations.createGrowAnimator(binding.btnClickOpen).start()

        // 倒计时
        AppHolder.launchCountdown(7, lifecycleScope, onTick = { secondsLeft ->
            binding.tvTime.text = "$secondsLeft" + StringDecoder.decode("", "")
        }, onFinish = {
            // 倒计时结束自动点击
            val openButton = binding.btnClickOpen
            if (openButton.isClickable) {
                // Clicks only while no earlier path has disabled the button, so the reward dialog
                // is not opened twice.
                openButton.performClick()
            }
            EventTracker.el(getTrackingName() + StringDecoder.decode("", ""))
        })

        lifecycleScope.launch {
            // Because this runs in lifecycleScope, the ad request is cancelled if the dialog's
            // lifecycle ends within the 3 s wait.
            delay(3000)

            showAd()
        }

        binding.btnClickOpen.setOnClickListener { onNextClick() }
    }

    override fun setupRewardContent() {
        // Disabling the button keeps the countdown's auto click from firing after the reward
        // content is set up.
        binding.btnClickOpen.isClickable = false

        activity?.let {
            it.showAccountDialog()
            // The guide flag is cleared only when an activity is attached.
            AppConfig.noviceGuideShowing = false
        }
        lifecycleScope.launch {
            delay(300)
            dismissAllowingStateLoss()
        }
    }

    private fun onOpenClick() {
        binding.btnClickOpen.isClickable = false
        EventTracker.el(getTrackingName() + StringDecoder.decode("", ""))

        val intent =
            Intent(context?.packageName + StringDecoder.decode("", "")).apply {
                putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                addCategory(StringDecoder.decode("", ""))
            }
        context?.startActivity(intent)
        // The dialog is dismissed even when context is null and no activity starts.
        dismissAllowingStateLoss()
    }

    fun showAd() {
        EventTracker.e(getTrackingName() + StringDecoder.decode("", ""))
        // Slot 1042 is loaded with the novice_ad_width dimension, in pixels truncated to Int, and
        // a height of 0.
        AdManager.instance.loadAd(
            1042, resources.getDimension(R.dimen.novice_ad_width).toInt(), 0, object :
                AdLoadListener {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    binding.flExpress.visible()

                    adFlyweight.show(requireActivity(), binding.flExpress, null)
                    // Right after showing, asks AdManager again for the same slot and width.
                    AdManager.instance.requestAd(1042, resources.getDimension(R.dimen.novice_ad_width).toInt())
                }

                // On failure nothing is shown and nothing is retried.
                override fun onAdFailed() {
                }
            }, lifecycleScope
        )
    }

    private fun onNextClick() {
        EventTracker.el(getTrackingName() + StringDecoder.decode("", ""))
        binding.btnClickOpen.isClickable = false
        // The reward dialog goes on the activity's fragment manager, so it outlives this dialog's
        // dismissal.
        rewardDialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
        dismissAllowingStateLoss()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogNoviceGGuideBinding =
        DialogNoviceGGuideBinding.inflate(inflater, container, false)
}
