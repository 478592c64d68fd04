/*
 * Puts every emitted string straight into the fragment's title text view, including empty strings.
 */
package com.b.w.mob.ui.home.pure.sport

import kotlinx.coroutines.flow.FlowCollector

// Update title text
class TitleCollector(private val fragment: SportMainFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        fragment.requireBinding().titleText.text = value
    }
}
