/*
 * Room access to task rows of one day mode: Flow queries re-emit when the table changes, and
 * suspend methods write.
 */
package app.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface BriveLinDayTaskDao {
    @Query("SELECT * FROM novice_award_day_task WHERE day_mode=:dayMode")
    fun observeByDayMode(dayMode: Int): Flow<List<BriveLinDayTask>>

    /**
     * Sets progress to 1 for type-1 tasks on or before day, so day 3 covers days 1 to 3.
     */
    @Query("UPDATE novice_award_day_task SET task_progress_current=1 WHERE day_mode=:dayMode AND day<=:day AND task_type=1")
    suspend fun updateProgressUpToDay(dayMode: Int, day: Int)

    /**
     * SUM over no received rows is NULL, hence Int?.
     */
    @Query("SELECT SUM(task_reward) AS completedTaskReward FROM novice_award_day_task WHERE day_mode=:dayMode AND task_receive=1")
    fun observeCompletedTaskReward(dayMode: Int): Flow<Int?>

    /**
     * Matches the row by its primary key id.
     */
    @Update
    suspend fun update(task: BriveLinDayTask)
}
