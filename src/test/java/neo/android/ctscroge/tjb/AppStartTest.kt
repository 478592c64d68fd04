package neo.android.ctscroge.tjb

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import java.io.File
import neo.android.ctscroge.tjb.main.AgreementDialog
import neo.android.ctscroge.tjb.main.MainScreen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testsupport.Screens

/**
 * The app's start in its host: the launcher from the manifest, as Android starts it. Prints the Activity in front
 * and the texts it shows, and saves that screen to target/start.png. (`mvn -B test -Dtest=AppStartTest`)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun launcherShowsTheConsentDialog() {
        MainScreen.firstStart() // the other test leaves the consent stored
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(launcher, intent).setup().get() as FragmentActivity
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        val screen = dialog.dialog!!.window!!.decorView
        println("In front: ${activity.javaClass.name}, showing ${dialog.javaClass.simpleName}")
        texts(screen).forEach { println("  text: $it") }
        Screens.save(screen, File("target/start.png"))
        assertTrue(dialog is AgreementDialog)
    }

    @Test
    fun afterConsentTheMainScreenShows() {
        val activity = MainScreen.start() // launcher, tick and agree, then the Activity the launcher starts
        val screen = activity.window.decorView
        println("In front: ${activity.javaClass.name}, tabs ${activity.getViewBinding().tabLayout.tabCount}, pages " +
            activity.supportFragmentManager.fragments.map { it.javaClass.simpleName })
        texts(screen).forEach { println("  text: $it") }
        Screens.save(screen, File("target/main.png"))
        assertTrue(activity.getViewBinding().tabLayout.tabCount > 0)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
