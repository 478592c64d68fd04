package app.login

import android.content.Intent
import android.os.Bundle
import app.storage.Storage
import com.tencent.mm.opensdk.channel.a.a as WxChecksum
import com.tencent.mm.opensdk.modelmsg.SendAuth
import neo.android.ctscroge.tjb.wxapi.WXEntryActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import server.AppServerStub
import java.util.concurrent.TimeUnit

/** Shared by this package's tests: the local server stand-in, a clean store and login state, and waiting. */
object ServerTestSupport {

    /** Starts the server stand-in (it sets app.server.baseUrl) with a clean store and a signed-out app. */
    fun startClean(): AppServerStub {
        // A start-up in an earlier test installs the crash reporter as the JVM's handler, which ends the JVM:
        // the printing handler that surefire's listener installs stands again.
        testsupport.PrintUncaughtExceptions().testRunStarted(null)
        Storage.getInstance().clear()
        UserManager.loginState.value = false
        UserManager.userInfoState.value = null
        return AppServerStub.start()
    }

    /** Runs the main looper until [condition] holds (the server answers on other threads), at most 10 s. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    /** Runs the main looper for [millis] of real time (for what must NOT happen, e.g. after a failure). */
    fun settle(millis: Long = 1000) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** Signs in through the app's own login request (WeChat code [code]) and waits for the user info. */
    fun signIn(server: AppServerStub, code: String) {
        UserManager.login(kotlinx.coroutines.GlobalScope, 1, code)
        waitFor("sign-in") { server.account("openid-$code") != null && UserManager.getUserInfo() != null }
    }

    /** WeChat's answer to a sign-in request, as WeChat delivers it: WXEntryActivity started with a SendAuth.Resp. */
    fun deliverWechatAnswer(errCode: Int, code: String?, state: String = "") {
        val extras = Bundle()
        SendAuth.Resp().apply { this.errCode = errCode; this.code = code; this.state = state }.toBundle(extras)
        val content = "weixin://sendresp"
        val sdkVersion = 0x28000000
        val appPackage = "com.tencent.mm"
        val intent = Intent(RuntimeEnvironment.getApplication(), WXEntryActivity::class.java).putExtras(extras)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", sdkVersion)
            .putExtra("_mmessage_appPackage", appPackage)
            .putExtra("_mmessage_checksum", WxChecksum.a(content, sdkVersion, appPackage))
        Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup()
    }
}

/** A test class on the server stand-in: started clean before each test, stopped after it. */
abstract class ServerTest {
    protected lateinit var server: AppServerStub

    @Before
    fun startServer() {
        server = ServerTestSupport.startClean()
    }

    @After
    fun stopServer() = server.stop()
}
