package model

/** A clock-in habit's week: [Db2bD438bbb.DayGroup]. */
typealias DayClock = Db2bD438bbb.DayGroup
