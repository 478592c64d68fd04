package com.b.w.mobile.ui.games

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.storage.Storage
import neo.android.ctscroge.tjb.launch.BaseLauncherActivity
import neo.android.ctscroge.tjb.main.AgreementDialog
import neo.android.ctscroge.tjb.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The app as the games' tests start it: the launcher, the consent agreed (which starts the SDKs and the ad layer),
 * the main screen; then a game's screen opened the way the main screen opens it.
 */
object GamesApp {
    private val controllers = mutableListOf<ActivityController<*>>()

    private fun <T : Activity> build(cls: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(cls, intent).also { controllers += it }.setup().get()

    /**
     * Stops and destroys the activities a test started: the app counts its visible activities in a singleton that
     * outlives the test, and opens the main screen only when the launcher is the one visible.
     */
    fun closeAll() {
        controllers.asReversed().forEach { runCatching { it.pause() }; runCatching { it.stop() }; runCatching { it.destroy() } }
        controllers.clear()
    }

    /** The user leaves [activity] (Home, another app) and comes back to it. */
    fun leaveAndReturn(activity: Activity) {
        controllers.single { it.get() === activity }.pause().stop().restart().resume()
        settle()
    }

    /** The system recreates [activity] (a configuration change such as night mode): its new instance. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> recreate(activity: T): T = controllers.single { it.get() === activity }.recreate().get() as T

    fun settle(seconds: Int = 2) = repeat(seconds) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }

    /** Settles until [done] holds (work on Room's and the IO threads runs in real time), at most [millis]. */
    fun settleUntil(millis: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            if (done()) return true
            Thread.sleep(50)
        }
        return done()
    }

    private fun nextStarted(from: Activity): Intent? =
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: shadowOf(from).nextStartedActivity

    /** A first start: the store cleared, the consent agreed, the main screen up. */
    fun startMain(): MainActivity {
        Storage.getInstance().clear()
        val app = RuntimeEnvironment.getApplication()
        val launcher = build(BaseLauncherActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        settle(5)
        val consent = launcher.supportFragmentManager.fragments.filterIsInstance<AgreementDialog>().first()
        consent.binding.agreeCheckBox.isChecked = true
        consent.binding.agreeButton.performClick()
        // the SDKs start on other threads before the launcher goes on
        val shadowApp = shadowOf(app)
        settleUntil { shadowApp.peekNextStartedActivity() != null || shadowOf(launcher).peekNextStartedActivity() != null }
        val main = checkNotNull(nextStarted(launcher)) { "the launcher started nothing" }
        check(main.component?.className == MainActivity::class.java.name) { "not the main screen: $main" }
        return build(MainActivity::class.java, main).also { settle() }
    }

    /** Builds the activity [from] started last (the one [cls] names). */
    fun <T : Activity> startedFrom(from: Activity, cls: Class<T>): T {
        val intent = nextStarted(from)!!
        check(intent.component?.className == cls.name) { "started $intent, not ${cls.name}" }
        return build(cls, intent).also { settle() }
    }

    /** Opens [cls] from the main screen, as MainActivity.onTabJump does for its tab code. */
    fun <T : Activity> jumpTo(main: MainActivity, cls: Class<T>): T {
        main.startActivity(Intent(main, cls))
        return startedFrom(main, cls)
    }

    /** Shows a main tab's page over the main screen (TabRegistry's page for the tab code). */
    fun <F : Fragment> showTab(main: FragmentActivity, fragment: F): F {
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        settle()
        return fragment
    }
}
