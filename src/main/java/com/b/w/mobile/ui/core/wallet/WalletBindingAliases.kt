package com.b.w.mobile.ui.core.wallet

import app.util3.rotateObjectAnimator
import com.b.w.mobile.ui.core.databinding.FragmentWalletCBinding
import com.b.w.mobile.ui.core.databinding.FragmentWalletNewBinding
import com.b.w.mobile.ui.core.databinding.LayoutGuideBinding

// The names the wallet's split-out helpers read these layouts' views by.
/** The new wallet's amount text. */
internal val FragmentWalletNewBinding.amountView get() = amountText
/** The C wallet's ad container. */
internal val FragmentWalletCBinding.adContainer get() = flAdContainer
/** The guide's tip text. */
internal val LayoutGuideBinding.tip get() = tvGuide

/** Starts this view turning round without end (the withdraw progress spinner). */
internal fun android.view.View.startSpinning() = rotateObjectAnimator().start()
