package clockin

/** One day of the weight-loss streak: [clockin.TextToggle]. */
typealias ClockInDay = clockin.TextToggle
