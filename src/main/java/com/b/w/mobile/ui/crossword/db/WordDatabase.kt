/*
 * Declares a Room database over the WordEntity table at schema version 1, with its queries going
 * through WordDao.
 */
package com.b.w.mobile.ui.crossword.db

import app.room.query.WordDao
import dictionary.WordEntity
import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [WordEntity::class], version = 1, exportSchema = false)
abstract class WordDatabase : RoomDatabase() {
    abstract fun getWordDao(): WordDao
}
