package app.login

import app.lifecycle2.ConfigCache
import app.payload.ServerClock
import neo.android.ctscroge.tjb.launch.BaseLauncherActivity
import neo.android.ctscroge.tjb.main.AgreementDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.math.abs

/** What the app asks its server when it starts: the remote config and the server's clock. */
@RunWith(RobolectricTestRunner::class)
class AppStartServerTest : ServerTest() {

    @Before
    fun freshClock() {
        // The clock and the config cache are process-wide: as on a fresh start, not yet synced or fetched.
        for (name in listOf("startTime", "lastElapsed")) {
            ServerClock::class.java.getDeclaredField(name).apply { isAccessible = true }.setLong(ServerClock, 0L)
        }
        forgetTheConfigInMemory()
    }

    /** As in a new process: no config in memory. */
    private fun forgetTheConfigInMemory() =
        ConfigCache::class.java.getDeclaredField("cachedConfig").apply { isAccessible = true }.set(ConfigCache, null)

    private fun launchAndAgree() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(BaseLauncherActivity::class.java, intent).setup().get()
        ServerTestSupport.settle(300)
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<AgreementDialog>().first()
        dialog.binding.agreeCheckBox.isChecked = true
        dialog.binding.agreeButton.performClick()
    }

    @Test
    fun theStartFetchesTheRemoteConfig() {
        server.appConfigJson = "{\"\":\"wx-app-of-the-server\"}"
        launchAndAgree()
        ServerTestSupport.waitFor("the config") { ConfigCache.getCachedConfig() != null }
        assertEquals("wx-app-of-the-server", ConfigCache.getCachedConfig()!!.appId)

        // stored apart from the consent: a new process reads it back, and a later start asks for no consent
        forgetTheConfigInMemory()
        assertEquals("wx-app-of-the-server", ConfigCache.getCachedConfig()?.appId)
        val app = RuntimeEnvironment.getApplication()
        val later = Robolectric.buildActivity(BaseLauncherActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        ServerTestSupport.settle(300)
        assertTrue(later.supportFragmentManager.fragments.none { it is AgreementDialog })
    }

    @Test
    fun theStoredConfigSetsTheRewardRateBeforeTheNextFetch() {
        server.appConfigJson = "{\"\":{\"\":7}}" // every hidden key "": the novice reward config, its rate 7
        launchAndAgree()
        ServerTestSupport.waitFor("the config") { ConfigCache.getCachedConfig() != null }
        forgetTheConfigInMemory()
        assertEquals(7f, app.task.reward.ConfigRewardPolicy.getRewardRate())
    }

    @Test
    fun aClockReplyWithoutTheTimeKeepsTheDevicesTime() {
        server.clockFailure = 500
        launchAndAgree()
        ServerTestSupport.waitFor("the clock request") { "clock" in server.requests() }
        ServerTestSupport.settle(300)
        assertTrue(abs(ServerClock.elapsedMillis() - System.currentTimeMillis()) < 60_000)
    }

    @Test
    fun theStartSetsTheClockToTheServers() {
        val serverTime = System.currentTimeMillis() + 3 * 3600_000L
        server.setTime(serverTime)
        launchAndAgree()
        ServerTestSupport.waitFor("the clock sync") { abs(ServerClock.elapsedMillis() - serverTime) < 60_000 }
        assertEquals(listOf("clock"), server.requests().filter { it == "clock" })
    }
}
