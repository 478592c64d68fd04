// Stand-in for Kuaishou's turbo payload reader (com.kwai.monitor.payload): reads the channel that Kuaishou's
// ad platform writes into the APK. None is written here, so it answers null (no channel).
package com.kwai.monitor.payload

import android.content.Context

object TurboHelper {
    @JvmStatic
    fun getChannel(context: Context?): String? = null
}
