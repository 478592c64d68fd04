package records

/** The water/sport card records: [app.timer.SessionTimer]. */
typealias DrinkRecords = app.timer.SessionTimer
