package testsupport

import android.content.ContentProvider
import android.content.pm.PackageManager
import neo.android.ctscroge.tjb.App
import org.robolectric.Robolectric

/**
 * The app as a device starts its process: the manifest's content providers (androidx.startup's, which starts the
 * process lifecycle) are created before the Application's onCreate. Robolectric leaves that step out, so the tests
 * run the app under this class (robolectric.properties).
 */
class DeviceStartApp : App() {
    override fun onCreate() {
        for (info in packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
        }
        super.onCreate()
    }
}
