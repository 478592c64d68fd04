/*
 * Defines a Room database storing MessageType rows, with Room generating the MessageDao
 * implementation.
 */
package com.b.w.mobile.ui.gchat.simple.db

import entity.MessageType

import dao.MessageDao

import AnnotationMarkers.NonNull2

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Changing MessageType's columns requires raising this version; no schema file is exported.
 */
@Database(entities = [MessageType::class], version = 1, exportSchema = false)
abstract class MessageDatabase : RoomDatabase() {
    @NonNull2
    abstract fun getMessageDao(): MessageDao
}
