/*
 * Contract for initializing and releasing SDKs against an Application, and for building a Coil
 * ImageLoader from a Context.
 */
package app.lifecycle2

import android.app.Application
import android.content.Context
import coil.ImageLoader

interface SdkInitializer {
    fun createLoader(context: Context): ImageLoader
    fun release(application: Application)
    fun initSdk(application: Application)
}
