/*
 * Runs a crossword game screen. initViews wires the adapters, a looping reward animation and the
 * click handlers, then collects several view-model flows that fill in the score, progress,
 * counter, grid cells and letter options, and finally applies a config and loads the first puzzle.
 * Letter taps arrive in onItemClick. A correct letter opens a progress dialog whose reward or
 * dismiss callback plays the answer animation, and CrosswordView reports the end of that animation
 * through onAnswerRightEnd, which loads the next puzzle. ShowAdClickListener serves both the score
 * label and the hint button: it loads an ad, and when the ad reports a price it calls loseLife and
 * reloads the puzzle.
 */
package com.b.w.mobile.ui.crossword

import ad.core.AdEventListener
import ad.core.AdParamChecks
import ad.core.AdPresenter
import adload.AdLoadCallback as AdLoadResult
import adload.AdManager
import android.animation.Animator
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ads2.DialogShower as DialogHelper
import app.error.AdErrors
import app.lifecycle2.ActivityHandler
import app.lifecycle2.ClickListener
import app.util3.Toaster
import app.reward.RewardListener
import app.room.query.DictionaryPreloader
import sound.SoundPlayer
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.util3.gone
import app.util3.visible
import app.view.WindowHelper
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.createCommonProgressDialog
import com.b.w.mobile.ui.crossword.databinding.FragmentCrosswordBinding
import game.progress.PlayTimes
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Serves as the item click listener for the options adapter and as the answer listener for the
 * crossword view.
 */
