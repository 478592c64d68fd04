package testsupport

import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.lifecycle.ProcessLifecycleOwner
import neo.android.ctscroge.tjb.App
import org.robolectric.Robolectric

/**
 * The app as a device starts its process: the manifest's content providers (androidx.startup's, which starts the
 * process lifecycle) are created before the Application's onCreate. Robolectric leaves that step out, so the tests
 * run the app under this class (robolectric.properties).
 */
class DeviceStartApp : App() {
    override fun onCreate() {
        newProcess()
        for (info in packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
        }
        super.onCreate()
    }

    /**
     * The tests of one class share a JVM, where androidx.startup (one per JVM) remembers that it already started the
     * process lifecycle for an earlier test's app, and the process lifecycle still counts that app's activities as
     * started. A new process has neither.
     */
    private fun newProcess() {
        androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val process = ProcessLifecycleOwner.get()
        for (name in listOf("mStartedCounter", "mResumedCounter"))
            process.javaClass.getDeclaredField(name).apply { isAccessible = true }.setInt(process, 0)
        for (name in listOf("mPauseSent", "mStopSent"))
            process.javaClass.getDeclaredField(name).apply { isAccessible = true }.setBoolean(process, true)
    }
}
