/*
 * Room DAO selecting idiom_bank rows by id; no match gives an empty list.
 */
package app.room.query

import androidx.room.Dao
import androidx.room.Query

@Dao
interface IdiomDao {
    @Query("SELECT * FROM idiom_bank WHERE id=:id")
    fun findById(id: Int): List<Idiom>
}
