package com.b.w.mobile.ui.core.novice

import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import app.login.ServerTest
import app.login.ServerTestSupport
import com.b.w.mob.ui.home.anywhere
import com.b.w.mob.ui.home.startMain
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LuckyDrawHighlightTest : ServerTest() {

    /**
     * The draw opened from the home entry lays out its nine cells in the grid its layout sets; when the spinning ring
     * reaches the second "no prize" cell (8), that cell lights, not its twin (2).
     */
    @Test
    fun theGridLaysOutItsCellsAndTheRingLightsTheCellItReachesNotItsTwin() {
        server.adStrategy = ""   // no ads: only the draw
        val main = startMain(mapOf("" to ""))   // the launcher's home-entry extra (hidden name and value: "")
        ServerTestSupport.waitFor("the lucky draw") { main.anywhere<LuckyDrawDialog>()?.isResumed == true }
        val draw = main.anywhere<LuckyDrawDialog>()!!
        val grid = draw.binding.recyclerView
        grid.measure(0, 0); grid.layout(0, 0, 900, 900)
        assertEquals(9, grid.childCount)

        val ring = ViewModelProvider(draw)[LuckyDrawViewModel::class.java].highlightedIndex
        // The spin's frames come with the clock, 16 ms apart (Robolectric otherwise answers a frame at once, and on a
        // loaded machine the whole spin could end within one look)
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        draw.binding.drawButton.performClick()
        fun lit(position: Int): Int = shadowOf(
            grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<ImageView>(R.id.indicator)!!.drawable
        ).createdFromResId
        // The ring moves with the animation's frames: look at the cells at each step until it stands on cell 8
        var steps = 0
        do {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            grid.measure(0, 0); grid.layout(0, 0, 900, 900)
        } while (!(ring.value == 8 && lit(8) == R.drawable.lucky_draw_selected) && steps++ < 500)
        assertEquals(R.drawable.lucky_draw_selected, lit(8))
        assertEquals(R.drawable.lucky_draw_unselected, lit(2))
    }
}
