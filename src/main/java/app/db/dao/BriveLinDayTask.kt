/*
 * Room row for one task on a numbered day within a day mode, holding current-versus-total progress
 * and whether its reward was received.
 */
package app.db.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, an id of 0 on insert lets Room assign the key.
 */
@Entity(tableName = "novice_award_day_task")
data class BriveLinDayTask(
    @PrimaryKey(autoGenerate = true) val id: Int,
    @ColumnInfo(name="day") val day: Int,
    @ColumnInfo(name="day_mode") val dayMode: Int,
    @ColumnInfo(name="lock_status") val lockStatus: Boolean,
    @ColumnInfo(name="task_type") val taskType: Int,
    @ColumnInfo(name="task_name") val taskName: String,
    @ColumnInfo(name="task_progress_total") val taskProgressTotal: Int,
    @ColumnInfo(name="task_progress_current") var taskProgressCurrent: Int,
    @ColumnInfo(name="task_receive") var taskReceive: Boolean,
    @ColumnInfo(name="task_reward") val taskReward: Int
)
