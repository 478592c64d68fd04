/*
 * Guide page at position 5 that inflates LayoutWithdrawGuideBinding and returns its root
 * unchanged, with zero offsets and a fixed height of 32.
 */
package com.b.w.mobile.ui.core.wallet

import guide.GuidePage
import android.view.LayoutInflater
import android.view.View
import com.b.w.mobile.ui.core.databinding.LayoutWithdrawGuideBinding

class WithdrawGuidePageProvider : GuidePage {
    override val position: Int
        get() = 5

    override fun createView(layoutInflater: LayoutInflater): View {
        LayoutWithdrawGuideBinding.inflate(layoutInflater).apply {
            // Returning inside apply exits createView, so the binding itself is not kept.
            return root
        }
    }

    override val xOffset: Int
        get() = 0

    override val yOffset: Int
        get() = 0

    override val height: Int
        get() = 32
}
