/*
 * Shows a dialog that reports a level milestone, the points it took and how many remain out of
 * 10000. Each initViews call reads a stored level counter, turns it into a level value through
 * StreakManager, and saves the counter plus one, so the next showing moves on. The level and
 * remaining texts are formatted, then highlighted in a color. The confirm button logs an event and
 * closes the dialog, and the banner pauses with the dialog.
 */
package com.b.w.mobile.ui.core.hundred

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogHundredUpBinding
import app.storage.Storage
import app.streak.StreakManager
import app.strings.StringDecoder
import app.tracking.EventTracker

class HundredUpDialog : BaseDialog<DialogHundredUpBinding>() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogHundredUpBinding {
        return DialogHundredUpBinding.inflate(inflater, container, false)
    }

    override fun getTrackingName(): String {
        return StringDecoder.decode("", "")
    }

    override fun initViews() {
        // The key is the class name plus ".level", and the first showing reads the default of 1.
        val levelIndex =
            Storage.getInstance().getInt(HundredUpDialog::class.java.name + ".level", 1)
        val streakManager = StreakManager
        val levelValue = streakManager.getLevelValue(levelIndex).toLong()
        // The counter is saved only after it is read, so a stored 1 shows the level for index 1
        // and saves 2.
        Storage.getInstance().putInt(HundredUpDialog::class.java.name + ".level", levelIndex + 1)
        val levelString = streakManager.formatNumber(levelValue)
        val text = String.format(
            StringDecoder.decode("", ""),
            levelString
        )
        binding.tvLevel.text = streakManager.highlightText(
            requireContext(),
            R.color.B203lBl1lll,
            text,
            levelString
        )

        val pointsSpent = streakManager.computePoints(levelValue)
        binding.tvPoints.text = streakManager.formatNumber(pointsSpent)
        // For example, if computePoints returns 2500, the remaining value is 10000 minus 2500,
        // which is 7500.
        val pointsRemaining = 10000L - pointsSpent
        val remainingString = streakManager.formatNumber(pointsRemaining)
        val remainingText = String.format(
            StringDecoder.decode("", ""),
            remainingString
        )
        binding.tvRemaining.text = streakManager.highlightText(
            requireContext(),
            R.color.AmmAm40mm2,
            remainingText,
            remainingString
        )

        binding.bannerView.setName(StringDecoder.decode("", ""))
        binding.bannerView.setScene(StringDecoder.decode("", ""))

        binding.btnConfirm.setOnClickListener { view: View? ->

            EventTracker.logEvent(
                StringDecoder.decode(
                    "",
                    ""
                )
            )
            // The event is logged before dismiss runs.
            dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        // The banner is paused after the base class handles the pause.
        binding.bannerView.pause()
    }

    companion object {
        @JvmStatic
        fun newInstance(): HundredUpDialog {
            return HundredUpDialog()
        }
    }
}
