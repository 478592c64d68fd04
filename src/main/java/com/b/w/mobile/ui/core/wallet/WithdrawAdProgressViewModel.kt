package com.b.w.mobile.ui.core.wallet

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of the withdraw ad-progress dialogs: the tier's coins, the ads watched and the ads needed.
 * The four dialogs name the three flows differently; the names below are the same three flows.
 */
class WithdrawAdProgressViewModel : ViewModel() {
    val coinFlow = MutableStateFlow(0)
    val adCountFlow = MutableStateFlow(0)
    val adLimitFlow = MutableStateFlow(5)

    val coin: MutableStateFlow<Int> get() = coinFlow
    val progress: MutableStateFlow<Int> get() = coinFlow

    val adCount: MutableStateFlow<Int> get() = adCountFlow
    val progressFlow: MutableStateFlow<Int> get() = adCountFlow
    val currentCount: MutableStateFlow<Int> get() = adCountFlow

    val maxAdCount: MutableStateFlow<Int> get() = adLimitFlow
    val maxFlow: MutableStateFlow<Int> get() = adLimitFlow
    val maxCount: MutableStateFlow<Int> get() = adLimitFlow
}
