package com.b.w.mobile.ui.core.novice

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cash.CashState
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LuckyDrawHighlightTest {

    /** The draw ring lands on the second "no prize" cell (8): that cell lights, not its twin (2). */
    @Test
    fun theRingLightsTheCellItLandsOnAmongEqualPrizes() {
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val adapter = LuckyDrawAdapter(activity)
        val grid = RecyclerView(activity).apply {
            layoutManager = GridLayoutManager(activity, 3)
            this.adapter = adapter
        }
        activity.setContentView(FrameLayout(activity).apply { addView(grid) })
        val cells = listOf(10, 20, 0, 30, 50, 40, 60, 80, 0).map { CashState(it, true) }
        adapter.setItems(cells)
        adapter.setSelectedIndex(8)
        grid.measure(0, 0); grid.layout(0, 0, 900, 900)

        fun lit(position: Int): Int = shadowOf(
            grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<ImageView>(R.id.indicator)!!.drawable
        ).createdFromResId
        assertEquals(R.drawable.lucky_draw_selected, lit(8))
        assertEquals(R.drawable.lucky_draw_unselected, lit(2))
    }
}
