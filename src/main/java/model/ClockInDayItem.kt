package model

/** One day of the weight-loss streak: [clockin.TextToggle]. */
typealias ClockInDayItem = clockin.TextToggle
