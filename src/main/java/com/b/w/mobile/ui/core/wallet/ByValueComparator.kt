package com.b.w.mobile.ui.core.wallet

import api.response.WithdrawItem

/**
 * Orders withdraw items by value, ascending.
 */
class ByValueComparator : Comparator<WithdrawItem> {
    override fun compare(
        a: WithdrawItem,
        b: WithdrawItem,
    ) = compareValues(a.value, b.value)
}
