package app.step.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/**
 * 步数数据库操作
 */
@Dao
interface StepDao {

    @Insert
    fun insert(stepData: StepData)

    @Query("SELECT steps FROM step WHERE day=:day")
    fun getStepsForDay(day: Long): List<Int>

    @Query("SELECT steps FROM step WHERE day IN (:days)")
    fun getStepsForDays(vararg days: Long): List<Int>

    @Query("UPDATE step SET steps=:steps WHERE day=:day")
    fun updateSteps(day: Long, steps: Int)

    @Query("SELECT steps FROM step")
    fun getAllSteps(): List<Int>
}

/** Saves [steps] as the count of [day]: updates the day's row, or inserts it when there is none. */
fun StepDao.upsert(day: Long, steps: Int) {
    if (getStepsForDay(day).isEmpty()) insert(StepData(day = day, steps = steps)) else updateSteps(day, steps)
}
