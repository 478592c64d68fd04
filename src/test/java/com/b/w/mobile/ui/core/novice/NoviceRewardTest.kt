package com.b.w.mobile.ui.core.novice

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.b.w.mobile.ui.core.dialog.loading.AdNoviceDLoadingDialog
import com.b.w.mobile.ui.core.dialog.loading.RemittingDialog
import com.b.w.mobile.ui.core.novice.NoviceApp.recordStarted
import com.b.w.mobile.ui.core.novice.NoviceApp.shown
import com.b.w.mobile.ui.core.readRewardScene
import app.storage.Storage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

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
        // No ad fills here: the loading dialog closes again, and the claim can be tapped again.
        assertNull(main.shown<AdNoviceDLoadingDialog>())
        assertTrue(dialog.binding.claimButton.isClickable)
    }

    /**
     * A claim tapped while the claim image pulses (the pulse starts as the panel fades in, 650 ms after the dialog's
     * view; Robolectric plays an endless animator two rounds only, so the tap comes at 800 ms) stops the pulse.
     */
    @Test
    fun aClaimWhileTheClaimImagePulsesStopsThePulse() {
        val scales = mutableListOf<Float>()
        val onDialog = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, state: Bundle?) {
                if (f !is NoviceDRewardDialog) return
                v.postDelayed({ f.binding.claimButton.performClick() }, 800)
                listOf(900L, 1100L, 1300L, 1500L).forEach { v.postDelayed({ scales += f.binding.claimImage.scaleX }, it) }
            }
        }
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) {
                (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(onDialog, true)
            }
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
        NoviceApp.startMain()
        assertEquals(4, scales.size)
        assertEquals(1, scales.distinct().size)
    }

    /**
     * In the A/B group whose novice reward is the V2 dialog (the first scene, its hidden name "" here), a reward tap
     * whose video doesn't load (no ad strategy) gives the reward button back: the dialog can't be cancelled.
     */
    @Test
    fun theV2NoviceRewardGivesItsButtonBackWhenTheRewardVideoFails() {
        // the group as the maker's A/B service stores it once the app has started (after the consent, in the app's
        // store; hidden key and value "")
        val main = NoviceApp.startMain { Storage.getInstance().putString("", "") }
        val dialog = main.shown<NoviceRewardDialogV2>()!!
        dialog.binding.rewardButton.performClick()
        assertFalse(dialog.binding.rewardButton.isClickable)
        NoviceApp.settle()
        assertNull(main.shown<RemittingDialog>())
        assertTrue("the reward button can be tapped again", dialog.binding.rewardButton.isClickable)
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
