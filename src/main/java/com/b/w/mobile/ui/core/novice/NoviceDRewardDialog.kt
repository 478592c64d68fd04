/*
 * Shows the novice reward panel and, once the user claims it, picks and plays a reward ad.
 * initViews formats the configured amount, plays a sound, fades the panel in and arms the claim
 * button, whose click leads to showRewardDialog. That method either goes straight to
 * showRewardSlot or loads two ads at once, compares their bid prices against a floor and shows the
 * winner before calling showRewardSlot. The winner is recorded in FirstTaskManager.cachedStatus,
 * which the close callback reads back. setupRewardContent reports the task, bumps the ad watch
 * count, opens the account dialog and dismisses this one.
 */
package com.b.w.mobile.ui.core.novice

import ad.core.AdPresenter
import ad.core.AdPresenterListener
import ad.core.FlyweightAd
import app.ads2.ReadinessChecker
import app.ads3.FirstTaskManager
import app.config2.TaskCenter as ServiceRegistry
import envcheck.EnvChecker
import app.lifecycle2.ConfigCache as ConfigRepository
import app.state.DeviceInfo
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.util3.gone
import app.util3.invisible
import app.util3.visible
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogDNoviceRewardBinding
import com.b.w.mobile.ui.core.createAdLoadingDialog
import com.b.w.mobile.ui.core.readRewardScene
import com.b.w.mobile.ui.core.showAccountDialog
import adload.AdManager
import sound.SoundPlayer
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class NoviceDRewardDialog : BaseNoviceRewardDialog<DialogDNoviceRewardBinding>() {

    /**
     * Built once on first use. Every accessor below hands out this same instance, so helpers that
     * show or dismiss it act on the dialog opened in showRewardDialog.
     */
    private val rewardDialog: BaseDialog<*> by lazy {
        createAdLoadingDialog()
    }

    // The claim image's endless pulse: started after the panel fades in, cancelled on claim
    private val pulseAnimator by lazy { createPulseAnimator(binding.claimImage) }

    // The loading dialog and binding as the reward-ad helpers reach them.
    internal val rewardDialogLazy: Lazy<BaseDialog<*>> = lazy { rewardDialog }
    internal val loadingDialog: BaseDialog<*> get() = rewardDialog
    internal fun accessRewardDialog(): BaseDialog<*> = rewardDialog
    internal fun accessBinding(): DialogDNoviceRewardBinding = binding

    // The countdown and ad-await steps as the D helpers call them.
    internal fun onCountdownTick(count: Int) = CountLabelUpdater(this).invoke(count)
    internal fun onCountdownFinish() = clickIfClickable(this)
    /**
     * Throws IllegalStateException when the load reports failure (null). showRewardDialog instead
     * treats a null ad as price -1.
     */
    internal suspend fun awaitBonusAd(): AdPresenter = checkNotNull(fetchBonusAd())
    internal suspend fun awaitRewardAd(): AdPresenter = checkNotNull(fetchRewardAd())
    override fun getTrackingName(): String =
        readRewardScene() + StringDecoder.decode("", "")
    override fun getHeight(): Int =
        -1
    override fun getWidth(): Int =
        -1
    override fun getGravity(): Int =
        Gravity.TOP
    override fun getDimAmount(): Float =
        0.9f

    override fun initViews() {
        setCanceledOnTouchOutside(false)
        isCancelable = false
        // The amount is read in hundredths. For example, 1250 becomes 12.5 in the else branch
        // below.
        val sliderValue = ConfigRepository
            .getConfigOrDefault().rewardAmount
        // Whole hundreds, e.g. 500, pass only the digit count of 500/100 = 5 (one digit) to
        // zeroString.
        if (sliderValue % 100 == 0) {
            binding.amountView.setNumber(
                FirstTaskManager.zeroString(
                    (sliderValue / 100).toString().length
                ), false
            )
        } else {
            // For example, 1250/100.0f = 12.5f. Its text is split with a decoded separator, and
            // the lengths of the first two parts each go through zeroString before being joined.
            val text = (sliderValue / 100.0f).toString().split(StringDecoder.decode("", ""))
            binding.amountView.setNumber(
                FirstTaskManager.zeroString(
                    text[0].length
                ) + "" + FirstTaskManager.zeroString(
                    text[1].length
                ), false
            )
        }
        // 128 * 100 = 12800 is the only amount that plays reward_max. Every other amount plays
        // reward_normal.
        if (sliderValue == 128 * 100) {
            SoundPlayer.play(R.raw.reward_max)
        } else {
            SoundPlayer.play(R.raw.reward_normal)
        }
        // The panel appears after 500 ms, and its alpha then runs from 0.2 to 1 over 150 ms.
        lifecycleScope.launch {
            delay(500)
            binding.rewardPanel.visible()
            val animator = ValueAnimator.ofFloat(0.2f, 1f)
            animator.duration = 150
            animator.addUpdateListener {
                binding.rewardPanel.alpha = animator.animatedValue as Float
            }

            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // The pulse and clickability start only after the fade ends. The button becomes
                // enabled 3000 ms later, about 3650 ms after initViews (500 + 150 + 3000).
                override fun onAnimationEnd(animation: Animator) {
                    pulseAnimator.start()
                    binding.claimButton.isClickable = true
                    binding.guideView.visible()
                    lifecycleScope.launch {
                        delay(3000)
                        binding.claimButton.isEnabled = true
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            animator.start()
        }
        binding.claimButton.setOnClickListener {
            // Clearing clickable on the first tap keeps a second tap from starting another ad
            // flow.
            it.isClickable = false
            pulseAnimator.cancel()
            binding.guideView.gone()
            showRewardDialog()
        }
        setCanceledOnTouchOutside(false)
        isCancelable = false
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogDNoviceRewardBinding {
        return DialogDNoviceRewardBinding.inflate(inflater, container, false)
    }
    override fun setupRewardContent() {
        val firstTask = FirstTaskManager.loadConfig()
        // A balance above 3,000,000 picks one decoded message, and anything else picks the other.
        // A missing config counts as 0.
        val completionMessages = if ((firstTask?.balance ?: 0) > 3000000) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        ServiceRegistry.getServerManager().reportTask(
            completionMessages,
            FirstTaskManager.cachedConfig
        )

        lifecycleScope.launch {
            FirstTaskManager.updateAdWatchCount(1)
        }
        activity?.showAccountDialog()
        // The 300 ms delay gives the account dialog time to open. Allowing state loss lets the
        // dismiss go through even after the activity has saved its state.
        lifecycleScope.launch {
            delay(300)
            dismissAllowingStateLoss()
        }
    }

    fun showRewardDialog() {
        rewardDialog.show(
            requireActivity().supportFragmentManager,
            StringDecoder.decode("", "")
        )
        // The root layout is hidden 300 ms after the loading dialog is shown. It stays attached
        // because showAd below uses it as the container.
        lifecycleScope.launch {
            delay(300)
            binding.rootLayout.invisible()
        }
        // Only this decoded scene runs the price comparison. Every other scene goes straight to
        // showRewardSlot with slots 2001 and 1022.
        if (readRewardScene() == StringDecoder.decode("", "")) {
            EventTracker.logEvent(
                StringDecoder.decode("", "")
            )
            lifecycleScope.launch {
                // Both loads start before either await, so they run concurrently. A failed load
                // gives null, and any result that is not a FlyweightAd is priced -1.
                val cheapAdDeferred = async {
                    fetchRewardAd()
                }
                val expensiveAdDeferred = async {
                    fetchBonusAd()
                }
                var cheapAd = cheapAdDeferred.await()
                val cheapAdPrice = if (cheapAd is FlyweightAd) {
                    cheapAd.bidPrice()
                } else {
                    -1
                }
                val expensiveAd = expensiveAdDeferred.await()
                val expensiveAdPrice = if (expensiveAd is FlyweightAd) {
                    expensiveAd.bidPrice()
                } else {
                    -1
                }
                // The floor defaults to 300 when no record is cached and is scaled by 10000, e.g.
                // 300 becomes 3,000,000.
                val suitableAd = (ConfigRepository.getCachedRecord()?.priceFloor
                    ?: 300) * 10000
                // This preload of slot 1021 runs only when not ready and not restricted. It does
                // not affect which ad is chosen below.
                if (!ReadinessChecker.isReady()) {
                    DeviceInfo.instance.refresh()
                    if (!EnvChecker.isRestricted()
                    ) {
                        AdManager.getInstance().preloadAd(1021)
                    }
                }
                // When both prices are under the floor, no ad is shown here. Otherwise the
                // strictly higher price wins and a tie goes to the fetchBonusAd result. For
                // example, 4,000,000 against 3,500,000 with a 3,000,000 floor shows the
                // fetchRewardAd result with status 2005.
                if (cheapAdPrice < suitableAd && expensiveAdPrice < suitableAd) {
                    showRewardSlot(2005, 1026)
                } else {
                    if (cheapAdPrice > expensiveAdPrice) {
                        FirstTaskManager.cachedStatus = 2005
                    } else {
                        FirstTaskManager.cachedStatus = 1026
                        cheapAd = expensiveAd
                    }
                    // If no activity is attached, nothing is shown and no follow-up slot loads.
                    activity?.let {
                        EventTracker.logShowEvent(
                            StringDecoder.decode("", "")
                        )
                        cheapAd?.showAd(it, binding.rootLayout,
                            object : AdPresenterListener() {
                                // After a 200 ms pause, status 2005 leads to slots 2005 and 1026,
                                // and any other status leads to the defaults 2001 and 1022.
                                override fun onAdClosed() {
                                    lifecycleScope.launch {
                                        delay(200)
                                        if (FirstTaskManager.cachedStatus == 2005) {
                                            showRewardSlot(2005, 1026)
                                        } else {
                                            showRewardSlot()
                                        }
                                    }
                                }
                            })
                    }

                }
            }
        } else {
            showRewardSlot()
        }
    }

     /**
      * Scales from 1 to 1.1 and back, 500 ms each way, repeating until cancelled. Every passed
      * view gets the same scale.
      */
     fun createPulseAnimator(vararg buttonViews: View): Animator {
        val animator = ValueAnimator.ofFloat(1f, 1.1f)
        animator.addUpdateListener {
            scaleViews(buttonViews, it)
        }
        animator.repeatMode = ValueAnimator.REVERSE
        animator.repeatCount = ValueAnimator.INFINITE
        animator.duration = 500
        return animator
    }
    private fun scaleViews(views: Array<out View>, animation: ValueAnimator) {

        (animation.animatedValue as Float).let { scale ->
            for (view in views) {
                view.scaleX = scale
                view.scaleY = scale
            }
        }
    }

    private suspend fun fetchRewardAd(): AdPresenter? {
        // Stays suspended until the listener fires. It resumes with the presenter on onAdShow, or
        // with null on onAdFailed.
        return suspendCoroutine {
            AdManager.getInstance().loadAd(
                1026,
                listener = object : AdPresenterListener() {
                    override fun onAdShow(adPresenter: AdPresenter) {
                        it.resume(adPresenter)

                    }

                    override fun onAdFailed() = it.resume(null)
                }
            )
        }

    }

    private suspend fun fetchBonusAd(): AdPresenter? {
        // Same pattern as fetchRewardAd, but loading slot 2005.
        return suspendCoroutine {
            AdManager.getInstance().loadAd(
                2005,
                listener = object : AdPresenterListener() {
                    override fun onAdShow(adPresenter: AdPresenter) {
                        it.resume(adPresenter)
                    }

                    override fun onAdFailed() = it.resume(null)
                }
            )
        }
    }

    private fun showRewardSlot(
        rewardSlot: Int = 2001,
        internalSlot: Int = 1022
    ) {
        // Logs the scene event first. It then loads rewardSlot with a callback that carries
        // internalSlot and this dialog, and the load is bound to lifecycleScope.
        EventTracker.logEvent(
            readRewardScene() + StringDecoder.decode("", "")
        )
        AdManager.getInstance().loadAd(
            rewardSlot, listener = NoviceRewardAdCallback(internalSlot, this), scope = lifecycleScope
        )
    }

}
