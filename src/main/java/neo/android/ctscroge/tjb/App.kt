package neo.android.ctscroge.tjb

import android.app.Application
import coil.ImageLoader
import coil.ImageLoaderFactory
import app.lifecycle2.ReceiverDispatcher
import app.strings.AppInitializer
import app.util3.AppContext

/** The application: light start-up at once; the rest runs after consent (BaseLauncherActivity.initCore). */
open class App : Application(), ImageLoaderFactory {
    override fun onCreate() {
        super.onCreate()
        AppContext.attach(this)
        ReceiverDispatcher(AppInitializer()).filter.initSdk(this)
    }

    /** Coil's image loader, as the start-up code builds it. */
    override fun newImageLoader(): ImageLoader = ReceiverDispatcher.current!!.filter.createLoader(this)
}
