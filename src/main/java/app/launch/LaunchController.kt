package app.launch

import app.envcheck.EnvCheck
import app.state.DeviceInfo
import app.storage.Prefs
import app.strings.StringDecoder

object LaunchController {
    val key = StringDecoder.decode("", "")

    fun start() {
        Prefs.get().setBoolean(LaunchController.key, true)
    }

    fun isSplashEnabled(): Boolean = Prefs.get().getBoolean(LaunchController.key, false)

    fun checkReady(): Boolean {
        DeviceInfo.instance.refresh();
        return EnvCheck.isReady()
    }
}
