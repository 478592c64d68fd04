/*
 * Writes each Int that a flow emits into the fragment's count text; emit just hands the value to
 * updateCount.
 */
package com.b.w.mob.ui.home.normal

import kotlinx.coroutines.flow.FlowCollector

class CountCollector(
    private val fragment: WalkHomeFragment
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        updateCount(value)
    }

    suspend fun updateCount(count: Int) {
        fragment.binding.countText.text = count.toString()
    }
}
