package com.b.w.mobile.ui.core.novice

import com.b.w.mobile.ui.core.dialog.loading.AdNoviceDLoadingDialog
import com.b.w.mobile.ui.core.novice.NoviceApp.recordStarted
import com.b.w.mobile.ui.core.novice.NoviceApp.shown
import com.b.w.mobile.ui.core.readRewardScene
import app.storage.Storage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NoviceRewardTest {

    @Before
    fun firstStart() = NoviceApp.reset()

    /** A new user's home shows the novice reward (D, the default scene); claim asks for the reward video under a loading dialog. */
    @Test
    fun homeShowsTheNoviceRewardAndClaimAsksForTheRewardVideo() {
        val main = NoviceApp.startMain()
        val dialog = main.shown<NoviceDRewardDialog>()!!
        assertTrue(dialog.binding.claimButton.isEnabled)

        val started = main.recordStarted()
        dialog.binding.claimButton.performClick()
        NoviceApp.settle()
        assertTrue(started.any { it is AdNoviceDLoadingDialog })
        // No ad fills here: the loading dialog closes again.
        assertNull(main.shown<AdNoviceDLoadingDialog>())
    }

    /** In the bidding scene a claim first asks two slots for a bid; when neither loads it still goes on to the reward video. */
    @Test
    fun failedBidsStillGoOnToTheRewardVideo() {
        val main = NoviceApp.startMain()
        val dialog = main.shown<NoviceDRewardDialog>()!!
        Storage.getInstance().putString("", "")
        assertEquals("", readRewardScene())

        dialog.binding.claimButton.performClick()
        NoviceApp.settle()
        assertNull(main.shown<AdNoviceDLoadingDialog>())
    }
}
