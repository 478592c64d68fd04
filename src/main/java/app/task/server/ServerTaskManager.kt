package app.task.server

/** The server-side task manager: the first-task reporter [firsttask.FirstTaskManager]. */
typealias ServerTaskManager = firsttask.FirstTaskManager
