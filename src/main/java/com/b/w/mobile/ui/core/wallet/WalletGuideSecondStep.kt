/*
 * Defines the later wallet guide step: step number 4, its own layout, and fixed offsets and
 * height.
 */
package com.b.w.mobile.ui.core.wallet

import android.view.LayoutInflater
import android.view.View
import app.guide.GuideStep
import com.b.w.mobile.ui.core.databinding.LayoutGuideWallet2Binding

class WalletGuideSecondStep : GuideStep {
    override val step: Int
        get() = 4

    override fun createView(inflater: LayoutInflater): View {
        val binding = LayoutGuideWallet2Binding.inflate(inflater)
        return binding.root
    }

    override val xOffset: Int
        get() = 0

    /**
     * Positive here, while the first wallet step uses -30.
     */
    override val yOffset: Int
        get() = 30

    /**
     * Same height as the first wallet step.
     */
    override val height: Int
        get() = 32
}
