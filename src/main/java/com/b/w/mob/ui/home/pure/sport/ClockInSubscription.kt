package com.b.w.mob.ui.home.pure.sport

import event.ClockInEvent
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore

/**
 * Subscribes [onEvent] to [ClockInEvent] on the application-scope flow bus.
 */
suspend fun subscribeClockIn(sticky: Boolean, onEvent: (Any) -> Unit) {
    ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        .observeEvent(ClockInEvent::class.java.name, sticky, onEvent)
}
