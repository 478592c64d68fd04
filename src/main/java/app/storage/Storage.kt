/*
 * An abstract key-value store with typed getters and putters, plus one process-wide current
 * instance held in the companion. getInstance, impl, instance and Shared.get all lead to
 * getInstance. The first time nothing has been set, getInstance creates an MmkvStorage on
 * MMKV.defaultMMKV(), and MMKV must be initialized before that happens. Setting impl replaces the
 * instance for every later call. MmkvStorage forwards each abstract method to the matching MMKV
 * decode, encode, containsKey, removeValueForKey or clearAll call.
 */
package app.storage

import com.tencent.mmkv.MMKV

/**
 * 应用唯一的键值存储。启动时由 AppInitializer 设为 [MmkvStorage]（多进程 MMKV）；
 * 未设时用 MMKV 的默认实例。
 */
abstract class Storage {

    /**
     * Each getter takes the value to return when the key holds nothing.
     */
    abstract fun getBoolean(key: String, defaultValue: Boolean): Boolean
    abstract fun getInt(key: String, defaultValue: Int): Int
    abstract fun getLong(key: String, defaultValue: Long): Long
    abstract fun getString(key: String, defaultValue: String): String

    /** 无值时返回 null。 */
    abstract fun getString(key: String, defaultValue: Nothing?): String?
    abstract fun getBytes(key: String, defaultValue: ByteArray?): ByteArray?
    abstract fun getStringSet(key: String, defaultValue: MutableSet<String>): MutableSet<String>

    abstract fun putBoolean(key: String, value: Boolean)
    abstract fun putInt(key: String, value: Int)
    abstract fun putLong(key: String, value: Long)
    abstract fun putString(key: String, value: String?)
    abstract fun putBytes(key: String, value: ByteArray?)
    abstract fun putStringSet(key: String, value: Set<String>?)

    abstract fun contains(key: String): Boolean
    abstract fun remove(key: String)
    abstract fun clear()

    /** 按值的类型存入。 */
    fun put(key: String, value: Any) {
        // Dispatch is by runtime type: put("k", 3) goes to putInt, while put("k", 3.5f) or a Set
        // has no branch and is stored as its toString text, e.g. "3.5".
        when (value) {
            is Boolean -> putBoolean(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is String -> putString(key, value)
            is ByteArray -> putBytes(key, value)
            else -> putString(key, value.toString())
        }
    }

    /**
     * Forward unchanged to the put and get methods; they exist only as further names.
     */
    fun setBoolean(key: String, value: Boolean) = putBoolean(key, value)
    fun setInt(key: String, value: Int) = putInt(key, value)
    fun saveInt(key: String, value: Int) = putInt(key, value)
    fun saveLong(key: String, value: Long) = putLong(key, value)
    fun loadLong(key: String, defaultValue: Long): Long = getLong(key, defaultValue)

    /** 旧调用方式 `Storage.Shared.get()`。 */
    object Shared {
        // Returns the same instance as getInstance.
        fun get(): Storage = getInstance()
    }

    companion object {
        /**
         * Null until impl is set or getInstance first runs.
         */
        private var current: Storage? = null

        /** 当前实现；启动时设为 [MmkvStorage]。 */
        @JvmStatic
        var impl: Storage
            get() = getInstance()
            set(value) {
                // Later callers get the new store; a reference someone kept from before still
                // points to the old one.
                current = value
            }

        @JvmStatic
        @Synchronized
        fun getInstance(): Storage {
            // Synchronized so two first calls cannot each build a default store; the one built is
            // kept for every later call.
            return current ?: MmkvStorage(MMKV.defaultMMKV()).also { current = it }
        }

        val instance: Storage
            /**
             * Renamed because the default JVM getter name, getInstance, would clash with the
             * companion's getInstance function.
             */
            @JvmName("instance") get() = getInstance()
    }
}

/** MMKV 上的 [Storage]。 */
class MmkvStorage(private val mmkv: MMKV) : Storage() {
    override fun getBoolean(key: String, defaultValue: Boolean): Boolean = mmkv.decodeBool(key, defaultValue)
    override fun getInt(key: String, defaultValue: Int): Int = mmkv.decodeInt(key, defaultValue)
    override fun getLong(key: String, defaultValue: Long): Long = mmkv.decodeLong(key, defaultValue)
    /**
     * decodeString can return null, so this falls back to defaultValue to keep the result
     * non-null.
     */
    override fun getString(key: String, defaultValue: String): String = mmkv.decodeString(key, defaultValue) ?: defaultValue
    override fun getString(key: String, defaultValue: Nothing?): String? = mmkv.decodeString(key, null)
    override fun getBytes(key: String, defaultValue: ByteArray?): ByteArray? = mmkv.decodeBytes(key, defaultValue)
    /**
     * Reads with a null default and copies the result into a mutable set; a missing key gives the
     * caller's set itself.
     */
    override fun getStringSet(key: String, defaultValue: MutableSet<String>): MutableSet<String> =
        mmkv.decodeStringSet(key, null)?.toMutableSet() ?: defaultValue

    override fun putBoolean(key: String, value: Boolean) { mmkv.encode(key, value) }
    override fun putInt(key: String, value: Int) { mmkv.encode(key, value) }
    override fun putLong(key: String, value: Long) { mmkv.encode(key, value) }
    override fun putString(key: String, value: String?) { mmkv.encode(key, value) }
    override fun putBytes(key: String, value: ByteArray?) { mmkv.encode(key, value) }
    override fun putStringSet(key: String, value: Set<String>?) { mmkv.encode(key, value) }

    override fun contains(key: String): Boolean = mmkv.containsKey(key)
    override fun remove(key: String) { mmkv.removeValueForKey(key) }
    override fun clear() { mmkv.clearAll() }
}
