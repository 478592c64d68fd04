package calc

/** The one step-count bus event, [app.event.ClockInEvent]. */
typealias ClockInEvent = app.event.ClockInEvent
