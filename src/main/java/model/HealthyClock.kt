package model

/** A daily healthy-habit card: [Db2bD438bbb.ToggleClick]. */
typealias HealthyClock = Db2bD438bbb.ToggleClick
