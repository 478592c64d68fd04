package app.task.reward

/** The bus event of a rewarded task, under the name the dialogs observe (keyed by TaskInfo's class name). */
typealias TaskRewardEvent = TaskInfo
