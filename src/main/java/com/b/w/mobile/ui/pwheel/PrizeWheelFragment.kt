/*
 * Drives a prize-wheel screen: it inflates its binding, shows a counter and a prize list from
 * PrizeWheelViewModel, and spins the wheel image in two chained animations. A spin tap disables
 * the spin button and runs a slowing first phase. On its end, SpinAnimatorListener starts a second
 * phase with a sound and a pulse effect, and its nested ButtonEnableListener then clears the
 * pending rotation and re-enables the button. A rewarded ad plays a bounce on pulseView and sets
 * canSpin, which the back button checks. View-model flows are collected into small collector
 * classes that write into the binding.
 */
package com.b.w.mobile.ui.pwheel

import viewmodel.PrizeWheelViewModel
import model.StringTable
import app.reward.RewardListener
import app.strings.StringDecoder
import app.util3.visible
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class PrizeWheelFragment : NeonFragment<FragmentPrizeWheelBinding>(), AppLoop.Host {

    /**
     * Handed to smartViewModels; each call builds a PrizeWheelViewModel with no arguments.
     */
    private object ViewModelFactory : () -> PrizeWheelViewModel {
        override fun invoke(): PrizeWheelViewModel = PrizeWheelViewModel()
    }

    private val viewModel: PrizeWheelViewModel by smartViewModels(ViewModelFactory)

    /**
     * Extra degrees added to both spin phases. It is only ever set back to 0, so each spin turns
     * 1440 + 1080 = 2520 degrees, which is seven full turns.
     */
    private var rotation = 0f

    /**
     * Set only by the rewarded-ad callback; while it is true, the back button shows a toast
     * instead of navigating back.
     */
    private var canSpin = false


    override val configViewId: Int get() = R.id.ivWheel


    override fun initView() {
        initTopBar()
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?): FragmentPrizeWheelBinding {
        return FragmentPrizeWheelBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        viewModel.getPrize()
    }

    /**
     * Each flow is collected in its own coroutine. collect suspends until its flow completes, so
     * collecting one after the other would keep the prize list unobserved while the counter flow
     * stays open.
     */
    override suspend fun observeUiState() {
        super.observeUiState()
        launch { observeCounter() }
        launch { observePrizeList() }
    }

    private suspend fun observeCounter() {
        viewModel.counter.collect(CounterCollector(this))
    }

    private class CounterCollector(private val fragment: PrizeWheelFragment) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            with(fragment) {
                binding.tvTitle.text = getString(R.string.prize_wheel_title, 1)
                // Fills the amount placeholder with each emitted counter value; for example, value
                // 5 formats prize_wheel_amount with 5.
                binding.tvAmount.text = getString(R.string.prize_wheel_amount, value)
            }
        }
    }

    private suspend fun observePrizeList() {
        viewModel.prizeList.collect(PrizeListCollector(this))
    }

    private class PrizeListCollector(private val fragment: PrizeWheelFragment) : FlowCollector<List<StringTable>> {
        override suspend fun emit(value: List<StringTable>) {
            with(fragment) {
                treasureBoxesAdapter.setItems(value, true)
            }
        }
    }

    private class ToggleCollector(private val fragment: PrizeWheelFragment) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            fragment.binding.switchSound.isChecked = value
        }
    }

    override fun setupListeners() {
        super.setupListeners()

        // Saves each change under PRIZE_WHEEL_MUSIC_TOGGLE. musicToggleState, collected in
        // initTopBar, writes the stored value back into this switch through ToggleCollector.
        binding.switchSound.setOnCheckedChangeListener { _, isChecked ->
            viewModel.saveBooleanSpf(UiState.PRIZE_WHEEL_MUSIC_TOGGLE, isChecked)
        }

        binding.btnSpin.setOnClickListener {
            // Blocks repeat taps through both phases; ButtonEnableListener makes the button
            // clickable again only when the second phase ends.
            binding.btnSpin.isClickable = false
            // First phase: four full turns plus rotation over 2500 ms, slowing toward the end.
            // SpinAnimatorListener chains the second phase onto its end.
            binding.ivWheel.animate()
                .rotationBy(1440f + rotation)
                .setDuration(2500)
                .setInterpolator(DecelerateInterpolator())
                .setListener(SpinAnimatorListener(this))
                .start()
        }

        binding.btnWatchAd.setOnClickListener {
            var rewarded = false
            rewardAwardService.showAd(it, object : RewardListener {
                override fun onReward() {
                    // A new bounce is built for every reward and plays for 400 + 200 + 400 = 1000
                    // ms.
                    getBounceAnimator().start()
                    canSpin = true
                    rewarded = true
                }
            })
        }
    }

    override fun createConfig(): PrizeWheelConfig? {
        return null
    }

    fun setConfig(newConfig: PrizeWheelConfig?) {
        super.setConfig(newConfig)
    }

    private fun initTopBar() {
        binding.topBar.visible()

        binding.btnBack.setOnClickListener {
            if (canSpin) {
                Toast.makeText(requireContext(), "Please watch rewarded ad", Toast.LENGTH_SHORT).show()
            } else {
                navigateBack()
            }
        }

        // The flag image and the sound switch follow view-model state for as long as the
        // fragment's lifecycleScope is active.
        lifecycleScope.launch {
            viewModel.flagState.collect { flagRes ->
                binding.ivFlag.setImageResource(flagRes)
            }
        }

        lifecycleScope.launch {
            viewModel.musicToggleState.collect(ToggleCollector(this@PrizeWheelFragment))
        }

    }

    override fun createEnergyEngine(): EnergyEngine? {
        return null
    }

    /**
     * Returns an unstarted sequence on pulseView: it grows from 0.7 to 2 times while fading from
     * 0.2 to full alpha, then scales from 1 down to 0.3 and from 0.3 to 0, leaving the view
     * collapsed.
     */
    private fun getBounceAnimator(): AnimatorSet {
        val innerScaleUp = ObjectAnimator.ofPropertyValuesHolder(
            binding.pulseView,
            PropertyValuesHolder.ofFloat("scaleX", 1f, 0.3f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 0.3f),
        ).apply { duration = 200 }

        val innerScaleDown = ObjectAnimator.ofPropertyValuesHolder(
            binding.pulseView,
            PropertyValuesHolder.ofFloat("scaleX", 0.3f, 0.0f),
            PropertyValuesHolder.ofFloat("scaleY", 0.3f, 0.0f),
        ).apply { duration = 400 }

        return AnimatorSet().apply {
            playSequentially(
                ObjectAnimator.ofPropertyValuesHolder(
                    binding.pulseView,
                    PropertyValuesHolder.ofFloat("scaleX", 0.7f, 2f),
                    PropertyValuesHolder.ofFloat("scaleY", 0.7f, 2f),
                    PropertyValuesHolder.ofFloat("alpha", 0.2f, 1.0f),
                ).apply { duration = 400 },
                innerScaleUp,
                innerScaleDown,
            )
        }
    }

    override fun didEnterBackground() {
        // Stops the click sound when the app goes to the background.
        playbackController.stopClick()
    }


    /**
     * As an inner class it reaches the enclosing fragment's binding and rotation directly; the
     * fragment parameter is only passed on to ButtonEnableListener.
     */
    private inner class SpinAnimatorListener(private val fragment: PrizeWheelFragment) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        /**
         * The second phase starts from the wheel's current angle, so it continues where the first
         * stopped. With rotation 0 it adds 1080 degrees over 2500 ms.
         */
        override fun onAnimationEnd(animation: Animator) {
            // Second phase: three more turns plus the pending rotation offset.
            ObjectAnimator.ofFloat(
                binding.ivWheel,
                StringDecoder.decode("", ""),
                binding.ivWheel.rotation,
                binding.ivWheel.rotation + 1080f + rotation,
            ).apply {
                duration = 2500
                interpolator = AccelerateDecelerateInterpolator()
                addListener(ButtonEnableListener(fragment))
            }.start()

            playbackController.playSound(com.b.w.mobile.ui.core.R.raw.spin_sound, 0)

            // pulseView grows to 1.2 in 400 ms. The coroutine below waits 2100 ms and then scales
            // it back over 400 ms, so it returns to 1 at 2500 ms, just as the second phase ends.
            ViewCompat.animate(binding.pulseView)
                .scaleX(1.2f)
                .scaleY(1.2f)
                .setDuration(400)
                .start()

            lifecycleScope.launch {
                delay(2100)
                ViewCompat.animate(binding.pulseView)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(400)
                    .start()
            }
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}

        inner class ButtonEnableListener(
            private val fragment: PrizeWheelFragment
        ) : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            /**
             * Runs when the second phase ends: it clears the pending rotation, reopens the spin
             * button, then shows the watch-ad button and plays its effect.
             */
            override fun onAnimationEnd(animation: Animator) {
                fragment.rotation = 0f
                binding.btnSpin.isClickable = true
                binding.btnWatchAd.visible()
                binding.btnWatchAd.playEffect()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }
    }

}
