/*
 * Orders withdraw items by ascending coinExpiryTime, and compareValues places nulls before any
 * value.
 */
package com.b.w.mobile.ui.core.wallet

import api.response.WithdrawItem

class ItemComparator : Comparator<WithdrawItem> {
    override fun compare(o1: WithdrawItem, o2: WithdrawItem): Int {
        return compareValues(o1.coinExpiryTime, o2.coinExpiryTime)
    }
}
