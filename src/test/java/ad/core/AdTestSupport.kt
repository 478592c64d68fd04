package ad.core

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import bridevel.ClusterFacade
import neo.android.ctscroge.tjb.launch.BaseLauncherActivity
import neo.android.ctscroge.tjb.main.AgreementDialog
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Shared steps of the ad tests: the app's start, and the ad strategy as the app's server hands it over. */
object AdTestSupport {
    /** One waterfall entry: platform, the platform's ad id, the model (100 splash, 300, 400 reward, 500, 600), price. */
    fun entry(platformId: Int, adId: String, model: Int, price: Int = 100): JSONObject =
        JSONObject().put("platformId", platformId).put("adId", adId).put("model", model.toString())
            .put("price", price).put("enable", 1)

    fun slot(slotId: Int, vararg entries: JSONObject): JSONObject =
        JSONObject().put("type", slotId)
            .put("parallelConfig", JSONObject().put("parallelSize", entries.size).put("parallelTime", 5000)
                .put("waterfall", JSONArray(entries.toList())))

    /** The strategy JSON (keys are the model classes' member names): platforms, platformId -> app id, slots. */
    fun strategy(vararg slots: JSONObject): String =
        JSONObject()
            .put("platforms", JSONArray(listOf(2, 3, 5, 1001, 1002)))
            .put("platformMap", JSONObject().put("2", "gdt-app").put("3", "bd-app").put("5", "123")
                .put("1001", "csj-app").put("1002", "topon-app"))
            .put("slots", JSONArray(slots.toList()))
            .toString()

    /** Hands [json] to the ad layer as the app does when its server answers (AdsetManager.saveStrategyFile). */
    fun applyStrategy(json: String) {
        ClusterFacade.updateStrategy(json)
        settle()
    }

    fun settle() {
        repeat(6) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
    }

    fun launch(): BaseLauncherActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(BaseLauncherActivity::class.java, intent).setup().get()
        keepRunningOnBackgroundCrashes()
        settle()
        return activity
    }

    /**
     * The crash reporter (started after consent) ends the test JVM on any uncaught exception of a background job of
     * another part of the app; the tests print those and go on.
     */
    fun keepRunningOnBackgroundCrashes() =
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }

    /** No visible activities left in the activity tracker (the launcher opens the main screen only when it is the one visible). */
    fun noVisibleActivities() {
        for (name in listOf("visibleCount", "startedCount")) {
            app.lifecycle2.ActivityTracker::class.java.getDeclaredField(name).apply { isAccessible = true }
                .setInt(app.lifecycle2.ActivityTracker.instance, 0)
        }
    }

    /** First start: agree to the terms; the app's SDKs (ad layer included) start. */
    fun launchAgreed(): BaseLauncherActivity {
        neo.android.ctscroge.tjb.main.MainScreen.firstStart()
        val activity = launch()
        activity.supportFragmentManager.fragments.filterIsInstance<AgreementDialog>().firstOrNull()?.let {
            it.binding.agreeCheckBox.isChecked = true
            it.binding.agreeButton.performClick()
            settle()
        }
        while (startedActivity(activity) != null) Unit
        return activity
    }

    /** The ad the cache holds for this waterfall entry (its state: 2 ready, 5 closed after showing). */
    fun cachedAd(slotId: Int, platformId: Int, adId: String, model: Int): AdPresenter? =
        AdFlyweightCache.instance.getOrCreate(
            AdSlotInfo(slotId, ads.platform.AdPlatformRegistry.getPlatformConfig(platformId), adId, model, "", 0, 0)
        )

    fun <T : android.view.View> android.view.View.find(type: Class<T>): T? {
        if (type.isInstance(this)) return type.cast(this)
        if (this is android.view.ViewGroup) for (i in 0 until childCount) getChildAt(i).find(type)?.let { return it }
        return null
    }

    fun startedActivity(activity: FragmentActivity): Intent? =
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
}
