package model

/** A daily healthy-habit card: [clockin.ToggleClick]. */
typealias DayHealthyClockData = clockin.ToggleClick
