package app.launch

import app.envcheck.EnvCheck
import app.state.DeviceInfo
import app.storage.Prefs
import app.strings.StringDecoder

object LaunchController {
    val key = StringDecoder.decode("", "")

    fun showProgress() {
        Prefs.get().setBoolean(LaunchController.key, true)
    }

    
    fun checkReady(): Boolean {
        DeviceInfo.appState().reset();
        return EnvCheck.isReady()
    }
}
