package app.step.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 步数Entity
 */
@Entity(tableName = "step")
data class StepData(
    @PrimaryKey(autoGenerate = true)
    val id: Int? = null,
    val day: Long,
    val steps: Int
)
