package qa

import androidx.room.Dao
import app.qa.QuestionAnswerDao

/** The quiz DAO type QADatabase_Impl hands out. */
@Dao
interface QaDao : QuestionAnswerDao
