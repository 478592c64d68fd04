package model

/** A clock-in habit's week: [Db2bD438bbb.DayGroup]. */
typealias ClockInWeek = Db2bD438bbb.DayGroup
