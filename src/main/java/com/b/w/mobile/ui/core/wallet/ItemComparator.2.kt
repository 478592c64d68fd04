/*
 * Orders wallet items by coin ascending, with null items or coins first.
 */
package com.b.w.mobile.ui.core.wallet

import api.response.WalletItem

class ItemComparator : Comparator<WalletItem?> {
    override fun compare(first: WalletItem?, second: WalletItem?) =
        compareValues(first?.coin, second?.coin)
}
