package app.login

import bridevel.DisplayUtils
import neo.android.ctscroge.tjb.launch.BaseLauncherActivity
import neo.android.ctscroge.tjb.main.AgreementDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The ad layer tells the app's track listener (registered at start-up) about each ad; the app reports it. */
@RunWith(RobolectricTestRunner::class)
class AdEventReportTest : ServerTest() {
    @Test
    fun aClosedRewardedAdIsReportedToTheServer() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(BaseLauncherActivity::class.java, intent).setup().get()
        ServerTestSupport.settle(300)
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<AgreementDialog>().first()
        dialog.binding.agreeCheckBox.isChecked = true
        dialog.binding.agreeButton.performClick()
        ServerTestSupport.waitFor("the ad layer's settings") { DisplayUtils.instance.settings?.trackListener != null }

        // As the ad layer calls it when a rewarded ad (model 400) on slot 2000 closes after 30 s.
        DisplayUtils.instance.settings!!.trackListener!!.onAdClose(
            "uuid-9", 2000, 400, 1, "ad-9", 7, "wf-9", 500, 1, 30L, 0L, null, "req-9"
        )
        ServerTestSupport.waitFor("the report") { server.adEvents().any { it.uuid == "uuid-9" } }
        val event = server.adEvents().single { it.uuid == "uuid-9" }
        assertEquals(3, event.acttype) // AdActionType.SHOW
        assertEquals(2000, event.slotid)
        assertEquals("ad-9", event.pfadid)
        assertEquals(500L, event.pr)
        assertEquals(30L, event.tl)
    }

    @Test
    fun theTextTipOverAShownRewardedAdGoesAwayAgain() {
        val main = com.b.w.mob.ui.home.startMain()
        ServerTestSupport.waitFor("the ad layer's settings") { DisplayUtils.instance.settings?.trackListener != null }
        ServerTestSupport.settle(1000)
        app.storage.Storage.getInstance().putString("", "")   // the A/B group whose reward stage shows the text tip (hidden name "")
        // As the ad layer calls it when a rewarded ad (model 400) on slot 2000 shows over the main screen
        DisplayUtils.instance.settings!!.trackListener!!.onAdShow(2000, 400, main)
        val decor = main.window.decorView as android.view.ViewGroup
        fun tips() = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<android.widget.TextView>()
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(1, tips().size)
        assertEquals(android.view.View.VISIBLE, tips()[0].visibility)
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3000, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue("the tip still shows", tips().none { it.visibility == android.view.View.VISIBLE })
    }
}
