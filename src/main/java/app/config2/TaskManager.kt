/*
 * Defines how callers report and complete tasks; the event and completion flag have defaults.
 */
package app.config2

import event.AdRewardEvent

interface TaskManager {
    fun isAvailable(): Boolean
    fun reportTask(taskPosition: String, serverTaskParams: AdRewardEvent? = null)
    fun completeTask(autoCompleted: Boolean, isCompeted: Boolean = true, serverTaskParams: AdRewardEvent? = null)
    val rate: Float
}
