/*
 * Runs WeChat sign-in end to end on LoginActivity. deliverWechatAnswer starts WXEntryActivity with
 * a SendAuth answer, and the app then sends UserLoginReq to the stub. On success MainActivity
 * starts with the user info loaded. On a failure code, no user-info request, loading or permission
 * dialog, or signed-in state follows.
 */
package app.login

import androidx.core.app.proto.UserLogin
import com.b.w.mobile.ui.core.dialog.PermissionHintDialog
import com.b.w.mobile.ui.core.dialog.loading.LoadingDialog
import com.tencent.mm.opensdk.modelbase.BaseResp
import neo.android.ctscroge.tjb.login.LoginActivity
import neo.android.ctscroge.tjb.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WechatSignInTest : ServerTest() {
    /**
     * Counts only fragments still attached, so a dialog that was shown and then dismissed reads as
     * not shown.
     */
    private fun LoginActivity.shows(type: Class<*>) =
        supportFragmentManager.fragments.any { type.isInstance(it) && it.isAdded }

    @Test
    fun wechatAnswerSignsInAndGoesOnWithTheUserInfo() {
        server.wechatProfile("code-1", "Xiao Ming")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        ServerTestSupport.deliverWechatAnswer(BaseResp.ErrCode.ERR_OK, "code-1")
        var next: android.content.Intent? = null
        // MainActivity starts only after the login and user-info replies come back on other
        // threads, so the login activity's started intents are polled.
        ServerTestSupport.waitFor("the main screen") { next = shadowOf(activity).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component?.className)
        assertTrue(UserManager.isLoggedIn())
        assertEquals("Xiao Ming", UserManager.getUserInfo()!!.nickname)
        assertEquals("openid-code-1", server.account()!!.openid)
    }

    @Test
    fun aFailureCodeFromTheServerEndsTheLoginWithoutSigningIn() {
        // Makes the stub answer the next UserLoginReq with failure code 500.
        server.failNext(500, type = UserLogin.UserLoginReq::class.java)
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        ServerTestSupport.deliverWechatAnswer(BaseResp.ErrCode.ERR_OK, "code-1")
        ServerTestSupport.waitFor("the login request") { "UserLoginReq" in server.requests() }
        // A further second of looper time, so that any follow-up such as a user-info request or a
        // dialog would have had time to appear.
        ServerTestSupport.settle()
        assertFalse(activity.shows(LoadingDialog::class.java))
        assertFalse(UserManager.isLoggedIn())
        assertNull(UserManager.getUserInfo())
        assertFalse(activity.shows(PermissionHintDialog::class.java))
        // Filtering to these two types shows that the login was sent once and GetUserInfoReq never
        // was.
        assertEquals(listOf("UserLoginReq"), server.requests().filter { it == "UserLoginReq" || it == "GetUserInfoReq" })
    }
}
