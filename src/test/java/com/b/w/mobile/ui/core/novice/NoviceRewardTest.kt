package com.b.w.mobile.ui.core.novice

import com.b.w.mobile.ui.core.dialog.loading.AdNoviceDLoadingDialog
import com.b.w.mobile.ui.core.novice.NoviceApp.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NoviceRewardTest {

    @Before
    fun firstStart() = NoviceApp.reset()

    /** A new user's home shows the novice reward (D, the default scene); claim asks for the reward video. */
    @Test
    fun homeShowsTheNoviceRewardAndClaimAsksForTheRewardVideo() {
        val main = NoviceApp.startMain()
        val dialog = main.shown<NoviceDRewardDialog>()!!
        assertTrue(dialog.binding.claimButton.isEnabled)

        ShadowToast.reset()
        dialog.binding.claimButton.performClick()
        ShadowLooper.idleMainLooper()
        assertNotNull(main.shown<AdNoviceDLoadingDialog>())

        // No ad fills here: the loading dialog closes and a toast says so.
        NoviceApp.settle()
        assertNull(main.shown<AdNoviceDLoadingDialog>())
        assertNotNull(ShadowToast.getLatestToast())
    }

    /** In the bidding scene a claim first asks two slots for a bid; when neither loads it still goes on to the reward video. */
    @Test
    fun failedBidsStillGoOnToTheRewardVideo() {
        val main = NoviceApp.startMain()
        val dialog = main.shown<NoviceDRewardDialog>()!!
        app.storage.Storage.getInstance().putString("", "")
        assertEquals("", com.b.w.mobile.ui.core.readRewardScene())

        ShadowToast.reset()
        dialog.binding.claimButton.performClick()
        NoviceApp.settle()
        assertNull(main.shown<AdNoviceDLoadingDialog>())
        assertNotNull(ShadowToast.getLatestToast())
    }
}
