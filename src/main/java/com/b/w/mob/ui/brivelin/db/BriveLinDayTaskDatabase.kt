/*
 * Room database version 1 with a single entity table of NoviceAwardDayTask rows, reached through
 * its DAO. No schema file is exported.
 */
package com.b.w.mob.ui.brivelin.db

import androidx.room.Database
import androidx.room.RoomDatabase
import dao.NoviceAwardDayTask
import app.db.dao.BriveLinDayTaskDao

@Database(entities = [NoviceAwardDayTask::class], version = 1, exportSchema = false)
abstract class BriveLinDayTaskDatabase : RoomDatabase() {
    abstract fun getDayTaskDao(): BriveLinDayTaskDao
}
