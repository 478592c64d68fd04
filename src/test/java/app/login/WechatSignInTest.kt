package app.login

import com.tencent.mm.opensdk.modelbase.BaseResp
import neo.android.ctscroge.tjb.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.AppServerStub

@RunWith(RobolectricTestRunner::class)
class WechatSignInTest {

    private lateinit var server: AppServerStub

    @Before
    fun start() {
        server = ServerTestSupport.startClean()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun wechatAnswerSignsInAndFetchesTheUserInfo() {
        server.wechatProfile("code-1", "Xiao Ming")
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        ServerTestSupport.deliverWechatAnswer(BaseResp.ErrCode.ERR_OK, "code-1")
        ServerTestSupport.waitFor("user info") { UserManager.getUserInfo() != null }
        assertEquals("Xiao Ming", UserManager.getUserInfo()!!.nickname)
        assertEquals("openid-code-1", server.account()!!.openid)
    }
}
