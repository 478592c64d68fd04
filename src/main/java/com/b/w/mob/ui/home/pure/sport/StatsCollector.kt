/*
 * Writes a non-null Invoice's entry label and entry value into the fragment's entry and amount
 * text views, and null emissions change nothing.
 */
package com.b.w.mob.ui.home.pure.sport

import app.orders.Invoice
import app.strings.StringDecoder
import kotlinx.coroutines.flow.FlowCollector

// Update stats text
class StatsCollector(private val fragment: SportMainFragment) : FlowCollector<Invoice?> {
    override suspend fun emit(value: Invoice?) {
        value?.let {
            fragment.requireBinding().entryText.text = it.entry.label + StringDecoder.decode("", "")
            fragment.requireBinding().amountText.text = it.entry.value
        }
    }
}
