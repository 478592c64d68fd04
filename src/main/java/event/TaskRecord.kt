/*
 * Groups a task's integer code, position string and integer reward.
 */
package event

data class TaskRecord(
    val code: Int,
    val taskPosition: String,
    val taskReward: Int
)
