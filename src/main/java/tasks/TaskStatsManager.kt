package tasks

/** Task counters and managers: [app.config2.TaskConfig]. */
typealias TaskStatsManager = app.config2.TaskConfig
