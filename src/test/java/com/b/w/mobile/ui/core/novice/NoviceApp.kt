package com.b.w.mobile.ui.core.novice

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.group.GroupStore
import app.task.reward.TaskInfo
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import app.storage.Storage
import neo.android.ctscroge.tjb.launch.BaseLauncherActivity
import neo.android.ctscroge.tjb.main.AgreementDialog
import neo.android.ctscroge.tjb.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The app as a user reaches these flows: launcher, consent agreed, then the main screen it starts. */
object NoviceApp {

    /** A first start with no A/B group assigned (every scene takes its default), or the group [scene]. */
    fun reset(scene: String? = null) {
        Storage.getInstance().clear()
        if (scene != null) Storage.getInstance().putString("", scene)
        GroupStore.reload()
    }

    fun settle(seconds: Int = 5) = repeat(seconds) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }

    /** Lets work handed to background threads (animation loading) come back to the main looper. */
    fun settleReal(rounds: Int = 10) = repeat(rounds) {
        Thread.sleep(100)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
    }

    /** What the server's task report answers: the task at [position] paid [coins], posted on the app's bus. */
    fun taskRewarded(position: String, coins: Int) {
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .postEvent(TaskInfo::class.java.name, TaskInfo(position, coins), 0L)
        settle(1)
    }

    /** [beforeMain]: what happens once the launcher is past the consent, before the main screen (an A/B group assigned). */
    fun startMain(beforeMain: () -> Unit = {}): MainActivity {
        // The app's crash reporter ends the process on an uncaught error: report it in the test instead.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> throw AssertionError("uncaught in the app", e) }
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Robolectric.buildActivity(BaseLauncherActivity::class.java, launch).setup().get()
        settle()
        launcher.supportFragmentManager.fragments.filterIsInstance<AgreementDialog>().firstOrNull()?.let {
            it.binding.agreeCheckBox.isChecked = true
            it.binding.agreeButton.performClick()
            settle()
        }
        // A later start in this JVM may be past the consent already: the main screen is then opened as the launcher does.
        val next: Intent = shadowOf(app).nextStartedActivity ?: shadowOf(launcher).nextStartedActivity
            ?: Intent(app, MainActivity::class.java)
        beforeMain()
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        settle()
        showWindow(main)
        return main
    }

    /**
     * Robolectric leaves the window of an activity built after the launcher reported as hidden (GONE); on a phone the
     * activity in front is visible, which the animations that wait for a visible window need. A dialog's window
     * ([decor] its decor view) likewise.
     */
    fun showWindow(activity: FragmentActivity) = showWindow(activity.window.decorView)

    fun showWindow(decor: View) {
        val root = View::class.java.getMethod("getViewRootImpl").invoke(decor) ?: return
        root.javaClass.getMethod("dispatchAppVisibility", Boolean::class.javaPrimitiveType).invoke(root, true)
        settle(1)
    }

    /** Records every fragment this activity starts from now on, nested ones (dialogs of fragments) included. */
    fun FragmentActivity.recordStarted(): List<Fragment> {
        val started = mutableListOf<Fragment>()
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                started.add(f)
            }
        }, true)
        return started
    }

    /** Every fragment shown, nested ones included. */
    fun FragmentActivity.allFragments(): List<Fragment> {
        fun walk(f: List<Fragment>): List<Fragment> = f.flatMap { listOf(it) + walk(it.childFragmentManager.fragments) }
        return walk(supportFragmentManager.fragments)
    }

    inline fun <reified T> FragmentActivity.shown(): T? = allFragments().filterIsInstance<T>().lastOrNull()

    /** The prize wheel as a page over [main] (its animation loads off the main thread). */
    fun openWheel(main: FragmentActivity): com.b.w.mobile.ui.pwheel.PrizeWheelFragment {
        val wheel = com.b.w.mobile.ui.pwheel.PrizeWheelFragment()
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, wheel).commitNow()
        settleReal()
        return wheel
    }

    /** One spin of [wheel], whose task-reward dialog the user turns down. */
    fun FragmentActivity.spinAndTurnDown(wheel: com.b.w.mobile.ui.pwheel.PrizeWheelFragment) {
        wheel.binding.spinButton.performClick()
        settleReal()
        shown<com.b.w.mobile.ui.core.dialog.CommonProgressRPBDialog>()!!.binding.cancelButton.performClick()
        settle(1)
    }

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun DialogFragment.texts(): List<String> = texts(dialog!!.window!!.decorView)
}
