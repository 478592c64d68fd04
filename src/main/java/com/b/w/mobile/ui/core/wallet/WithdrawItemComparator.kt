package com.b.w.mobile.ui.core.wallet

import api.response.WithdrawItem

/**
 * Orders withdraw items by ascending sortOrder for RecordCollector's display list.
 */
class WithdrawItemComparator : Comparator<WithdrawItem> {
    override fun compare(o1: WithdrawItem, o2: WithdrawItem) =
        compareValues(o1.sortOrder, o2.sortOrder)
}
