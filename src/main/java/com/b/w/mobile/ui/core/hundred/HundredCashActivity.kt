/*
 * Runs a sign-in and cash-progress screen: a list of sign days, a pulsing sign button, a flipping
 * message ticker and a countdown built from a stored time total. initViews wires the clicks,
 * starts collecting the view model's item and message flows, and then starts a first-run dialog
 * chain of caption, then newly, then progress dialog. Each dialog in the chain is shown once,
 * gated by a Storage boolean keyed on its class name. Every rewarded action goes through
 * showRewardAd, which runs its callback only when the ad reports a price. Counts, expiry and
 * signed days are read from the shared StreakManager and Storage singletons at the moment of each
 * call.
 */
package com.b.w.mobile.ui.core.hundred

import ad.core.AdEventListener
import ad.core.AdParamChecks
import ad.core.AdPresenter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import app.error.AdErrors
import app.lifecycle2.ActivityHandler
import app.streak.StreakManager
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.view.WindowHelper
import adload.AdManager
import adload.AdLoadCallback as AdRequestCallback
import app.storage.Storage
import flipper.MessageFlipAdapter
import app.util3.Toaster
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.ActivityHundredCashBinding
import kotlin.random.Random

class HundredCashActivity : BaseActivity() {

    /**
     * Keeps one HundredUpDialog between toggles; it is cleared to null after a dismiss so that the
     * next toggle builds a new one.
     */
    private var upDialog: HundredUpDialog? = null

    override fun getViewModel() = activityViewModel
    private val activityViewModel by viewModels<HundredViewModel>()

    /**
     * Created empty when the activity is constructed and filled later by the itemsFlow collector
     * in initViews.
     */
    private val signAdapter = SignAdapter(this)

    override fun getViewBinding() = binding
    private val binding by lazy {
        ActivityHundredCashBinding.inflate(layoutInflater)
    }

    override fun getPageName(): String = StringDecoder.decode("", "")

    override fun initViews() {
        val color = getColor(R.color.hundred_highlight)
        WindowHelper.setStatusBarColor(this, color, false)
        // Passes isSign = true, so the ad may run even when there is no stored count; after the
        // reward, refreshAfterSign uses its default and decrements the count.
        binding.signButton.setOnClickListener {
            EventTracker.trackEvent(StringDecoder.decode("", ""))
            showRewardAd(true) { refreshAfterSign() }
        }
        binding.cashButton.setOnClickListener {
            showProgressDialog()
        }
        binding.backButton.setOnClickListener { finish() }
        // Every click is tracked, but only items in state 1 go on to signing; handleItemClick runs
        // only after the ad reward for that day.
        signAdapter.setOnItemClick {
            EventTracker.trackEvent(StringDecoder.decode("", ""))
            if (it.state == 1) {
                signDay(it.index) {
                    signAdapter.handleItemClick(it)
                }
            }
        }
        binding.signList.adapter = signAdapter
        // These first texts come straight from StreakManager; later changes are written by
        // updateCashDisplay.
        val streak = StreakManager.instance
        binding.daysText.text =
            getString(R.string.hundred_days_left, streak.daysUntilExpiry().toString())
        binding.remainingText.text =
            getString(R.string.hundred_remaining_count, streak.getRemainingCount().toString())

        observeMessages()
        showCaptionDialog()
        startPulseAnimation()
        lifecycleScope.launchWhenCreated {
            activityViewModel.itemsFlow.collect {
                signAdapter.setItems(it)
            }
        }
        activityViewModel.refreshStatuses()
    }

