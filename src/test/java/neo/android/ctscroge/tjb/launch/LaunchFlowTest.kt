/*
 * Drives the launcher Activity, built from the manifest's launch intent, through the consent flow
 * and checks where each choice leads. Agreeing with the tick starts MainActivity and turns the
 * splash setting on, agreeing without it keeps the dialog, and two refusals finish the launcher.
 * Each link in the consent text opens a WebActivity, a stored consent skips the dialog, and a
 * restart in the same process reaches the main screen again. The helpers launch, settle, dialog
 * and startedActivity are the shared steps: build and set up the launcher, drain the main looper,
 * find a dialog fragment by type, and take the next started intent.
 */
package neo.android.ctscroge.tjb.launch

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.launch.LaunchController
import com.b.w.mobile.ui.core.web.WebActivity
import neo.android.ctscroge.tjb.main.AgreementArrestDialog
import neo.android.ctscroge.tjb.main.AgreementDialog
import neo.android.ctscroge.tjb.main.MainActivity
import neo.android.ctscroge.tjb.main.MainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LaunchFlowTest {

    /** The key-value store outlives one test in this JVM: each test starts as a first start. */
    @Before
    fun firstStart() = MainScreen.firstStart()

    /**
     * Settles after setup so that dialogs posted while the launcher is created and resumed are
     * added before a test looks for them.
     */
    private fun launch(): FragmentActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(BaseLauncherActivity::class.java, intent).setup().get()
        settle()
        return activity
    }

    /**
     * Each round advances the paused main looper's clock by one second and runs what has come due,
     * so posts delayed up to about five seconds in total run here.
     */
    private fun settle() {
        repeat(5) { ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) }
    }

    /**
     * Returns the first added fragment of type T, or null when none is added, so the same call
     * both finds a dialog and asserts that it is gone.
     */
    private inline fun <reified T> FragmentActivity.dialog(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /**
     * Looks at the application's starts first, then the activity's; nextStartedActivity removes
     * the intent it returns, so each call consumes one start and a later call sees the next one or
     * null.
     */
    private fun startedActivity(activity: FragmentActivity): Intent? =
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: shadowOf(activity).nextStartedActivity

    @Test
    fun firstStartAgreedGoesOnToTheMainScreenAndRemembersIt() {
        val activity = launch()
        val dialog = activity.dialog<AgreementDialog>()!!
        dialog.binding.agreeCheckBox.isChecked = true
        dialog.binding.agreeButton.performClick()
        settle()
        assertEquals(MainActivity::class.java.name, startedActivity(activity)?.component?.className)
        assertTrue(LaunchController.isSplashEnabled())

        // There is no reset between these two launches, so the consent stored by the first one
        // must keep the second launcher from showing the dialog.
        val again = launch()
        assertTrue(again.dialog<AgreementDialog>() == null)
    }

    @Test
    fun agreeingWithoutTheTickKeepsTheDialog() {
        val activity = launch()
        val dialog = activity.dialog<AgreementDialog>()!!
        // The tick is never set, so the click must neither close the dialog nor enable the splash.
        dialog.binding.agreeButton.performClick()
        settle()
        assertTrue(dialog.isAdded)
        assertFalse(LaunchController.isSplashEnabled())
    }

    @Test
    fun disagreeingTwiceLeavesTheApp() {
        val activity = launch()
        // The first refusal only swaps in the arrest dialog; its own refusal is the one that
        // finishes the launcher.
        activity.dialog<AgreementDialog>()!!.binding.disagreeButton.performClick()
        settle()
        val arrest = activity.dialog<AgreementArrestDialog>()!!
        arrest.binding.disagreeButton.performClick()
        settle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theLinksInTheConsentDialogOpenWebPages() {
        val activity = launch()
        val text = activity.dialog<AgreementDialog>()!!.binding.agreementText
        val links = (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java)
        // Expects exactly two clickable spans; because startedActivity consumes the intent, each
        // loop pass checks only the start caused by its own link.
        assertEquals(2, links.size)
        for (link in links) {
            link.onClick(text)
            assertEquals(WebActivity::class.java.name, startedActivity(activity)?.component?.className)
        }
    }

    @Test
    fun backedOutAndStartedAgainInTheSameProcessTheAppOpensTheMainScreenAgain() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Robolectric.buildActivity(BaseLauncherActivity::class.java, intent).setup()
        settle()
        launcher.get().dialog<AgreementDialog>()!!.binding.run { agreeCheckBox.isChecked = true; agreeButton.performClick() }
        settle()
        // The main screen is created and started before the launcher is paused, stopped and
        // destroyed, as in a real handover, so the process lifecycle does not fall to stopped
        // between the two Activities.
        val main = Robolectric.buildActivity(MainActivity::class.java, startedActivity(launcher.get())).create().start()
        launcher.pause().stop().destroy()
        main.resume()
        settle()
        assertTrue(ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
        main.pause().stop().destroy()   // Back out of the app
        settle()
        // After the main screen is destroyed, a fresh launch in the same process must again start
        // MainActivity.
        assertEquals(MainActivity::class.java.name, startedActivity(launch())?.component?.className)
    }

    @Test
    fun aLaterStartGoesStraightOnToTheMainScreen() {
        LaunchController.start() // the consent an earlier start stored
        // With consent already stored, the launcher shows no dialog and starts MainActivity on its
        // own.
        val activity = launch()
        assertTrue(activity.dialog<AgreementDialog>() == null)
        assertEquals(MainActivity::class.java.name, startedActivity(activity)?.component?.className)
    }
}
