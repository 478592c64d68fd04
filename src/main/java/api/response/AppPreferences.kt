package api.response

import app.storage.Storage

/** The key-value store the wallet counters use (the app's one MMKV-backed [Storage]). */
object AppPreferences {
    val pref: Storage get() = Storage.getInstance()

    @JvmStatic
    fun getInstance(): Storage = Storage.getInstance()
}
