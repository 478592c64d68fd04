package app.events

// Names under which RecallScheduler receives three of the events RecallManager posts.
typealias PageEvent = ForegroundEvent
typealias NetworkEvent = SwitchState
typealias LogoutEvent = ItemPayload
