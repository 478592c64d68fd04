/*
 * Checks app parts that run outside the main screen flow, through Robolectric shadows. These are a
 * recall notification on charger connect, the notification permission and the resident foreground
 * service, the web container's back handling, the feedback page's JS bridge, and handing a
 * shortcut over to MainActivity. Each test starts as a fresh install: firstStart clears the store
 * and resets process-wide singletons by reflection. startAndAgree then accepts the launcher's
 * consent dialog.
 */
package app.recall

import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.lifecycle2.ConfigCache
import app.storage.Storage
import com.b.w.mobile.ui.core.resident.ResidentService
import com.b.w.mobile.ui.core.web.WebActivity
import com.b.w.mobile.ui.core.FragmentContainerActivity
import com.b.w.mobile.ui.core.feedback.FeedbackFragment
import app.launch.LaunchController
import app.shortcut.ShortcutHelper
import app.strings.StringDecoder
import app.web.UserInfoBridge
import neo.android.ctscroge.tjb.main.MainScreen
import neo.android.ctscroge.tjb.main.MainScreen.showTab
import neo.android.ctscroge.tjb.main.SettingFragment
import neo.android.ctscroge.tjb.launch.BaseLauncherActivity
import neo.android.ctscroge.tjb.main.AgreementDialog
import neo.android.ctscroge.tjb.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BackgroundPartsTest {

    /**
     * A getter, so each use reads the current test's application rather than one captured earlier.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun firstStart() {
        // Drops stored consent and config, so the launcher treats this as a first start.
        Storage.getInstance().clear()
        // Singletons outlive one test in this JVM: forget the config read and the receiver registered for an earlier app.
        ConfigCache::class.java.getDeclaredField("cachedConfig").apply { isAccessible = true }.set(null, null)
        // The receiver sits behind a Kotlin lazy delegate, whose static backing field is
        // receiver$delegate. Reading value creates the receiver if needed, then its registered
        // flag is reset.
        val receiver = (RecallManager::class.java.getDeclaredField("receiver\$delegate")
            .apply { isAccessible = true }.get(null) as Lazy<*>).value!!
        receiver.javaClass.getDeclaredField("registered").apply { isAccessible = true }.setBoolean(receiver, false)
    }

    /**
     * Advances the main looper in five steps of one second each, five seconds of looper time in
     * all, so that delayed posts from start-up run. No real time passes.
     */
    private fun settle() = repeat(5) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }

    /** Starts the app and agrees to the terms: the start-up registers the recall receiver. */
    private fun startAndAgree(): FragmentActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Robolectric.buildActivity(BaseLauncherActivity::class.java, intent).setup().get()
        settle()
        val dialog = launcher.supportFragmentManager.fragments.filterIsInstance<AgreementDialog>().first()
        dialog.binding.agreeCheckBox.isChecked = true
        dialog.binding.agreeButton.performClick()
        settle()
        return launcher
    }

    @Test
    fun chargerPluggedInShowsTheRecallNotificationThatOpensTheLauncher() {
        startAndAgree()
        // The remote config as ConfigCache keeps it (its JSON keys are hidden, so every level sits under the one
        // hidden key): one recall content for the charger-connected scene.
        val content = """{"":["${TypeTag.ResolverTag.name}"]}"""
        // Written straight into the store under ConfigCache's class name, in the nesting the
        // existing comment describes, as if a fetch had saved it.
        Storage.getInstance().putString(ConfigCache::class.java.name, """{"":{"":[$content]}}""")

        // ACTION_POWER_CONNECTED is the charger scene. The content above names it through
        // TypeTag.ResolverTag, which comes back as the recall_scene extra.
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        settle()

        val manager = app.getSystemService(NotificationManager::class.java)
        // single() also checks that the broadcast posted exactly one notification.
        val notification = shadowOf(manager).allNotifications.single()
        // savedIntent is the intent wrapped in the notification's PendingIntent, that is, what a
        // tap would start.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals("neo.android.ctscroge.tjb.launch.RecallLauncherActivity", opened.component?.className)
        assertEquals(TypeTag.ResolverTag.name, opened.getStringExtra("recall_scene"))
    }

    @Test
    fun theMainScreenAsksForNotificationsAndTheGrantStartsTheResidentNotificationWhoseCloseButtonRemovesIt() {
        val main = MainScreen.start()
        val asked = shadowOf(main).lastRequestedPermission
        // Request code 111 is asked for on start. The result below is delivered back with the same
        // code.
        assertEquals(111, asked.requestCode)
        assertEquals(listOf("android.permission.POST_NOTIFICATIONS"), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(*asked.requestedPermissions)   // the user allows it
        // The grant is set on the shadow application, and then the result is delivered by hand, as
        // the system would after the user's choice.
        main.onRequestPermissionsResult(111, arrayOf(*asked.requestedPermissions), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Drains started services until the resident one. The sequence ends at null, so first()
        // throws if the grant started no such service.
        val started = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == ResidentService::class.java.name }

        // Only create(): the foreground notification, id 6111, is already expected right after
        // creation, before any start command.
        val controller = Robolectric.buildService(ResidentService::class.java, started).create()
        val service = shadowOf(controller.get())
        assertEquals(6111, service.lastForegroundNotificationId)
        assertFalse(service.isForegroundStopped)

        // the close button's intent: the service itself with the hidden "close" extra
        controller.withIntent(Intent(app, ResidentService::class.java).putExtra("", "")).startCommand(0, 1)
        assertTrue(service.isForegroundStopped)
    }

    @Test
    fun aLocalPageLoadsInItsContainerAndBackGoesBackInThePageThenLeaves() {
        // A real temporary file gives WebActivity a file: URL. The shadow WebView records the URL
        // it loads.
        val page = File.createTempFile("page", ".html").apply { writeText("<html><title>t</title></html>") }
        val url = page.toURI().toString()
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        WebActivity.launch(from, url)
        // launch only records a start intent on from; the activity is built from that recorded
        // intent.
        val activity = Robolectric.buildActivity(WebActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        settle()
        val web = shadowOf(findWebView(activity.window.decorView)!!)
        assertEquals(url, web.lastLoadedUrl)

        // With two entries in the history, the first back goes back inside the page once and keeps
        // the activity open. The second back then finishes it.
        web.pushEntryToHistory(url)          // the page, then a link followed inside it
        web.pushEntryToHistory("$url#next")
        activity.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theSettingsFeedbackOpensTheFeedbackPageWithItsJsBridge() {
        val main = MainScreen.start()
        // showTab puts SettingFragment in tab 1 and returns it, so the feedback row is clicked
        // through its binding.
        main.showTab(1, SettingFragment()).binding.settingsFeedbackLayer.performClick()
        // The container is built from the intent the click started, as MainScreen.startedIntent()
        // gives it back.
        val container = Robolectric.buildActivity(FragmentContainerActivity::class.java, MainScreen.startedIntent())
            .setup().get()
        settle()
        val feedback = container.supportFragmentManager.fragments.filterIsInstance<FeedbackFragment>().single()
        val web = shadowOf(findWebView(feedback.requireView())!!)
        // The bridge is looked up under the decoded interface name and must be a UserInfoBridge.
        assertTrue(web.getJavascriptInterface(StringDecoder.decode("", "")) is UserInfoBridge)
    }

    @Test
    fun aShortcutOpensTheMainScreenOverAnotherScreenWhichTakesTheShortcut() {
        MainScreen.firstStart()
        LaunchController.start()   // the consent an earlier start stored
        // Puts another screen of the app in front before the shortcut arrives.
        Robolectric.buildActivity(WebActivity::class.java).setup()   // another screen of the app is in front
        val shortcut = ShortcutHelper.getInstance().createShortcutIntent(app, "shortcut")
        val launcher = Robolectric.buildActivity(BaseLauncherActivity::class.java, shortcut).setup().get()
        settle()
        // The main screen's start may be recorded on the application or on the launcher, so both
        // are checked.
        val main = shadowOf(app).nextStartedActivity ?: shadowOf(launcher).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main?.component?.className)
        // The shortcut stays pending until MainActivity takes it.
        assertTrue(ShortcutHelper.getInstance().hasPendingShortcut())

        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        // MainActivity took it (onShortcutClicked; the shortcut ids are hidden, so no branch of it matches)
        assertFalse(ShortcutHelper.getInstance().hasPendingShortcut())
    }

    /**
     * Depth-first search of the view tree that returns the first WebView found, or null if there
     * is none.
     */
    private fun findWebView(view: android.view.View): WebView? = when (view) {
        is WebView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}
