/*
 * Drives UserInfoActivity's function list against the server stub. clickFunction binds one row by
 * hand and clicks it. The cancellation test follows row 2 in this order: the dialog survives a
 * recreate, the account is deleted, the app signs out and restarts, and a fresh sign-in with
 * another code follows. The privacy test follows row 0 to WebActivity while no account exists on
 * the stub.
 */
package app.login

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.user.CancellationDialog
import com.b.w.mobile.ui.core.user.UserInfoActivity
import neo.android.ctscroge.tjb.launch.BaseLauncherActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserInfoTest : ServerTest() {
    /** Clicks the [position]th row of the page's function list, bound as the list binds it. */
    private fun UserInfoActivity.clickFunction(position: Int) {
        // The row is made straight from the adapter rather than looked up among laid-out children,
        // so the click does not depend on the list having laid out that position.
        val list = findViewById<RecyclerView>(R.id.recycler_view)!!
        // The adapter is read as a star-projected type; the cast lets onBindViewHolder accept the
        // holder created just before.
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Uses the view type the adapter reports for this position, so the holder has the layout
        // that the binding expects.
        val holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position))
        adapter.onBindViewHolder(holder, position)
        holder.itemView.findViewById<View>(R.id.item_layout)!!.performClick()
        // Lets whatever the click posts, such as showing a dialog or starting an activity, run
        // before the caller checks for it.
        ServerTestSupport.settle(200)
    }

    @Test
    fun cancellingTheAccountDeletesItOnTheServerSignsOutAndRestartsTheAppForANewSignIn() {
        // Only code-3 gets a profile. The first sign-in uses code-2, and code-3 is saved for the
        // sign-in after the cancellation, whose nickname the end checks.
        server.wechatProfile("code-3", "New User")
        ServerTestSupport.signIn(server, "code-2")
        val controller = Robolectric.buildActivity(UserInfoActivity::class.java).setup()
        controller.get().clickFunction(2)
        controller.recreate()   // the phone turned with the cancellation dialog open: the page makes it again
        val activity = controller.get()
        // single() fails if the recreated page holds no CancellationDialog or holds two of them.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<CancellationDialog>().single()
        dialog.requireView().findViewById<View>(R.id.confirm_button)!!.performClick()
        ServerTestSupport.waitFor("the account to go") { server.account("openid-code-2") == null }
        var restart: Intent? = null
        // The restart can come some time after the account is gone, so the application's started
        // intents are polled. The lambda stores each one in restart for the checks below.
        ServerTestSupport.waitFor("the restart") {
            restart = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; restart != null
        }
        // The restart is matched by the package name as its action and resolved through the
        // package manager. This shows that the intent lands on BaseLauncherActivity, and
        // FLAG_ACTIVITY_CLEAR_TASK drops the old screens from the task.
        assertEquals(activity.packageName, restart!!.action)
        assertTrue(restart!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        val launcher = activity.packageManager.resolveActivity(restart!!, 0)?.activityInfo?.name
        assertEquals(BaseLauncherActivity::class.java.name, launcher)
        assertFalse(UserManager.isLoggedIn())
        assertNull(UserManager.getUserInfo())

        // A second sign-in after the cancellation must build a new user: the stub's openid is
        // "openid-" plus the code, so here it is openid-code-3.
        ServerTestSupport.signIn(server, "code-3")
        assertEquals("New User", UserManager.getUserInfo()!!.nickname)
        assertEquals("openid-code-3", UserManager.getUserInfo()!!.openid)
    }

    @Test
    fun thePrivacyFunctionOpensTheWebPage() {
        val activity = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        activity.clickFunction(0)
        // The privacy row only starts an activity; the shadow records the intent instead of
        // launching it.
        val started = shadowOf(activity).nextStartedActivity
        assertNotNull(started)
        assertEquals("com.b.w.mobile.ui.core.web.WebActivity", started.component?.className)
        // No one signed in during this test, so the stub holds no account.
        assertNull(server.account())
    }
}
