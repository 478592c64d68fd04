package model

/** A daily healthy-habit card: [clockin.ToggleClick]. */
typealias HealthyClock = clockin.ToggleClick
