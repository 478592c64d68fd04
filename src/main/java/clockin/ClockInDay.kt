package clockin

/** One day of the weight-loss streak: [Db2bD438bbb.TextToggle]. */
typealias ClockInDay = Db2bD438bbb.TextToggle
