package qa

import app.qa.QuestionAnswerDao

/** The quiz DAO type QADatabase_Impl hands out. */
interface QaDao : QuestionAnswerDao
