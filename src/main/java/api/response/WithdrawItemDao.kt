/*
 * Room access to the withdraw_item_2 table: suspend insert, update and delete of WithdrawItem
 * rows, a Flow of every row, and a lookup by flag that is not suspend and so blocks its caller.
 */
package api.response

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface WithdrawItemDao {
    @Insert
    suspend fun insert(withdrawItem: WithdrawItem)

    @Update
    suspend fun update(withdrawItem: WithdrawItem)

    @Delete
    suspend fun delete(withdrawItem: WithdrawItem)

    @Query(value = "SELECT * FROM withdraw_item_2")
    fun getAllItems(): Flow<MutableList<WithdrawItem>>

    @Query("SELECT * FROM withdraw_item_2 WHERE flag=:flag")
    fun findByFlag(flag: String): MutableList<WithdrawItem>
}
