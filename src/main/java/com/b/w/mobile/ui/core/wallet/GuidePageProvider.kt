/*
 * Guide page at position 4 that inflates LayoutGuideBinding, sets its tip from a decoded string
 * and returns the root view; offsets and height are fixed constants.
 */
package com.b.w.mobile.ui.core.wallet

import guide.GuidePage
import app.strings.StringDecoder
import android.view.LayoutInflater
import android.view.View
import com.b.w.mobile.ui.core.databinding.LayoutGuideBinding

class GuidePageProvider : GuidePage {
    override val position: Int
        get() = 4

    override fun createView(layoutInflater: LayoutInflater): View {
        LayoutGuideBinding.inflate(layoutInflater).apply {
            this.tip.text = StringDecoder.decode("", "")
            // Returning inside apply exits createView itself with the inflated root.
            return root
        }
    }

    override val xOffset: Int
        get() = 0

    override val yOffset: Int
        get() = 10

    override val height: Int
        get() = 48
}
