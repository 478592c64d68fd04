/*
 * Turns a stream of loading flags from a home fragment into a fullscreen request for its activity.
 */
package com.b.w.mob.ui.home

import app.view.WindowHelper
import kotlinx.coroutines.flow.FlowCollector

class LoadingFlowCollector(val fragment: BaseHomeFragment<*>) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) = showLoading(value)

    private suspend fun showLoading(value: Boolean) {

        // Only true acts, so false leaves the window unchanged.
        if (value) {
            WindowHelper.setFullscreen(fragment.requireActivity(), true)
        }
    }

}
