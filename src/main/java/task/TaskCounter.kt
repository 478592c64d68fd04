package task

/** The task reporter (reports, rate, coins to cash) under the withdraw page's name. */
typealias TaskCounter = app.config2.TaskCenter
