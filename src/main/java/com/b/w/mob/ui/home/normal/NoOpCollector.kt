/*
 * Flow collector that accepts and discards every emitted Int without doing anything.
 */
package com.b.w.mob.ui.home.normal

import kotlinx.coroutines.flow.FlowCollector

object NoOpCollector : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
    }
}
