/*
 * Room query interface for fetching questions by primary key.
 */
package app.qa

import androidx.room.Dao
import androidx.room.Query

@Dao
interface QuestionAnswerDao {
    /**
     * Returns an empty list when no row matches.
     */
    @Query("SELECT * FROM question_answer WHERE id=:id")
    fun findQuestionAnswerById(id: Int): List<QuestionAnswer>
}
