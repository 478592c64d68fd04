/*
 * Stores three on/off flags and a style number through the Storage singleton, under keys taken
 * from StringDecoder.decode.
 */
package app.ads3

import app.storage.Storage
import app.strings.StringDecoder

object AdPrefs {
	@JvmField val keyFlagOne = StringDecoder.decode("","")
	@JvmField val keyFlagTwo = StringDecoder.decode("","")
	@JvmField val keyFlagThree = StringDecoder.decode("","")
	@JvmField val keyStyle = StringDecoder.decode("","")

	/**
	 * Each flag reads as enabled until its disable method stores false, and nothing here sets it
	 * back to true.
	 */
	fun isFlagOneEnabled() = Storage.getInstance().getBoolean(keyFlagOne, true)

	fun isFlagTwoEnabled() = Storage.getInstance().getBoolean(keyFlagTwo, true)

	fun isFlagThreeEnabled() = Storage.getInstance().getBoolean(keyFlagThree, true)

	fun disableFlagOne() {
		Storage.getInstance().putBoolean(keyFlagOne, false)
	}

	fun disableFlagTwo() {
		Storage.getInstance().putBoolean(keyFlagTwo, false)
	}

	fun disableFlagThree() {
		Storage.getInstance().putBoolean(keyFlagThree, false)
	}

	/**
	 * Returns 1 when no style has been stored yet.
	 */
	fun getStyle(): Int {
		return (Storage.getInstance().getInt(keyStyle, 1))
	}

	fun setStyle(s : Int) {
		Storage.getInstance().putInt(keyStyle, s)
	}
}
