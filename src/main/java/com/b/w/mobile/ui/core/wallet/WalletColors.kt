package com.b.w.mobile.ui.core.wallet

import android.content.Context
import androidx.core.content.ContextCompat

/** The wallet's colours that the code parses from hidden strings (empty here): read from colour resources. */
object WalletColors {
    fun get(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
