package model

/** A daily healthy-habit card: [Db2bD438bbb.ToggleClick]. */
typealias DayHealthyClockData = Db2bD438bbb.ToggleClick
