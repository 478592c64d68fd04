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
class GamesFlopTest {

    @After
    fun closeActivities() = GamesApp.closeAll()

    private fun FragmentManager.rewardDialog(): BaseRPDialog<*>? =
        fragments.filterIsInstance<BaseRPDialog<*>>().firstOrNull()

    private fun <T : View> View.child(id: Int): T = findViewById<T>(id)!!

    private fun RecyclerView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }

    @Test
    fun flopTappingACardFlipsItAndOpensTheRewardDialog() {
        val activity = GamesApp.jumpTo(GamesApp.startMain(), FlopActivity::class.java)
        val page = activity.supportFragmentManager.fragments.filterIsInstance<FlopFragment>().single()
        assertEquals("30", page.binding.countText.text.toString())
        val cards = page.binding.recyclerView.rows()
        assertEquals(9, cards.size)
        cards[0].child<View>(com.b.w.mobile.ui.flop.R.id.image).performClick()
        GamesApp.settle(4) // the flip animation runs 2.65 s
        assertTrue(page.childFragmentManager.rewardDialog()!!.isAdded)
        assertEquals("29", page.binding.countText.text.toString())
    }

}
