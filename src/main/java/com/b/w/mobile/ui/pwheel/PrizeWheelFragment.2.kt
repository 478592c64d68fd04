/*
 * Runs a prize-wheel screen: a spin button whose taps spend tickets, a four-column grid of
 * treasure boxes, a ticket counter and a toggle, all bound to PrizeWheelFragmentViewModel flows.
 * Tapping spin plays a short press animation whose end is handled by SpinFinishListener; when the
 * animView animation ends, progress advances and a reward dialog appears. canClose is shared
 * between the dialog's reward listener and its dismiss handler. Box taps open a reward dialog that
 * claims the box only once the reward fires.
 */
package com.b.w.mobile.ui.pwheel

import adload.AdManager
import audio.PlaybackController
import sound.SoundPlayer
import treasure.OnTreasureBoxClickListener as PrizeWheelCallback
import treasure.WithdrawAllCallback
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads2.DialogShower as DialogPresenter
import app.reward.RewardListener
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.util3.Toaster
import app.util3.gone
import app.view.WindowHelper
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.createCommonProgressDialog
import com.b.w.mobile.ui.pwheel.databinding.FragmentPrizeWheelBinding

class PrizeWheelFragment : BaseFragment<FragmentPrizeWheelBinding>(), WithdrawAllCallback,
    PrizeWheelCallback {

    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }

    private val viewModel by viewModels<PrizeWheelFragmentViewModel>()

    /**
     * Lazy, because requireContext() is only valid once the fragment is attached.
     */
    private val treasureBoxesAdapter by lazy {
        PrizeWheelTreasureBoxesAdapter(requireContext(), this@PrizeWheelFragment)
    }

    val playbackController: PlaybackController by lazy { PlaybackController() }

    /**
     * Starts at -45 degrees; nothing in this class reads or writes it afterward.
     */
    private var rotation = -45f

    /**
     * Idle pulse that scales the spin button 1.0 to 1.2 and back over 1300 ms; the listener is
     * handed both the fragment and this animator.
     */
    internal val bounceAnimator by lazy {
        ValueAnimator.ofFloat(1.0f, 1.2f, 1.0f).apply {
            duration = 1300L
            interpolator = BounceInterpolator()

            addUpdateListener {
                binding.spinButton.scaleX = animatedValue as Float
                binding.spinButton.scaleY = animatedValue as Float
            }

            addListener(
                SpinAnimatorListener(
                    this@PrizeWheelFragment,
                    this
                )
            )
        }
    }

    /**
     * Cleared when a spin starts; other classes in the package can read and reset it.
     */
    internal var canSpin = true

    override fun initViews() {
        (binding.headerLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
            this.setMargins(
                resources.getDimension(R.dimen.Io5o399oIoo).toInt(),
                (resources.getDimension(R.dimen.Ammm5Am124m) + WindowHelper.getStatusBarHeight(
                    requireContext()
                )).toInt(),
                resources.getDimension(R.dimen.Io5o399oIoo).toInt(),
                0
            )
        }
        // The span count of 4 must match the 4 given to TreasureBoxesItemDecoration, or the
        // spacing will not line up with the columns.
        binding.treasureBoxesRecycler.layoutManager =
            GridLayoutManager(requireContext(), 4, RecyclerView.VERTICAL, false)
        binding.treasureBoxesRecycler.adapter = treasureBoxesAdapter

        binding.treasureBoxesRecycler.addItemDecoration(
            TreasureBoxesItemDecoration(
                requireContext(),
                4,
                this@PrizeWheelFragment
            )
        )

        // repeatOnLifecycle(STARTED) cancels collection when the fragment stops and restarts it on
        // start, so views are not updated while hidden.
        lifecycleScope.launchWhenCreated {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Counts below 10000 show as-is; from 10000 up the value is divided by 10000 and
                // formatted to one digit, e.g. 25000 becomes 2.5f.
                viewModel.getTicketsFlow().collect { tickets ->
                    binding.coinValue.text = if (tickets < 10000) tickets.toString() else
                        (tickets.toFloat() / 10000f).decimalFormatter(
                            "",
                            1
                        )
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getTreasureBoxesFlow().collect {
                    treasureBoxesAdapter.updateItems(it, true)
                }
            }
        }

        // launchWhenResumed suspends this collector while the fragment is not resumed rather than
        // cancelling it.
        lifecycleScope.launchWhenResumed {
            viewModel.getFlagFlow().collect {
                binding.toggleSwitch.isChecked = it
            }
        }

        bounceAnimator.start()

        // Asks the view model to list unused ids before any spin can happen.
        viewModel.listUnusedIds()

        binding.spinButton.setOnClickListener {
            EventTracker.sendEvent(StringDecoder.decode("", ""))
            // Only exactly zero is refused; the ticket flow's current value is read synchronously.
            if (viewModel.getTicketsFlow().value == 0) {
                Toaster.showToast(StringDecoder.decode("", ""))
                return@setOnClickListener
            }

            // Stop the idle pulse so it does not fight the press animation over the button scale.
            bounceAnimator.cancel()

            canSpin = false

            ValueAnimator.ofFloat(1.0f, 1.2f, 1.0f).apply {
                duration = 400L
                interpolator = LinearInterpolator()
                // Clicks are disabled before the animation starts so a second tap cannot launch a
                // parallel spin.
                binding.spinButton.setClickable(false)

                addUpdateListener {
                    binding.spinButton.scaleX = animatedValue as Float
                    binding.spinButton.scaleY = animatedValue as Float
                }

                addListener(
                    SpinFinishListener(this@PrizeWheelFragment)
                )

                start()
            }
        }

        // Fires when the wheel animation in animView completes, then turns the result into a
        // reward dialog.
        binding.animView.addAnimationListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.animView.gone()

                viewModel.advanceProgress()

                SoundPlayer.play(R.raw.AsssAs494s6)

                val dialog = createCommonProgressDialog(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                ).apply {
                    // A mutable box that the reward listener and the dismiss handler share; it
                    // stays false unless onReward runs.
                    val canClose = kotlin.jvm.internal.Ref.BooleanRef()

                    setOnRewardListener(object : RewardListener {
                        override fun onReward() {
                            (R.string.Coin_Prize_3909744j7RA).showShortToast()
                            canClose.element = true
                        }
                    })

                    // The dismiss handler gets the fragment and canClose, so it can tell whether
                    // the reward was granted.
                    setDismissCallback(CanSpinActivityHandler(this@PrizeWheelFragment, canClose))
                }
                DialogPresenter.show(
                    "",
                    "",
                    childFragmentManager,
                    "",
                    "",
                    dialog,
                    childFragmentManager
                )
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        binding.toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setFlag(isChecked)
        }

        // The ad load waits until the fragment first reaches RESUMED and runs in lifecycleScope.
        lifecycleScope.launchWhenResumed {
            AdManager.getInstance().loadAd(
                1040,
                resources.getDimension(R.dimen.F562ooooFo).toInt(),
                0,
                AdLoadHandler(this@PrizeWheelFragment),
                lifecycleScope
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Because the controller is lazy, this creates one if it was never used.
        playbackController.release()
    }

    /**
     * position indexes the adapter's current items, so an index outside the list throws.
     */
    override fun getBitmapRes(position: Int): Int {
        return treasureBoxesAdapter.getBoxBackground(treasureBoxesAdapter.getItems()[position].status)
    }

    /**
     * The box is claimed only inside onReward; closing the dialog without a reward leaves it
     * untouched.
     */
    override fun onTreasureBoxClick(id: Int) {
        EventTracker.sendEvent(StringDecoder.decode("", ""))
        val dialog = createCommonProgressDialog(
            StringDecoder.decode(
                "",
                ""
            )
        ).apply {
            setOnRewardListener(object : RewardListener {
                override fun onReward() {
                    viewModel.claimBox(id)
                }
            })
        }
        DialogPresenter.show(
            "",
            "",
            childFragmentManager,
            "",
            "",
            dialog,
            childFragmentManager
        )
    }

    override fun onPause() {
        super.onPause()
        // Pausing here stops playback whenever the screen leaves the foreground.
        playbackController.pause()
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, since another screen may have changed the window mode.
        WindowHelper.setFullscreen(requireActivity(), false)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPrizeWheelBinding {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        return FragmentPrizeWheelBinding.inflate(inflater, container, false)
    }
}
