/*
 * Holds the score results shown on screen, and runs background jobs that stamp a result with the
 * current time, log it as JSON, or log how many entries a storage area holds. Each job runs on the
 * IO dispatcher in viewModelScope, so it is cancelled when the view model is cleared.
 */
package com.bw.ui_measure

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.filepath.JsonUtils
import app.context.AppLogger
import storage.Storage
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseViewModel
import com.bw.ui_measure.data.ScoreResult
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RecordsViewModel(app: Application) : BaseViewModel(app) {

    /**
     * StateFlow compares values by equality, so collectors see a change only when a list with
     * different contents is assigned.
     */
    val records = MutableStateFlow<ArrayList<ScoreResult>>(arrayListOf())

    fun logRecordCount() {
        viewModelScope.launch(Dispatchers.IO) {
            val prefs = Storage.open(StringDecoder.decode("", ""))
            val all = prefs.all
            AppLogger.instance.log(StringDecoder.decode("", "") + all.size)
        }
    }

    fun stampTime(sr: ScoreResult) {
        viewModelScope.launch(Dispatchers.IO) {
            val fmt = SimpleDateFormat(StringDecoder.decode("", ""), Locale.CHINA)
            // The time is set on an IO thread and nothing waits for it, so a caller reading
            // sr.time right after this call may still see the old value.
            sr.time = fmt.format(System.currentTimeMillis())
        }
    }

    fun stampAndLog(sr: ScoreResult) {
        viewModelScope.launch(Dispatchers.IO) {
            val fmt = SimpleDateFormat(StringDecoder.decode("", ""), Locale.CHINA)
            sr.time = fmt.format(System.currentTimeMillis())
            val json = JsonUtils.toJson(sr)
            AppLogger.instance.log(StringDecoder.decode("", "") + json + " ")
        }
    }

    companion object {
        @JvmField
        val LOG_TAG = StringDecoder.decode("", "")

        @JvmField
        val LABEL_PREFIX = StringDecoder.decode("", "")
    }

    /** Takes [sr] off the shown records. */
    fun removeRecord(sr: ScoreResult) {
        // Every record equal to sr is dropped, not just the first one. If none matches, the new
        // list equals the old one and no update is emitted.
        records.value = ArrayList(records.value.filter { it != sr })
    }
}
