/*
 * Reacts to loading flags: true calls WindowHelper.update with -1 on the activity, while false
 * changes nothing.
 */
package com.b.w.mobile.ui.core.wallet

import app.view.WindowHelper
import kotlinx.coroutines.flow.FlowCollector

class LoadingStateCollector(
    private val activity: CWalletActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleLoading(value)
    }

    private suspend fun handleLoading(value: Boolean) {
        if (value) {
            WindowHelper.update(activity, -1)
        }
    }
}
