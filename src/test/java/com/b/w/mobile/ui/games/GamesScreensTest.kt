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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class GamesScreensTest {

    @After
    fun closeActivities() = GamesApp.closeAll()

    @Test
    fun groupChatRedPacketOpensTheRewardDialog() {
        val main = GamesApp.startMain()
        // the chat tab's page with the arguments TabRegistry gives it: the app's name and icon join the default group
        val list = GamesApp.showTab(main, SimpleChatFragment().apply {
            arguments = Bundle().apply {
                putInt(SimpleChatFragment.titleKey, neo.android.ctscroge.tjb.R.string.AA2nn421nnn)
                putInt(SimpleChatFragment.iconKey, com.binioter.guideview.R.mipmap.A1512jjjjjA)
            }
        })
        val groups = list.binding.recyclerView.rows()
        assertEquals(2, groups.size)
        groups.first().performClick()
        val chat = GamesApp.startedFrom(main, SimpleChatActivity::class.java)
        val messages = chat.child<RecyclerView>(com.b.w.mobile.ui.gchat.R.id.recycler_view)
        assertTrue(GamesApp.settleUntil { (messages.adapter?.itemCount ?: 0) >= 1 })
        messages.rows().first().child<View>(com.b.w.mobile.ui.gchat.R.id.action_icon).performClick()
        GamesApp.settle()
        assertTrue(chat.supportFragmentManager.rewardDialog()!!.isAdded)
    }

    @Test
    fun musicTimerListsTheAssetsTracksAndPlaysAndPausesOne() {
        val main = GamesApp.startMain()
        val list = GamesApp.jumpTo(main, MusicTimerActivity::class.java)
        val page = list.supportFragmentManager.fragments.filterIsInstance<MusicTimerFragment>().single()
        val rows = page.binding.recyclerView.rows()
        assertEquals(listOf("雨声", "海浪", "森林"), rows.map { it.child<TextView>(com.b.w.mob.ui.musictimer.R.id.tv_title).text.toString() })
        // the track's sound is the one value the asset gives (its URL is hidden): the player is told it is a 60 s sound
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("雨声"), ShadowMediaPlayer.MediaInfo(60_000, 0))
        // the player a device has: a call in a state that doesn't allow it puts it in its Error state
        var player: ShadowMediaPlayer? = null
        ShadowMediaPlayer.setCreateListener { _, shadow ->
            shadow.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE
            player = shadow
        }
        rows[0].child<View>(com.b.w.mob.ui.musictimer.R.id.layout_item).performClick()
        val detail = GamesApp.startedFrom(list, MusicTimerDetailActivity::class.java)
        val button = detail.child<android.widget.ImageView>(com.b.w.mob.ui.musictimer.R.id.play_pause_button)
        // the user leaves the page before playing (its sound is prepared, not started) and comes back
        GamesApp.leaveAndReturn(detail)
        button.performClick()
        GamesApp.settle()
        fun shows(res: Int) = button.drawable.constantState == detail.getDrawable(res)!!.constantState
        assertEquals(ShadowMediaPlayer.State.STARTED, player!!.state)
        assertTrue(shows(com.b.w.mob.ui.musictimer.R.drawable.ic_pause))
        button.performClick()
        assertTrue(shows(com.b.w.mob.ui.musictimer.R.drawable.ic_play))
        // the system recreates the list (a night-mode switch, say): it still holds one timer page
        val again = GamesApp.recreate(list)
        assertEquals(1, again.supportFragmentManager.fragments.filterIsInstance<MusicTimerFragment>().size)
    }

    @Test
    fun bmiCalculatorOpensTheResultWithTheRoundedBmi() {
        val main = GamesApp.startMain()
        val calc = GamesApp.jumpTo(main, BMICalculatorActivity::class.java)
        val page = calc.supportFragmentManager.fragments.filterIsInstance<BMICalculatorFragment>().single()
        val b = page.binding
        b.maleCard.performClick()
        repeat(15) { b.weightPlus.performClick() } // 65 kg
        b.heightSeekBar.progress = 170
        b.calculateButton.performClick()
        val result = GamesApp.startedFrom(calc, BMIResultActivity::class.java)
        val shown = result.supportFragmentManager.fragments.filterIsInstance<BMIResultFragment>().single()
        assertEquals("22.49", shown.binding.bmiValueText.text.toString())
        // recreated (a night-mode switch, say), each page still holds its one fragment
        assertEquals(1, GamesApp.recreate(result).supportFragmentManager.fragments.filterIsInstance<BMIResultFragment>().size)
        assertEquals(1, GamesApp.recreate(calc).supportFragmentManager.fragments.filterIsInstance<BMICalculatorFragment>().size)
    }
}
