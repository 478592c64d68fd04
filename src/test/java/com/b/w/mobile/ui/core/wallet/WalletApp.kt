package com.b.w.mobile.ui.core.wallet

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.storage.Storage
import neo.android.ctscroge.tjb.launch.BaseLauncherActivity
import neo.android.ctscroge.tjb.main.AgreementDialog
import neo.android.ctscroge.tjb.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The app's start as the wallet tests need it: launcher → consent → main screen, and a look at what shows. */
object WalletApp {

    /** The store and the tier table outlive one test in this JVM. */
    fun reset() {
        Storage.getInstance().clear()
        WithdrawItemDB.db.openHelper.writableDatabase.execSQL("DELETE FROM withdraw_item_2")
    }

    fun settle(seconds: Int = 5) = repeat(seconds) {
        Thread.sleep(20)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /** Launch the app, agree to the terms, and start the main screen it asks for. */
    fun home(beforeMain: () -> Unit = {}): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Robolectric.buildActivity(BaseLauncherActivity::class.java, intent).setup().get()
        settle()
        val consent = launcher.supportFragmentManager.fragments.filterIsInstance<AgreementDialog>().first()
        consent.binding.agreeCheckBox.isChecked = true
        consent.binding.agreeButton.performClick()
        // The crash reporter the consent starts would end this JVM on a background failure: print it instead.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("UNCAUGHT in ${t.name}"); e.printStackTrace() }
        var next: Intent? = null
        for (i in 0 until 10) {
            settle(1)
            next = started(launcher)
            if (next?.component?.className == MainActivity::class.java.name) break
        }
        // Later starts in one JVM may not reach the main screen through the launch flow: open the home screen itself.
        if (next?.component?.className != MainActivity::class.java.name) next = Intent(app, MainActivity::class.java)
        beforeMain()
        val controller = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        controllers += controller
        settle()
        return controller.get()
    }

    private val controllers = mutableListOf<org.robolectric.android.controller.ActivityController<MainActivity>>()

    /** The controller of a main screen [home] started: the system pausing, resuming or ending it. */
    fun controller(main: MainActivity) = controllers.first { it.get() === main }

    fun started(activity: FragmentActivity): Intent? =
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: shadowOf(activity).nextStartedActivity

    /** All fragments under [activity], nested ones included. */
    fun fragments(activity: FragmentActivity): List<Fragment> {
        fun under(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { under(it) }
        return activity.supportFragmentManager.fragments.flatMap { under(it) }
    }

    inline fun <reified T : Fragment> find(activity: FragmentActivity): T? =
        fragments(activity).filterIsInstance<T>().firstOrNull { it.isAdded }

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun shown(activity: FragmentActivity): List<String> =
        fragments(activity).filter { it.isAdded }.map { it.javaClass.simpleName + if (it is DialogFragment) "(dialog)" else "" }
}

/** The home screen's wallet entry (its first-run guide, dismissed) opens the wallet the scene picks. */
fun MainActivity.openWalletFromHome(): com.b.w.mobile.ui.core.BaseDialog<*> {
    val home = WalletApp.find<com.b.w.mob.ui.home.normal.WalkHomeFragment>(this)!!
    home.triggerGuide()
    WalletApp.settle()
    return WalletApp.fragments(this).filterIsInstance<com.b.w.mobile.ui.core.BaseDialog<*>>()
        .last { it.isAdded && it.javaClass.simpleName.contains("Wallet") }
}

/** Tiers as the code stores them (novice tier of 30, as collectWithdrawItems writes it, and normal ones). */
fun seedTiers(vararg items: api.response.WithdrawItem) = kotlinx.coroutines.runBlocking {
    items.forEach { WithdrawItemDB.dao.insert(it) }
}

fun tier(cash: Int, weight: Int = 1, novice: Boolean = false) =
    api.response.WithdrawItem(0, cash, cash, "tier-$cash", weight, 5, novice, false, false, false)

/** The first withdraw tap shows a one-time WeChat prompt: cancel it (it closes). */
fun DWalletFragment.skipTheOneTimeWechatPrompt(main: MainActivity) {
    binding.drawButton.performClick()
    WalletApp.settle()
    WalletApp.find<WechatEmpowerDialog>(main)!!.binding.cancelButton.performClick()
    WalletApp.settle()
    org.junit.Assert.assertNull(WalletApp.find<WechatEmpowerDialog>(main))
}
