/*
 * Shows a two-choice quiz question and reacts to taps on either answer button. initViews loads the
 * question database and launches collectors that copy the view model's count into the hint and its
 * first item into the question and buttons. Only after that does it apply a PassCount of 5 and
 * request the first item. Each button's tag records whether it holds the correct answer, and
 * onClick branches on that tag. The repository is paused in onPause and released in onDestroy.
 */
package com.b.w.mobile.ui.qa

import sound.SoundPlayer as QaRepository
import sound.SoundPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ads2.DialogShower as AdShower
import app.animation.ShakeAnimator
import app.passcount.PassCount
import app.qa.QuestionDatabaseLoader
import app.strings.StringDecoder
import app.tracking.EventTracker
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.createCommonProgressDialog
import com.b.w.mobile.ui.core.dialog.BaseRPDialog
import com.b.w.mobile.ui.qa.databinding.FragmentQaBinding

class QAFragment : BaseFragment<FragmentQaBinding>(), View.OnClickListener {
    override fun getPageName(): String =
        StringDecoder.decode("", "")

    private val viewModel by viewModels<QAFragmentViewModel>()
    private val repository by lazy { QaRepository() }

    override fun initViews() {
        QuestionDatabaseLoader.initialize(requireContext())
        // Runs in lifecycleScope once the fragment is at least CREATED; each count emission
        // re-formats the hint through qaStringTitle.
        lifecycleScope.launchWhenCreated {
            viewModel.countFlow.collect { count ->
                binding.tvQaHint.text = getString(R.string.qaStringTitle, count)
            }
        }
        // Both buttons share one listener, which tells them apart by tag rather than by view id.
        binding.btnAnswer0.setOnClickListener(this)
        binding.btnAnswer1.setOnClickListener(this)
        lifecycleScope.launchWhenCreated {
            // A null item is skipped and leaves the old question showing. A non-null item resets
            // both buttons' backgrounds and tags, which clears any correct-answer background left
            // from the last tap.
            viewModel.firstItemFlow.collect { item ->
                item?.let {
                    binding.tvQuestion.text = it.question
                    // Put the correct answer on a randomly chosen button
                    if ((1..2).random() == 1) {
                        binding.btnAnswer0.setCorrectAnswer(it.answerCorrect)
                        binding.btnAnswer1.setWrongAnswer(it.answerIncorrect)
                    } else {
                        binding.btnAnswer1.setCorrectAnswer(it.answerCorrect)
                        binding.btnAnswer0.setWrongAnswer(it.answerIncorrect)
                    }
                }
            }
        }
        viewModel.applyConfig(PassCount(5))
        viewModel.loadFirstItem()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentQaBinding {
        return FragmentQaBinding.inflate(inflater, container, false)
    }

    override fun onClick(v: View) {
        // Only a Boolean true counts as correct. setWrongAnswer stores an empty string, so the
        // comparison fails for that button.
        if (v.tag == true) {
            EventTracker.trackEvent(
                StringDecoder.decode("", ""),
                params = mapOf(StringDecoder.decode("", "") to viewModel.count)
            )
            // Correct answer
            v.setBackgroundResource(R.drawable.qaBgCorrectAnswer)
            // The count is advanced only once, whether the reward arrives or the dialog is dismissed
            var rewarded = false
            // Both listeners share the rewarded flag. For example, if the reward arrives and then
            // the dialog is dismissed, the first sets the flag and increments, the second sees
            // true and skips, and the count rises by one.
            val progressDialog: BaseRPDialog<*> = createCommonProgressDialog(
                StringDecoder.decode("", "")
            ).apply {
                setOnRewardListener {
                    if (!rewarded) {
                        rewarded = true
                        viewModel.incrementCount()
                    }
                }
                setDismissCallback {
                    if (!rewarded) {
                        rewarded = true
                        viewModel.incrementCount()
                    }
                }
            }
            // The dialog built above goes to AdShower with the child fragment manager, and its
            // listeners are what advance the count.
            AdShower.show(
                "",
                "",
                childFragmentManager,
                "",
                "",
                progressDialog,
                childFragmentManager
            )
        } else {
            EventTracker.trackEvent(StringDecoder.decode("", ""))
            // A wrong tap leaves the count, text and tag unchanged, so the button can be tapped
            // again.
            ShakeAnimator.shakeHorizontally(v).start()
            SoundPlayer.play(com.b.w.mobile.ui.core.R.raw.wrongAnswerSound)
        }
    }

    private fun Button.setCorrectAnswer(answerCorrect: String) {
        setBackgroundResource(R.drawable.qaBgQuestion)
        text = answerCorrect
        // This true tag is the value onClick tests for.
        tag = true
    }

    private fun Button.setWrongAnswer(answerIncorrect: String) {
        setBackgroundResource(R.drawable.qaBgQuestion)
        text = answerIncorrect
        tag = ""
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release comes on destroy, after the pause each onPause applies.
        repository.release()
    }

    override fun onPause() {
        super.onPause()
        repository.pause()
    }
}
