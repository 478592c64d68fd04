/*
 * Room database over the StepData table whose stepDao accessor forwards to the abstract
 * appStepDao, so callers obtain the DAO through one method.
 */
package com.b.w.mobile.ui.step.db

import app.step.db.StepDao
import app.step.db.StepData
import AnnotationMarkers.NonNull2
import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Changing StepData's columns requires raising version and supplying a migration, since Room
 * checks the stored schema against this at open.
 */
@Database(entities = [StepData::class], exportSchema = false, version = 1)
abstract class StepDatabase : RoomDatabase() {
    @NonNull2
    fun stepDao(): StepDao = appStepDao()

    /** Implemented by the committed StepDatabase_Impl. */
    abstract fun appStepDao(): StepDao
}
