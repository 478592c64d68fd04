/*
 * Declares a Room database over the IdiomEntity table at schema version 1, with its queries going
 * through IdiomDao.
 */
package com.b.w.mobile.ui.crossword.db

import app.room.query.IdiomDao
import dictionary.IdiomEntity
import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [IdiomEntity::class], version = 1, exportSchema = false)
abstract class IdiomDatabase : RoomDatabase() {
    abstract fun getIdiomDao(): IdiomDao
}
