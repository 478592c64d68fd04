package com.b.w.mobile.ui.games

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.b.w.mobile.ui.crossword.CrosswordFragment
import com.b.w.mobile.ui.flop.FlopActivity
import com.b.w.mobile.ui.flop.FlopFragment
import com.b.w.mobile.ui.flop.databinding.ItemFlopRpBinding
import com.b.w.mobile.ui.gchat.simple.SimpleChatActivity
import com.b.w.mobile.ui.gchat.simple.SimpleChatFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import testsupport.Screens
import java.time.Duration

/**
 * The games' screens as a person sees them on a phone: the views to read and tap are on the screen, have a size and
 * don't cover each other, and a tap at a view's middle (a finger's, not performClick) does what the view is for.
 */
@RunWith(RobolectricTestRunner::class)
class GamesLayoutTest {

    @After
    fun closeActivities() = GamesApp.closeAll()

    private fun RecyclerView.shownRows(): List<View> = (0 until childCount).map { getChildAt(it) }

    @Test
    fun groupChatTitleBarAndMessagesAreApartAndTheRedPacketTakesATap() {
        val main = GamesApp.startMain()
        val list = GamesApp.showTab(main, SimpleChatFragment().apply {
            arguments = Bundle().apply {
                putInt(SimpleChatFragment.titleKey, neo.android.ctscroge.tjb.R.string.AA2nn421nnn)
                putInt(SimpleChatFragment.iconKey, com.binioter.guideview.R.mipmap.A1512jjjjjA)
            }
        })
        val groups = list.binding.recyclerView.shownRows()
        assertEquals(2, groups.size)
        assertPlaced(*groups.toTypedArray())
        Screens.tap(groups.first())

        val chat = GamesApp.startedFrom(main, SimpleChatActivity::class.java)
        val back = chat.child<View>(com.b.w.mobile.ui.gchat.R.id.back_button)
        val title = chat.child<TextView>(com.b.w.mobile.ui.gchat.R.id.title_view)
        val messages = chat.child<RecyclerView>(com.b.w.mobile.ui.gchat.R.id.recycler_view)
        assertTrue(GamesApp.settleUntil { messages.childCount >= 1 })
        GamesApp.settle()
        keepScreen("group_chat", chat.window.decorView)
        assertPlaced(back, messages)
        assertPlaced(title, messages)
        assertTrue(title.text.isNotEmpty())
        // the first message is the red packet: its icon sits beside the avatar, inside the row, and a tap opens the reward
        val packet = messages.shownRows().first()
        val icon = packet.child<View>(com.b.w.mobile.ui.gchat.R.id.action_icon)
        assertPlaced(packet.child(com.b.w.mobile.ui.gchat.R.id.avatar_view), packet.child(com.b.w.mobile.ui.gchat.R.id.name_view), icon)
        Screens.tap(icon)
        GamesApp.settle()
        assertTrue(chat.supportFragmentManager.rewardDialog()!!.isAdded)
    }

    @Test
    fun backOnTheGroupChatTakesATapAndCloses() {
        val main = GamesApp.startMain()
        com.b.w.mobile.ui.gchat.simple.SimpleChatActivity.launch("Chat", com.binioter.guideview.R.mipmap.A1512jjjjjA, 0, main)
        val chat = GamesApp.startedFrom(main, SimpleChatActivity::class.java)
        Screens.tap(chat.child(com.b.w.mobile.ui.gchat.R.id.back_button))
        assertTrue(chat.isFinishing)
    }

