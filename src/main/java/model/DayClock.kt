package model

/** A clock-in habit's week: [clockin.DayGroup]. */
typealias DayClock = clockin.DayGroup
