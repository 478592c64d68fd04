/*
 * Room DAO whose query returns the word column of word_bank rows matching id, or an empty list
 * when none match.
 */
package app.room.query

import androidx.room.Dao
import androidx.room.Query

@Dao
interface WordDao {

    @Query("SELECT word FROM word_bank WHERE id=:id")
    fun getWords(id:Int):List<String>

}
