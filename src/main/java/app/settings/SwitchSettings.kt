/*
 * Stores three on/off preferences in Storage, each under its own decoded key. Each getter returns
 * true when nothing has been stored yet, so a fresh install reports all three switches on. Each
 * setter writes the given value back under the same key its matching getter reads.
 */
package app.settings

import app.storage.Storage
import app.strings.StringDecoder

object SwitchSettings {

    private val notificationKey = StringDecoder.decode("", "")

    private val bulletScreenKey = StringDecoder.decode("", "")

    private val vibrateKey = StringDecoder.decode("", "")

    fun isBulletScreenOn(): Boolean {
        return Storage.instance.getBoolean(bulletScreenKey, true)
    }

    fun isNotificationOn(): Boolean {
        return Storage.instance.getBoolean(notificationKey, true)
    }

    fun isVibrateOn(): Boolean {
        return Storage.instance.getBoolean(vibrateKey, true)
    }

    fun setBulletScreenOn(bulletScreensSwitch: Boolean) {
        Storage.instance.putBoolean(bulletScreenKey, bulletScreensSwitch)
    }

    fun setNotificationOn(notificationSwitch: Boolean) {
        Storage.instance.putBoolean(notificationKey, notificationSwitch)
    }

    fun setVibrateOn(vibrateSwitch: Boolean) {
        Storage.instance.putBoolean(vibrateKey, vibrateSwitch)
    }

}
