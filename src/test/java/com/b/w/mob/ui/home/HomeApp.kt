package com.b.w.mob.ui.home

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.b.w.mob.ui.home.normal.WalkHomeFragment
import neo.android.ctscroge.tjb.launch.BaseLauncherActivity
import neo.android.ctscroge.tjb.main.AgreementDialog
import neo.android.ctscroge.tjb.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Lets the main looper run [seconds] seconds of posted work. */
fun settle(seconds: Int = 5) = repeat(seconds) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }

/**
 * The app's start as a user sees it: the launcher from the manifest, the consent dialog agreed,
 * then the main screen the launcher asks for, started with the launcher's own intent.
 */
fun startMain(launchExtras: Map<String, String> = emptyMap(), beforeMain: () -> Unit = {}): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    launchExtras.forEach { (k, v) -> launch.putExtra(k, v) }
    val launcherController = Robolectric.buildActivity(BaseLauncherActivity::class.java, launch).setup()
    val launcher = launcherController.get()
    settle()
    launcher.supportFragmentManager.fragments.filterIsInstance<AgreementDialog>().firstOrNull()?.let {
        it.binding.agreeCheckBox.isChecked = true
        it.binding.agreeButton.performClick()
        settle()
    }
    // Bugly (started on consent) ends the JVM on any uncaught error; other areas' unmended faults raise some on
    // the way (ad loads, the wallet's Room tables): print them instead, as the platform's default handler would
    Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught in ${t.name}: $e") }
    val main: Intent? = shadowOf(app).nextStartedActivity ?: shadowOf(launcher).nextStartedActivity
    check(main!!.component?.className == MainActivity::class.java.name) { "launcher started $main" }
    beforeMain()
    launcherController.pause().stop().destroy()
    val controller = Robolectric.buildActivity(MainActivity::class.java, main).setup()
    settle()
    started += controller
    return controller.get()
}

private val started = mutableListOf<org.robolectric.android.controller.ActivityController<MainActivity>>()

/** This main screen's controller: the user turning away from it (pause) and coming back (resume). */
fun MainActivity.controller() = started.first { it.get() === this }

/** Leaves the main screens started so far, as the back key would (the next start is a fresh one). */
fun closeMain() {
    started.forEach { it.pause().stop().destroy() }
    started.clear()
    settle(1)
}

/** The fragment shown in the main screen's first (home) tab. */
fun FragmentActivity.homeTab(): WalkHomeFragment =
    supportFragmentManager.fragments.filterIsInstance<WalkHomeFragment>().first { it.isResumed }

inline fun <reified T : Fragment> Fragment.child(): T? =
    childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

inline fun <reified T : Fragment> FragmentActivity.shown(): T? =
    supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

/** Every fragment (dialogs included) shown in this activity, at any depth. */
fun FragmentActivity.allFragments(): List<Fragment> {
    fun walk(fs: List<Fragment>): List<Fragment> = fs + fs.flatMap { walk(it.childFragmentManager.fragments) }
    return walk(supportFragmentManager.fragments)
}

inline fun <reified T : Fragment> FragmentActivity.anywhere(): T? = allFragments().filterIsInstance<T>().firstOrNull()

fun dump(fm: androidx.fragment.app.FragmentManager, ind: String = "") {
    for (f in fm.fragments) {
        println(ind + f.javaClass.name + " tag=" + f.tag + " resumed=" + f.isResumed)
        dump(f.childFragmentManager, "$ind  ")
    }
}

/** Item [position] of a list as its adapter binds it now (lists in dialog windows are not laid out here). */
fun androidx.recyclerview.widget.RecyclerView.boundItem(position: Int): android.view.View {
    @Suppress("UNCHECKED_CAST")
    val adapter = adapter as androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>
    val holder = adapter.createViewHolder(this, adapter.getItemViewType(position))
    adapter.bindViewHolder(holder, position)
    return holder.itemView
}
