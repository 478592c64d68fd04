/*
 * Takes nullable wallet item lists from a flow, sorts them by a number parsed from each flag, and
 * submits the result to the activity's adapter.
 */
package com.b.w.mobile.ui.core.wallet

import api.response.WalletItem
import app.strings.StringDecoder
import kotlinx.coroutines.flow.FlowCollector

class RecordListCollector(private val activity: WalletActivity) :
    FlowCollector<List<WalletItem>?> {
    override suspend fun emit(list: List<WalletItem>?) {
        // A null emission is ignored, leaving the adapter's current list in place.
        list?.let {
            // Orders the items by the number after the last separator of their flag
            val sortedList = it.sortedWith { o1, o2 ->
                val time1 = o1.additional?.flag?.split(StringDecoder.decode("", ""))?.last()?.toInt()
                val time2 = o2.additional?.flag?.split(StringDecoder.decode("", ""))?.last()?.toInt()
                // compareValues puts items with no additional or flag before numbered ones, so
                // flags ending in 5, none and 3 sort as none, 3, 5.
                return@sortedWith compareValues(time1, time2)
            }
            activity.adapter.submitList(sortedList, true)
        }
    }
}
