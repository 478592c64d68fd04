package com.b.w.mobile.ui.core.wallet

import androidx.fragment.app.FragmentManager
import api.response.WithdrawItem
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog

/**
 * The D wallet's dialog for a withdraw item not yet reachable (too few coins or no flag).
 * Written from its one caller: it offers the lucky draw for that item, as the D wallet activity does in the same case.
 */
object WithdrawItemDialog {
    fun show(fragmentManager: FragmentManager, item: WithdrawItem) = LuckyDrawDialog.show(fragmentManager, item)
}
