/*
 * Robolectric tests of the games' pages, each started through GamesApp: the app is brought to its
 * main screen, then a tab's fragment is shown over it or a game activity is opened from it, the
 * main looper is settled, and the page's views are checked. GamesApp keeps every started activity
 * controller, so the @After step closes them all and the next test starts from a fresh launcher.
 */
package com.b.w.mobile.ui.games

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.GroupMessage
import com.b.w.mob.ui.bmi.BMICalculatorActivity
import com.b.w.mob.ui.bmi.BMICalculatorFragment
import com.b.w.mob.ui.bmi.BMIResultActivity
import com.b.w.mob.ui.bmi.BMIResultFragment
import com.b.w.mob.ui.musictimer.MusicTimerActivity
import com.b.w.mob.ui.musictimer.MusicTimerDetailActivity
import com.b.w.mob.ui.musictimer.MusicTimerFragment
import com.b.w.mob.ui.solar_terms.SolarTermsFragment
import com.b.w.mobile.ui.core.dialog.BaseRPDialog
import com.b.w.mobile.ui.crossword.CrosswordFragment
import com.b.w.mobile.ui.flop.FlopActivity
import com.b.w.mobile.ui.flop.FlopFragment
import com.b.w.mobile.ui.flop.databinding.ItemFlopRpBinding
import com.b.w.mobile.ui.gchat.simple.SimpleChatActivity
import com.b.w.mobile.ui.gchat.simple.SimpleChatFragment
import com.b.w.mobile.ui.qa.QAFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GamesJobsTest {

    @After
    fun closeActivities() = GamesApp.closeAll()

    @Test
    fun crosswordRightLetterOpensTheRewardDialogAndAWrongOneDoesNot() {
        val page = GamesApp.showTab(GamesApp.startMain(), CrosswordFragment())
        val options = page.binding.optionsList
        // The options list fills in asynchronously, so this polls for up to 10 s until five rows
        // are bound. A timeout returns false and fails the assertion.
        assertTrue(GamesApp.settleUntil { (options.adapter?.itemCount ?: 0) == 5 })
        val answer = page.binding.crosswordView.highlightLetter
        assertEquals("心", answer) // puzzle 1: 一心一意 crossing 三心二意
        val rows = options.rows()
        // A wrong option is any row whose gathered texts lack the highlighted letter. The click
        // goes to the row's option button, not the row itself.
        rows.first { !it.texts().contains(answer) }.child<View>(com.b.w.mobile.ui.crossword.R.id.option_button).performClick()
        GamesApp.settle()
        // Reward dialogs open in the page's child fragment manager, so none there means the wrong
        // letter paid nothing.
        assertNull(page.childFragmentManager.rewardDialog())
        rows.first { it.texts().contains(answer) }.child<View>(com.b.w.mobile.ui.crossword.R.id.option_button).performClick()
        GamesApp.settle()
        // The !! fails the test when the right letter opened no reward dialog.
        assertTrue(page.childFragmentManager.rewardDialog()!!.isAdded)
    }

    @Test
    fun quizRightAnswerOpensTheRewardDialogAndAWrongOneShakes() {
        val page = GamesApp.showTab(GamesApp.startMain(), QAFragment())
        val b = page.binding
        // The question text arrives asynchronously; an empty text means it has not loaded yet.
        assertTrue(GamesApp.settleUntil { b.tvQuestion.text.isNotEmpty() })
        assertEquals("一年有几个季节？", b.tvQuestion.text.toString())
        // The two answer buttons can hold the answers in either order, so the right one is picked
        // by its text.
        val (right, wrong) = if (b.btnAnswer0.text.toString() == "四个") b.btnAnswer0 to b.btnAnswer1 else b.btnAnswer1 to b.btnAnswer0
        assertEquals("三个", wrong.text.toString())
        wrong.performClick()
        GamesApp.settle()
        assertNull(page.childFragmentManager.rewardDialog())
        right.performClick()
        GamesApp.settle()
        assertTrue(page.childFragmentManager.rewardDialog()!!.isAdded)
    }

    @Test
    fun aFlopCardTappedAgainWhileItTurnsIsFlippedOnce() {
        val main = GamesApp.startMain()
        // the cards shake endlessly: frames at a bounded pace (README, Flop)
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val flop = GamesApp.jumpTo(main, FlopActivity::class.java)
        val page = flop.supportFragmentManager.fragments.filterIsInstance<FlopFragment>().single()
        // The first laid-out row is bound to the card's item binding so that its image can be
        // clicked.
        val card = ItemFlopRpBinding.bind(page.binding.recyclerView.rows().first())
        card.image.performClick()
        // This waits 1 s, so the second tap lands while the 2.65 s flip is still turning.
        GamesApp.settle(1)
        card.image.performClick() // the flip turns for 2.65 s
        GamesApp.settle(4)
        // Four more seconds let the flip end. One flip lowers the count to 29, and a second flip
        // would show 28.
        assertEquals("29", page.binding.countText.text.toString())
    }

    @Test
    fun solarTermsListsTheTwentyFourTerms() {
        val page = GamesApp.showTab(GamesApp.startMain(), SolarTermsFragment())
        // The adapter's item count needs no layout, so rows() is not called here.
        assertEquals(24, page.binding.recyclerView.adapter!!.itemCount)
    }
}
