/*
 * Shows each non-null InfoResponse's detail text in the fragment's info text view, and null
 * emissions leave the text unchanged.
 */
package com.b.w.mob.ui.home.pure.sport

import info.InfoResponse
import kotlinx.coroutines.flow.FlowCollector

// Update info text
class InfoCollector(private val fragment: SportMainFragment) : FlowCollector<InfoResponse?> {
    override suspend fun emit(value: InfoResponse?) {
        value?.let {
            fragment.requireBinding().infoText.text = it.detail.text
        }
    }
}
