/*
 * Supplies the tip bubble that WalletDialog.showGuideView attaches to the highlighted watch-ad
 * button: it inflates LayoutGuideBinding, sets its text and returns fixed placement values to the
 * guideview library.
 */
package com.b.w.mobile.ui.core.wallet

import com.binioter.guideview.Component
import app.strings.StringDecoder
import android.view.LayoutInflater
import android.view.View
import com.b.w.mobile.ui.core.databinding.LayoutGuideBinding

class GuideViewProvider : Component {
    override fun getView(inflater: LayoutInflater): View {
        val binding = LayoutGuideBinding.inflate(inflater)
        binding.tvGuide.text = StringDecoder.decode("", "")
        return binding.guideLayout
    }

    override fun getFitPosition(): Int = 48

    override fun getAnchor(): Int = 4

    override fun getXOffset(): Int = 0

    override fun getYOffset(): Int = 10

}
