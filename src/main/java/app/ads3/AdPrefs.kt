package app.ads3

import Storage.KeyValueStore
import app.strings.StringDecoder

object AdPrefs {
	@JvmField val keyFlagOne = StringDecoder.decode("","")
	@JvmField val keyFlagTwo = StringDecoder.decode("","")
	@JvmField val keyFlagThree = StringDecoder.decode("","")
	@JvmField val keyStyle = StringDecoder.decode("","")

	fun isFlagOneEnabled() = KeyValueStore.getInstance().getBoolean(keyFlagOne, true)

	fun isFlagTwoEnabled() = KeyValueStore.getInstance().getBoolean(keyFlagTwo, true)

	fun isFlagThreeEnabled() = KeyValueStore.getInstance().getBoolean(keyFlagThree, true)

	fun disableFlagOne() {
		KeyValueStore.getInstance().putBoolean(keyFlagOne, false)
	}

	fun disableFlagTwo() {
		KeyValueStore.getInstance().putBoolean(keyFlagTwo, false)
	}

	fun disableFlagThree() {
		KeyValueStore.getInstance().putBoolean(keyFlagThree, false)
	}

	fun getStyle(): Int {
		return (KeyValueStore.getInstance().getInt(keyStyle, 1))
	}

	fun setStyle(s : Int) {
		KeyValueStore.getInstance().putInt(keyStyle, s)
	}
}
