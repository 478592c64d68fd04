package model

/** One day of the weight-loss streak: [Db2bD438bbb.TextToggle]. */
typealias ClockInDayItem = Db2bD438bbb.TextToggle