    /**
     * Scales the sign button and remaining text from 1 down to 0.8 and back every 800 ms, forever;
     * the lifecycle observer cancels it on ON_DESTROY so it stops updating the views of a
     * destroyed activity.
     */
    private fun startPulseAnimation() {
        val scaleAnimator = ValueAnimator.ofFloat(1f, 0.8f, 1f).apply {
            duration = 800
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                binding.signButton.scaleX = value
                binding.signButton.scaleY = value
                binding.remainingText.scaleX = value
                binding.remainingText.scaleY = value
            }
        }
        scaleAnimator.start()
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) scaleAnimator.cancel()
        })
    }

    /**
     * Rebuilds every progress view from the stored total. For example, a total of 2500 gives a
     * countdown over 7500, a time text of 2500 and a progress of 25. highlightText colours the
     * time string inside the countdown sentence.
     */
    private fun updateCashDisplay() {
        val storage = Storage.getInstance()
        val totalMs = storage.getLong(StreakManager.storedTimeKey, 0L)
        val streak = StreakManager.instance
        // Countdown shows what is left of 10000; the progress bar runs in steps of 100
        val timeStr = streak.formatDuration(10000L - totalMs) + ""
        val content = getString(R.string.hundred_countdown, timeStr)
        val sp = streak.highlightText(this, R.color.hundred_highlight, content, timeStr)
        binding.countdownText.text = sp
        binding.timeText.text = streak.formatDuration(totalMs)
        binding.progressBar.progress = (totalMs / 100).toInt()
        // Refreshed here because refreshAfterSign may have just decremented the count.
        binding.remainingText.text = getString(
            R.string.hundred_remaining_count,
            streak.getRemainingCount().toString()
        )
    }

    /**
     * Each emission replaces the flipper's adapter with a new one and restarts flipping. Every
     * message gets a fresh random number from 2 to 19, because the upper bound of nextInt is
     * exclusive.
     */
    private fun observeMessages() {
        lifecycleScope.launchWhenCreated {
            activityViewModel.messagesFlow.collect { messages ->
                val adapter = MessageFlipAdapter<String>(this@HundredCashActivity)
                adapter.setItems(messages.map {
                    getString(
                        R.string.hundred_message,
                        it,
                        Random.nextInt(2, 20).toString()
                    )
                })
                binding.messageFlipper.adapter = adapter
                binding.messageFlipper.startFlipping()
            }
        }
    }

    /**
     * The up dialog is toggled first, then the count is decremented if asked, then the display is
     * rebuilt. signDay passes false, so signing a single day does not use up a count.
     */
    private fun refreshAfterSign(minusCnt: Boolean = true) {
        toggleUpDialog()
        if (minusCnt) {
            val streak = StreakManager.instance
            streak.decrementCount()
        }
        updateCashDisplay()
    }

    /**
     * A day whose index is already among the stored digits only shows a toast, with no ad. This
     * keeps the same day from being recorded twice.
     */
    private fun signDay(index: Int, changeUi: () -> Unit) {
        val streak = StreakManager.instance
        if (streak.parseDigits().contains(index)) {
            Toaster.showToast(StringDecoder.decode("", ""))
            return
        }
        // The day is stored before the UI changes, so the adapter update runs only after the day
        // has been recorded.
        showRewardAd(false) {
            streak.appendDigit(index)
            refreshAfterSign(false)
            changeUi()
        }
    }

    /**
     * Expiry is checked before anything else. Only non-sign calls require a stored count. The
     * loading dialog is shown before the ad request and is dismissed on shown, clicked, error or
     * load failure.
     */
    private fun showRewardAd(isSign: Boolean = false, callback: () -> Unit) {
        val streak = StreakManager.instance
        if (streak.isExpired()) {
            Toaster.showToast(StringDecoder.decode("", ""))
            return
        }
        if (!streak.hasStoredCount() && !isSign) {
            Toaster.showToast(StringDecoder.decode("", ""))
            return
        }
        showAdDialog()
        AdManager.getInstance().loadAd(2000, callback = object : AdRequestCallback {
            override fun onAdLoaded(flyweight: AdPresenter) {
                flyweight.show(this@HundredCashActivity, binding.scrollView, object : AdEventListener {
                    override fun onAdShown() {
                        dismissAdDialog()
                    }

                    override fun onAdClicked() {
                        dismissAdDialog()
                        // Stores the click time under a decoded key; the callback is not run from
                        // here.
                        Storage.getInstance().putLong(StringDecoder.decode("", ""), System.currentTimeMillis())
                    }

                    override fun onAdError(error: AdErrors) {
                        dismissAdDialog()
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
                        // The reward callback runs only after the price report and the parameter
                        // check. An ad that errors, or never reports a price, never grants the
                        // reward.
                        AdParamChecks.checkAdParams(
                            "",
                            "",
                            uuid,
                            "",
                            "",
                            adId,
                            "",
                            "",
                            requestId
                        )
                        callback()
                    }

                })
            }

            override fun onAdFailed() {
                dismissAdDialog()
            }

        })
    }

    /**
     * On first run, the flag is set right after the dialog is shown, and the streak records a
     * check-in and resets its count. Later runs go straight to showNewlyDialog.
     */
    private fun showCaptionDialog() {
        val storage = Storage.getInstance()
        if (!storage.getBoolean(HundredCaptionDialog::class.java.name, false)) {
            val captionDialog = HundredCaptionDialog()
            captionDialog.setCancelable(false)
            // Chains to the newly dialog through the handler rather than calling it right away.
            captionDialog.activityHandler = object : ActivityHandler {
                override fun show(activity: FragmentActivity) {
                    showNewlyDialog()
                }
            }
            captionDialog.show(supportFragmentManager, StringDecoder.decode("", ""))
            storage.putBoolean(HundredCaptionDialog::class.java.name, true)
            val streak = StreakManager.instance
            streak.recordCheckIn()
            streak.resetCount()
        } else {
            showNewlyDialog()
        }
    }

    /**
     * The confirmation dialog appears only while StreakManager reports something remaining;
     * otherwise the activity closes at once.
     */
    private fun showExitDialog() {
        if (StreakManager.instance.hasRemaining()) {
            val exitDialog = HundredExitDialog()
            exitDialog.setOnConfirm {
                finish()
            }
            exitDialog.show(supportFragmentManager, StringDecoder.decode("", ""))
        } else
            finish()
    }

    /**
     * Same once-only flag pattern as the caption dialog; both branches end by opening the progress
     * dialog with needUpdate = true.
     */
    private fun showNewlyDialog() {
        val storage = Storage.getInstance()
        if (!storage.getBoolean(HundredNewlyDialog::class.java.name, false)) {
            val newlyDialog: BaseDialog<*> = HundredNewlyDialog()
            newlyDialog.activityHandler = object : ActivityHandler {
                override fun show(activity: FragmentActivity) {
                    showProgressDialog(true)
                }
            }
            newlyDialog.show(supportFragmentManager, StringDecoder.decode("", ""))
            storage.putBoolean(HundredNewlyDialog::class.java.name, true)
        } else {
            showProgressDialog(true)
        }
    }

    /**
     * needUpdate is true only when the dialog chain opens this dialog; the cash button opens it
     * with false. Its confirm action calls showRewardAd without isSign, so it needs a stored
     * count.
     */
    private fun showProgressDialog(needUpdate: Boolean = false) {
        val progressDialog = HundredProgressDialog()
        progressDialog.setOnConfirmAction {
            showRewardAd { refreshAfterSign() }
        }
        progressDialog.activityHandler = object : ActivityHandler {
            override fun show(activity: FragmentActivity) {
                if (needUpdate) {
                    updateCashDisplay()
                }
            }
        }
        progressDialog.show(supportFragmentManager, StringDecoder.decode("", ""))
    }

    private fun toggleUpDialog() {
        val existing = upDialog
        // A dialog that exists but is not showing falls through to the else branch and is shown
        // again, reusing the same instance.
        if (existing != null && (existing.dialog?.isShowing == true)) {
            upDialog?.dismiss()
            upDialog = null
        } else {
            if (upDialog == null) {
                upDialog = HundredUpDialog()
            }
            upDialog?.apply {
                // The handler is replaced on every show, and each shown up dialog rebuilds the
                // cash display through it.
                activityHandler = object : ActivityHandler {
                    override fun show(activity: FragmentActivity) {
                        updateCashDisplay()
                    }
                }
                show(supportFragmentManager, StringDecoder.decode("", ""))
            }
        }
    }

    /**
     * Back presses go through showExitDialog instead of closing directly.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Starts the activity with a plain explicit intent and no extra flags or extras.
            context.startActivity(Intent(context, HundredCashActivity::class.java))
        }
    }

}
