/*
 * Loads two per-day lists of DayHealthyClockData from Storage, exposes each through its own state
 * flow, and writes a list back when one of its items is dismissed. Each list is stored as a JSON
 * array under its key prefix plus the value of ServerClock.elapsedMillis().truncateToDay(), and
 * ClickJson converts items both ways. When a key has no stored value, init builds the list from
 * its default items. dismissItem changes an item inside the list the flow holds, saves the whole
 * list under the current key, then emits it again.
 */
package com.b.w.mob.ui.home.pure

import android.app.Application
import app.payload.ServerClock
import app.strings.StringDecoder
import app.util3.truncateToDay
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import com.b.w.mob.ui.home.pure.ClickJson
import model.DayHealthyClockData
import org.json.JSONArray
import app.storage.Storage

class DayHealthyClockViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Prefix of the storage key for type 1. Both reads and writes add the truncated clock value,
     * so a different value reads a different entry and falls back to the defaults.
     */
    private val type1Key = StringDecoder.decode("", "")
    /**
     * Stays null until init sets it; dismissItem later changes items inside the same list
     * instance.
     */
    val type1Flow = MutableStateFlow<List<DayHealthyClockData>?>(null)


    private val type2Key = StringDecoder.decode("", "")

    val type2Flow = MutableStateFlow<List<DayHealthyClockData>?>(null)

    init {
        // Nothing stored for the key yet: start from the default items
        var data1: String =
            Storage.getInstance().getString(
                type1Key + ServerClock.elapsedMillis().truncateToDay(),
                "",
            )
        if (data1.isEmpty()) {
            val jsonArray = JSONArray()
            defaultType1Data().forEachIndexed { _, data ->
                jsonArray.put(ClickJson.toJson(data))
            }
            data1 = jsonArray.toString()
        }
        // The stored string or the rebuilt default is parsed the same way, so both paths give
        // ClickJson-produced items.
        val array1 = JSONArray(data1)
        val list1 = ArrayList<DayHealthyClockData>()
        for (i in 0 until array1.length()) {
            list1.add(ClickJson.fromJson(array1.optJSONObject(i).toString()))
        }
        type1Flow.value = list1

        // Same load steps as type 1, using type2Key and defaultType2Data.
        var data2: String =
            Storage.getInstance().getString(
                type2Key + ServerClock.elapsedMillis().truncateToDay(),
                "",
            )
        if (data2.isEmpty()) {
            val jsonArray = JSONArray()
            defaultType2Data().forEachIndexed { _, data ->
                jsonArray.put(ClickJson.toJson(data))
            }
            data2 = jsonArray.toString()
        }
        val array2 = JSONArray(data2)
        val list2 = ArrayList<DayHealthyClockData>()
        for (i in 0 until array2.length()) {
            list2.add(ClickJson.fromJson(array2.optJSONObject(i).toString()))
        }
        type2Flow.value = list2
    }

    /**
     * Four enabled items of type 2; they are used only when init finds no stored value for the
     * current key.
     */
    fun defaultType2Data(): List<DayHealthyClockData> = listOf(
        DayHealthyClockData(2, StringDecoder.decode("", ""), true, ),
        DayHealthyClockData(2, StringDecoder.decode("", ""), true, ),
        DayHealthyClockData(2, StringDecoder.decode("", ""), true, ),
        DayHealthyClockData(2, StringDecoder.decode("", ""), true, ),
    )

    fun defaultType1Data(): List<DayHealthyClockData> = listOf(
        DayHealthyClockData(1, StringDecoder.decode("", ""), true, ),
        DayHealthyClockData(1, StringDecoder.decode("", ""), true, ),
        DayHealthyClockData(1, StringDecoder.decode("", ""), true, ),
        DayHealthyClockData(1, StringDecoder.decode("", ""), true, ),
    )

    /**
     * A null item or a type other than 1 or 2 matches no branch, so nothing changes. An item not
     * found by contains in its list is also ignored.
     */
    fun dismissItem(data: DayHealthyClockData?) {
        val type = data?.type
        when (type) {
            1 -> {
                type1Flow.value?.let { list ->
                    if (list.contains(data)) {
                        // This sets the flag on the passed object, and the save below serializes
                        // the flow's list.
                        data?.enabled = false
                        val jsonArray = JSONArray()
                        for (item in list) {
                            // A null entry is put into the array as null.
                            jsonArray.put(item?.let { ClickJson.toJson(it) })
                        }
                        // The whole list is rewritten, so every item's enabled state is saved
                        // together.
                        Storage.getInstance().putString(
                            type1Key + ServerClock.elapsedMillis().truncateToDay(),
                            jsonArray.toString(),
                        )
                        // Reset first so collectors see the same list again
                        type1Flow.value = null
                        type1Flow.value = list
                    }
                }
            }

            // Same steps as type 1, using type2Key and type2Flow.
            2 -> {
                type2Flow.value?.let { list ->
                    if (list.contains(data)) {
                        data?.enabled = false
                        val jsonArray = JSONArray()
                        for (item in list) {
                            jsonArray.put(item?.let { ClickJson.toJson(it) })
                        }
                        Storage.getInstance().putString(
                            type2Key + ServerClock.elapsedMillis().truncateToDay(),
                            jsonArray.toString(),
                        )
                        type2Flow.value = null
                        type2Flow.value = list
                    }
                }
            }
        }
    }
}
