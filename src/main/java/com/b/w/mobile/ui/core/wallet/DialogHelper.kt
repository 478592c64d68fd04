package com.b.w.mobile.ui.core.wallet

import androidx.fragment.app.FragmentManager
import app.ads2.DialogShower
import com.b.w.mobile.ui.core.BaseDialog

/** The wallet hosts' name for [DialogShower] (the two leading and two tag strings are hidden-string leftovers). */
object DialogHelper {
    @JvmStatic
    fun show(a: String, b: String, manager: FragmentManager, tagA: String, tagB: String, dialog: BaseDialog<*>, dialogManager: FragmentManager) =
        DialogShower.show(a, b, manager, tagA, tagB, dialog, dialogManager)

    @JvmStatic
    fun showDialog(a: String, b: String, manager: FragmentManager, tagA: String, tagB: String, dialog: BaseDialog<*>, dialogManager: FragmentManager) =
        DialogShower.show(a, b, manager, tagA, tagB, dialog, dialogManager)

    @JvmStatic
    fun showRewardDialog(a: String, b: String, manager: FragmentManager, tagA: String, tagB: String, dialog: BaseDialog<*>, dialogManager: FragmentManager) =
        DialogShower.show(a, b, manager, tagA, tagB, dialog, dialogManager)

    /** Queued show: shown right away (nothing else is queued in the wallet). */
    @JvmStatic
    fun enqueue(a: String, b: String, manager: FragmentManager, tagA: String, tagB: String, dialog: BaseDialog<*>, dialogManager: FragmentManager) =
        DialogShower.show(a, b, manager, tagA, tagB, dialog, dialogManager)
}