class CrosswordFragment :
    BaseFragment<FragmentCrosswordBinding>(), ClickListener<String>, CrosswordView.AnswerRightListener {

    private val viewModel by viewModels<CrosswordFragmentViewModel>()

    /**
     * Lazy, so requireContext runs on first use in initViews, when the fragment is already
     * attached.
     */
    private val optionsAdapter by lazy {
        CrosswordOptionsAdapter(requireContext()).apply {
            setItemClickListener(this@CrosswordFragment)
        }
    }

    /**
     * This instance plays the completion sound and is paused and released with the fragment; the
     * failure sound goes through SoundPlayer.play instead.
     */
    private val soundPlayer by lazy { SoundPlayer() }

    private val levelAdapter by lazy { CrosswordLevelAdapter(requireContext()) }

    /**
     * A single listener instance is shared by scoreLabel and hintButton, so both controls take the
     * same ad path.
     */
    private val clickListener by lazy { ShowAdClickListener() }

    override fun getPageName(): String = StringDecoder.decode("", "")

    override fun initViews() {
        // Databases are initialised before any puzzle is loaded later in this method.
        DictionaryPreloader.initDatabases(requireContext())

        binding.scoreText.typeface =
            Typeface.createFromAsset(requireContext().assets, StringDecoder.decode("", ""))
        binding.scoreText.paint.isFakeBoldText = true
        binding.optionsList.adapter = optionsAdapter
        binding.levelList.adapter = levelAdapter

        // Each time the animation ends, a coroutine in lifecycleScope waits 1500 ms and restarts
        // it, so the button loops with a pause between plays.
        binding.rewardButton.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Replay the animation after a short pause
                lifecycleScope.launch {
                    delay(1500)
                    binding.rewardButton.playAnimation()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // Starts the first cycle; later cycles come from onAnimationEnd.
        binding.rewardButton.playAnimation()
        binding.rewardButton.setOnClickListener {
            val dialog = createCommonProgressDialog(StringDecoder.decode("", ""))
            val manager = childFragmentManager
            // The same childFragmentManager is passed in both manager positions.
            DialogHelper.show(
                "",
                "",
                manager,
                "",
                "",
                dialog,
                manager
            )
        }

        binding.crosswordView.setAnswerRightListener(this)

        // launchWhenCreated suspends collection while the lifecycle is below CREATED; each
        // collector below follows the same pattern.
        lifecycleScope.launchWhenCreated {
            viewModel.configState.collect {
                // A null config leaves the score texts unchanged.
                it?.let {
                    binding.scoreText.text = it.increaseTimes.toString()
                    binding.scoreLabel.text = getString(R.string.score_format, it.increaseTimes)
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.progress.collect {
                binding.progressText.text = getString(R.string.crossword_progress_format, it)
                // A progress value of 0 switches to the result state: result panel and score label
                // shown, options and grid hidden. Any other value restores the playing layout.
                if (it == 0) {
                    // The completion sound plays only when the fragment is visible, so a hidden
                    // fragment stays silent even though the layout still switches.
                    if (isVisible) {
                        soundPlayer.play(com.b.w.mobile.ui.core.R.raw.sound_complete, 0)
                    }
                    binding.scoreLabel.visible()
                    binding.resultPanel.visible()
                    binding.optionsList.gone()
                    binding.crosswordView.gone()
                } else {
                    binding.scoreLabel.gone()
                    binding.resultPanel.gone()
                    binding.optionsList.visible()
                    binding.crosswordView.visible()
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.livesLeft.collect {
                binding.counterText.text = getString(R.string.counter_format, it)
            }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.currentClue.collect {
                if (it != null) {
                    // Both parts of the pair are asserted non-null with !!, so a pair holding a
                    // null throws here.
                    binding.crosswordView.setWords(it.first!!, it.second!!)
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.optionLetters.collect {
                if (!it.isNullOrEmpty()) {
                    // The highlighted letter is appended to the emitted list before shuffling, so
                    // the correct letter is always among the options. This changes the collected
                    // list itself, while shuffled hands the adapter a new one.
                    it.add(binding.crosswordView.highlightLetter)
                    optionsAdapter.updateItems(it.shuffled(), true)
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.gridCells.collect {
                if (!it.isNullOrEmpty()) {
                    levelAdapter.updateItems(it, true)
                }
            }
        }

        // The config is applied before loadPuzzle so the first puzzle starts with it.
        viewModel.applyConfig(PlayTimes(20, 20, 10, 5))

        viewModel.loadPuzzle()

        binding.scoreLabel.setOnClickListener(clickListener)
        binding.hintButton.setOnClickListener(clickListener)
    }

    override fun onItemClick(t: String) {
        // Only an exact match with the crossword view's highlighted letter counts as correct.
        if (t == binding.crosswordView.highlightLetter) {
            EventTracker.logTap(
                StringDecoder.decode("", ""),
                params = mapOf(StringDecoder.decode("", "") to viewModel.currentNumber)
            )
            // Either callback may fire first; only the first one plays the answer
            var isCallbacked = false
            // The isCallbacked flag is a local captured by both listeners, so it is shared by just
            // this one dialog.
            val dialog = createCommonProgressDialog(StringDecoder.decode("", ""))
            dialog.setOnRewardListener(object : RewardListener {
                override fun onReward() {
                    if (!isCallbacked) {
                        isCallbacked = true
                        binding.crosswordView.playAnswerRight(t, lifecycleScope)
                    }
                }
            })
            dialog.setDismissCallback(object : ActivityHandler {
                override fun show(activity: FragmentActivity) {
                    if (!isCallbacked) {
                        isCallbacked = true
                        binding.crosswordView.playAnswerRight(t, lifecycleScope)
                    }
                }
            })
            dialog.show(childFragmentManager, StringDecoder.decode("", ""))
            // The number advances as soon as the dialog is shown, without waiting for either
            // callback.
            viewModel.advanceNumber()
        } else {
            EventTracker.logTap(StringDecoder.decode("", ""))
            // A wrong letter clears the highlight and plays the failure sound; the puzzle and the
            // number stay as they are.
            binding.crosswordView.clearHighlight()
            SoundPlayer.play(com.b.w.mobile.ui.core.R.raw.sound_fail)
        }
    }

    /**
     * This closes the loop playAnswerRight, then onAnswerRightEnd, then loadPuzzle, which moves to
     * the next puzzle once the animation finishes.
     */
    override fun onAnswerRightEnd() {
        viewModel.loadPuzzle()
    }

    inner class ShowAdClickListener : View.OnClickListener {

        override fun onClick(v: View?) {
            EventTracker.logTap(StringDecoder.decode("", ""))
            // The toast for a counter of 0 does not return, so the hint dialog and the ad load
            // still go ahead.
            if (viewModel.livesLeft.value == 0) {
                Toaster.showToast(StringDecoder.decode("", ""))
            }
            showHintDialog(StringDecoder.decode("", ""))
            // The load runs in lifecycleScope, so it is tied to the fragment's lifetime.
            AdManager.getInstance().loadAd(
                2000,
                listener = object : AdLoadResult {
                    override fun onAdLoaded(adFlyweight: AdPresenter) {
                        // callActivityAction runs on both the loaded and the failed path, before
                        // the ad is shown or the failure toast appears.
                        callActivityAction()
                        adFlyweight.show(
                            requireActivity(),
                            binding.gameLayout,
                            object : AdEventListener {
                                override fun onAdShown() {
                                }

                                override fun onAdClicked() {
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
                                    // Only uuid, adId and requestId from the report are passed on;
                                    // the other arguments are fixed.
                                    AdParamChecks.checkAdParams(
                                        "", "", uuid, "", "", adId, "", "", requestId
                                    )
                                    Toaster.showToast(StringDecoder.decode("", ""))
                                    // The life is taken and the puzzle reloaded on the price
                                    // report, not on onAdShown or onAdClicked, which do nothing.
                                    viewModel.loseLife()
                                    viewModel.loadPuzzle()
                                }

                                // An ad error only shows a toast; lives and the puzzle stay
                                // unchanged.
                                override fun onAdError(adError: AdErrors) {
                                    Toaster.showToast(StringDecoder.decode("", ""))
                                }
                            }
                        )
                    }

                    override fun onAdFailed() {
                        callActivityAction()
                        Toaster.showToast(StringDecoder.decode("", ""))
                    }
                },
                scope = lifecycleScope
            )
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCrosswordBinding {
        // attachToParent is false, so the root is not added to the container here.
        return FragmentCrosswordBinding.inflate(inflater, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released in onDestroy, matching its lazy creation for this fragment
        // instance.
        soundPlayer.release()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Only delegates; hiding the fragment leaves sound and state alone.
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        // Pausing here stops playback while the fragment is off screen.
        soundPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        // Fullscreen is set to false on every resume, so the window state is restored after
        // returning from another screen or an ad.
        WindowHelper.setFullscreen(requireActivity(), false)
    }
}
