/*
 * Callbacks for when a task falls due, with an overdue flag, or changes.
 */
package brivelin

import app.db.dao.BriveLinDayTask

interface TaskListener {
    fun onTaskDue(task: BriveLinDayTask, overdue: Boolean)
    fun onTaskChanged(task: BriveLinDayTask)
}
