package neo.android.ctscroge.tjb.main

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.http.HttpRequest
import app.lifecycle2.ClassTokenHelper
import app.log.Logger
import app.navigation.ExchangeRecord
import app.navigation.ResponseParser
import app.navigation.body
import app.navigation.code
import app.net.HttpClient
import app.payload.AppTimeProvider
import app.storage.Storage
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseViewModel
import com.google.gson.Gson
import java.util.Calendar
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import reflection.TypeHolder

class ExchangeViewModel(application: Application) : BaseViewModel(application) {

    // The hidden key names are all equal: the next-fetch time and the records are kept under their classes' names
    val timeKey = ExchangeViewModel::class.java.name

    val code = StringDecoder.decode("", "")

    val recordsKey = ExchangeRecord::class.java.name

    private var listener: StateCallback? = null

    fun getLastTime(): Long {
        return Storage.Shared.get().getLong(timeKey, 0L)
    }

    fun getRecordsJson(): String {
        return Storage.Shared.get().getString(recordsKey, "")
    }

    fun getRecords(): List<ExchangeRecord>? {
        if (getRecordsJson() == null) return null
        val gson = Gson()
        val token = object : TypeHolder<List<ExchangeRecord>>() {}
        val json = getRecordsJson()
        val type = token.type
        return gson.fromJson<List<ExchangeRecord>>(json, type)
    }

    fun fetchRecords() {
        // Only request again once the stored next-update time has passed
        if (AppTimeProvider.Timer.instance.elapsedMillis() > getLastTime()) {
            viewModelScope.launch {
                val request = HttpRequest.Method.from(StringDecoder.decode("", "")).create(
                    StringDecoder.decode("", ""),
                    StringDecoder
                        .decode("", "") + code,
                )
                val token = ClassTokenHelper.typeOf(String::class.java)
                HttpClient.request(request, token)
                    .catch { _ ->
                        listener?.fail()
                    }
                    .collect { response: String ->
                        val parse = ResponseParser.parseResponse(response)
                        Logger.Log.tag(StringDecoder.decode("",
                            "")).log(parse.toString())
                        if (parse != null && parse.code == 0) {
                            val gson = Gson()
                            val json = gson.toJson(parse?.body?.items)
                            saveRecordsJson(json)

                            // set next update time
                            if (AppTimeProvider.Timer.instance
                                    .elapsedMillis() > getNextUpdateTime(0)
                            ) {
                                Storage.Shared.get().putLong(timeKey, getNextUpdateTime(1))
                            } else {
                                Storage.Shared.get().putLong(timeKey, getNextUpdateTime(0))
                            }

                            listener?.success()
                        } else {
                            listener?.fail()
                        }
                    }
            }
        } else {
            Logger.Log.tag(StringDecoder.decode("",
                "")).log(StringDecoder.decode("",
                ""))
        }
    }

    fun getNextUpdateTime(deviation: Int): Long {
        val now = Calendar.getInstance()

        // 设置为 deviation 天后的 07:30:00.000
        now.add(Calendar.DAY_OF_MONTH, deviation)
        now.set(Calendar.HOUR_OF_DAY, 7)
        now.set(Calendar.MINUTE, 30)
        now.set(Calendar.SECOND, 0)
        now.set(Calendar.MILLISECOND, 0)

        return now.getTimeInMillis()
    }

    fun saveRecordsJson(json: String) {
        Storage.Shared.get().putString(recordsKey, json)
    }

    fun setListener(listener: StateCallback) {
        this.listener = listener
    }

    interface StateCallback {
        fun success()

        fun fail()
    }
}