    @Test
    fun flopCardsFillAThreeByThreeGridOnScreenAndACardTakesATap() {
        val main = GamesApp.startMain()
        // the cards shake endlessly: frames at a bounded pace (README, Flop)
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val flop = GamesApp.jumpTo(main, FlopActivity::class.java)
        val page = flop.supportFragmentManager.fragments.filterIsInstance<FlopFragment>().single()
        keepScreen("flop", flop.window.decorView)
        val cards = page.binding.recyclerView.shownRows().map { ItemFlopRpBinding.bind(it).image }
        assertEquals(9, cards.size)
        assertPlaced(page.binding.countText, page.binding.checkBox, page.binding.recyclerView)
        assertPlaced(*cards.toTypedArray())
        // three columns, three rows; the cards take most of the screen's width
        assertEquals(3, cards.map { it.onScreen().left }.distinct().size)
        assertEquals(3, cards.map { it.onScreen().top }.distinct().size)
        val screenWidth = flop.resources.displayMetrics.widthPixels
        assertTrue(cards.sumOf { it.width } / 3 > screenWidth * 3 / 4)

        Screens.tap(cards[0])
        GamesApp.settle(4) // the flip turns for 2.65 s
        assertEquals("29", page.binding.countText.text.toString())
    }

    @Test
    fun crosswordLevelsGridAndLettersAreOnScreenAndTheRightLetterTakesATap() {
        val page = GamesApp.showTab(GamesApp.startMain(), CrosswordFragment())
        val b = page.binding
        assertTrue(GamesApp.settleUntil { (b.optionsList.adapter?.itemCount ?: 0) == 5 })
        GamesApp.settle()
        keepScreen("crossword", page.requireView().rootView)
        val options = b.optionsList.shownRows().map { it.child<View>(com.b.w.mobile.ui.crossword.R.id.option_button) }
        assertEquals(5, options.size)
        assertPlaced(*(options + b.crosswordView).toTypedArray())
        // the levels side by side, each level's number inside its tile
        val levels = b.levelList.shownRows().filter { b.levelList.onScreen().contains(it.onScreen()) }
        assertTrue("${levels.size} levels shown", levels.size >= 3)
        assertPlaced(*levels.toTypedArray())
        val number = levels.first().child<View>(com.b.w.mobile.ui.crossword.R.id.number_text)
        assertPlaced(number)
        assertTrue(levels.first().onScreen().contains(number.onScreen()))
        assertPlaced(b.hintButton, b.levelList, b.crosswordView, b.optionsList)
        // the crossing: the across word's four cells and the down word's three others, the crossing cell to fill among them
        val cells = (0 until b.crosswordView.childCount).map { b.crosswordView.getChildAt(it) }
        assertEquals(7, cells.size)
        assertPlaced(*cells.toTypedArray())
        assertEquals(listOf("一", "一", "三", "二", "意", "意"), cells.map { (it as TextView).text.toString() }.filter { it.isNotEmpty() }.sorted())

        val answer = b.crosswordView.highlightLetter
        Screens.tap(options.first { (it as ViewGroup).texts().contains(answer) })
        GamesApp.settle()
        assertTrue(page.childFragmentManager.rewardDialog()!!.isAdded)
    }

    @Test
    fun quizQuestionOverItsAnswersAndTheRightAnswerTakesATap() {
        val page = GamesApp.showTab(GamesApp.startMain(), com.b.w.mobile.ui.qa.QAFragment())
        val b = page.binding
        assertTrue(GamesApp.settleUntil { b.tvQuestion.text.isNotEmpty() })
        GamesApp.settle()
        keepScreen("quiz", page.requireView().rootView)
        assertPlaced(b.tvQaHint, b.tvQuestion, b.btnAnswer0, b.btnAnswer1)
        // read top to bottom: the hint, the question, then the answers
        assertTrue(b.tvQaHint.onScreen().top < b.tvQuestion.onScreen().top)
        assertTrue(b.tvQuestion.onScreen().bottom <= b.btnAnswer0.onScreen().top)
        assertTrue(b.btnAnswer0.onScreen().bottom <= b.btnAnswer1.onScreen().top)
        val right = if (b.btnAnswer0.text.toString() == "四个") b.btnAnswer0 else b.btnAnswer1
        Screens.tap(right)
        GamesApp.settle()
        assertTrue(page.childFragmentManager.rewardDialog()!!.isAdded)
    }
}
