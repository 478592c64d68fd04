package model

/** A clock-in habit's week: [clockin.DayGroup]. */
typealias ClockInWeek = clockin.DayGroup
