/*
 * Stores a launch flag under a decoded key. start sets it, isSplashEnabled reads it and returns
 * false if it was never set, and checkReady refreshes device info before running the environment
 * check.
 */
package app.launch

import envcheck.EnvChecker
import app.state.DeviceInfo
import app.storage.Storage
import app.strings.StringDecoder

object LaunchController {
    val key = StringDecoder.decode("", "")

    fun start() {
        Storage.getInstance().setBoolean(LaunchController.key, true)
    }

    fun isSplashEnabled(): Boolean = Storage.getInstance().getBoolean(LaunchController.key, false)

    fun checkReady(): Boolean {
        DeviceInfo.instance.refresh();
        return EnvChecker.isReady()
    }
}
