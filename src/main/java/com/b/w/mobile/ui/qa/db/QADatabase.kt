/*
 * Room database holding only QuestionAnswer rows, at schema version 1 with no exported schema.
 */
package com.b.w.mobile.ui.qa.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.qa.QuestionAnswer
import app.qa.QuestionAnswerDao

@Database(entities = [QuestionAnswer::class], version = 1, exportSchema = false)
abstract class QADatabase : RoomDatabase() {
    /**
     * Each read calls qaDao() afresh.
     */
    val qaDao: QuestionAnswerDao
        get() = qaDao()

    /** Implemented by the committed QADatabase_Impl. */
    abstract fun qaDao(): qa.QaDao
}
