/*
 * Keeps hit counters in Storage for four scopes: total, slot, platform, and platform plus slot.
 * Each key includes truncateToHour of the current time, so counts build up within one bucket and
 * restart from zero once that value changes. Each increment reads through its matching getter and
 * writes that count plus one under the same key.
 */
package bridevel

import app.storage.Storage
import app.strings.StringDecoder

// Counters kept in storage under keys that include the current time bucket
object FrequencyCounter {
    @JvmField
    val TOTAL_KEY_PREFIX: String = StringDecoder.decode("", "")
    @JvmField
    val SLOT_KEY_PREFIX: String = StringDecoder.decode("", "")
    /**
     * The format is filled with platformId, the bucket and the slot, in that order.
     */
    @JvmField
    val PLATFORM_SLOT_KEY_FORMAT: String = StringDecoder.decode("", "")
    @JvmField
    val PLATFORM_KEY_FORMAT: String = StringDecoder.decode("", "")
    /**
     * A missing key reads as 0. In this key the bucket value comes before the prefix.
     */
    val totalCount: Int
        get() = Storage.getInstance().getInt(DisplayUtils.instance.truncateToHour(System.currentTimeMillis()).toString() + TOTAL_KEY_PREFIX, 0)

    fun getPlatformCount(platformId: Int): Int {
        return Storage.getInstance().getInt(String.format(PLATFORM_KEY_FORMAT, platformId, DisplayUtils.instance.truncateToHour(System.currentTimeMillis())), 0)
    }

    fun getPlatformSlotCount(platformId: Int, slot: String): Int {
        return Storage.getInstance().getInt(String.format(PLATFORM_SLOT_KEY_FORMAT, platformId, DisplayUtils.instance.truncateToHour(System.currentTimeMillis()), slot), 0)
    }

    fun getSlotCount(slot: Int): Int {
        return Storage.getInstance().getInt(DisplayUtils.instance.truncateToHour(System.currentTimeMillis()).toString() + SLOT_KEY_PREFIX + slot, 0)
    }

    fun incrementTotal() {
        val totalCount = totalCount
        Storage.getInstance().putInt(DisplayUtils.instance.truncateToHour(System.currentTimeMillis()).toString() + TOTAL_KEY_PREFIX, totalCount + 1)
    }

    fun incrementPlatform(platformId: Int) {
        val platformCount = getPlatformCount(platformId)
        Storage.getInstance().putInt(String.format(PLATFORM_KEY_FORMAT, platformId, DisplayUtils.instance.truncateToHour(System.currentTimeMillis())), platformCount + 1)
    }

    fun incrementPlatformSlot(platformId: Int, slot: String) {
        val platformSlotCount = getPlatformSlotCount(platformId, slot)
        Storage.getInstance().putInt(String.format(PLATFORM_SLOT_KEY_FORMAT, platformId, DisplayUtils.instance.truncateToHour(System.currentTimeMillis()), slot), platformSlotCount + 1)
    }

    fun incrementSlot(slot: Int) {
        // In a fresh bucket this reads 0 and stores 1. A second call in the same bucket stores 2.
        val slotCount = getSlotCount(slot)
        Storage.getInstance().putInt(DisplayUtils.instance.truncateToHour(System.currentTimeMillis()).toString() + SLOT_KEY_PREFIX + slot, slotCount + 1)
    }
}
