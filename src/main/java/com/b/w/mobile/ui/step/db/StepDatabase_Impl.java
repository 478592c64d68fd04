/*
 * Implements the step database: it hands out one lazily built DAO, and supplies the open helper
 * through which the database is created, opened, migrated and checked. The anonymous delegate
 * inside createOpenHelper receives the lifecycle events for schema version 1. It runs its
 * statements, stores the opened database, starts the invalidation tracker, and passes each event
 * to every registered callback through the static accessors. Schema validation compares one
 * expected three-column table against what the file actually holds. clearAllTables empties data
 * inside a transaction and finishes with follow-up statements on the writable database.
 */
package com.b.w.mobile.ui.step.db;

import app.step.db.StepDao;
import app.step.db.StepDaoImpl;

import app.strings.StringDecoder;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StepDatabase_Impl extends StepDatabase {
    /**
     * Volatile, so that a DAO published inside the synchronized block in appStepDao is seen fully
     * built by threads that read it without the lock.
     */
    public volatile StepDao stepDao;

    // Accessors to the database's protected state, used by the open-helper delegate.
    public static List callbacksForDropCheck(StepDatabase_Impl stepDatabase_Impl) {
        // All seven callback accessors return the same mCallbacks list, which may be null; the
        // Check/Size/Get split only matches the separate call sites in the delegate.
        return stepDatabase_Impl.mCallbacks;
    }

    public static List callbacksForDropSize(StepDatabase_Impl stepDatabase_Impl) {
        return stepDatabase_Impl.mCallbacks;
    }

    public static List callbacksForOpenGet(StepDatabase_Impl stepDatabase_Impl) {
        return stepDatabase_Impl.mCallbacks;
    }

    public static List callbacksForDropGet(StepDatabase_Impl stepDatabase_Impl) {
        return stepDatabase_Impl.mCallbacks;
    }

    public static List callbacksForCreateCheck(StepDatabase_Impl stepDatabase_Impl) {
        return stepDatabase_Impl.mCallbacks;
    }

    public static List callbacksForCreateSize(StepDatabase_Impl stepDatabase_Impl) {
        return stepDatabase_Impl.mCallbacks;
    }

    public static List callbacksForCreateGet(StepDatabase_Impl stepDatabase_Impl) {
        return stepDatabase_Impl.mCallbacks;
    }

    public static SupportSQLiteDatabase setDatabase(StepDatabase_Impl stepDatabase_Impl, SupportSQLiteDatabase supportSQLiteDatabase) {
        // Returns its argument unchanged so a caller can assign and use the database in one
        // expression.
        stepDatabase_Impl.mDatabase = supportSQLiteDatabase;
        return supportSQLiteDatabase;
    }

    public static void initInvalidationTracker(StepDatabase_Impl stepDatabase_Impl, SupportSQLiteDatabase supportSQLiteDatabase) {
        stepDatabase_Impl.internalInitInvalidationTracker(supportSQLiteDatabase);
    }

    public static List callbacksForOpenCheck(StepDatabase_Impl stepDatabase_Impl) {
        return stepDatabase_Impl.mCallbacks;
    }

    public static List callbacksForOpenSize(StepDatabase_Impl stepDatabase_Impl) {
        return stepDatabase_Impl.mCallbacks;
    }

    @Override // com.b.w.mobile.ui.step.db.StepDatabase
    public StepDao appStepDao() {
        StepDao stepDao;
        // The fast path skips the lock once the DAO exists.
        if (this.stepDao != null) {
            return this.stepDao;
        }
        synchronized (this) {
            // The check is repeated under the lock so that two threads racing past the first check
            // still build only one StepDaoImpl.
            if (this.stepDao == null) {
                this.stepDao = new StepDaoImpl(this);
            }
            // The result is copied to a local inside the lock and returned from there, so the
            // field is not read again outside it.
            stepDao = this.stepDao;
        }
        return stepDao;
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so there are no shadow-table or view mappings; observers track only
        // the table names decoded here.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), StringDecoder.decode("", ""));
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 given to Delegate is the schema version; the two strings after the delegate are
        // the identity hashes that RoomOpenHelper compares with the value stored in the file.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL(StringDecoder.decode("", ""));
                _db.execSQL(StringDecoder.decode("", ""));
                _db.execSQL(StringDecoder.decode("", ""));
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL(StringDecoder.decode("", ""));
                // A null list means no callbacks were registered, so the loop is skipped. The size
                // is read once before the loop.
                if (StepDatabase_Impl.callbacksForDropCheck(StepDatabase_Impl.this) != null) {
                    int size = StepDatabase_Impl.callbacksForDropSize(StepDatabase_Impl.this).size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) StepDatabase_Impl.callbacksForDropGet(StepDatabase_Impl.this).get(i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase _db) {
                // Runs after createAllTables on a fresh database, so callbacks see the tables
                // already created.
                if (StepDatabase_Impl.callbacksForCreateCheck(StepDatabase_Impl.this) != null) {
                    int size = StepDatabase_Impl.callbacksForCreateSize(StepDatabase_Impl.this).size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) StepDatabase_Impl.callbacksForCreateGet(StepDatabase_Impl.this).get(i)).onCreate(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database must be stored and the tracker started before the callbacks run, so
                // any callback that queries through this instance finds it open and tracked.
                StepDatabase_Impl.setDatabase(StepDatabase_Impl.this, _db);
                StepDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (StepDatabase_Impl.callbacksForOpenCheck(StepDatabase_Impl.this) != null) {
                    int size = StepDatabase_Impl.callbacksForOpenSize(StepDatabase_Impl.this).size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) StepDatabase_Impl.callbacksForOpenGet(StepDatabase_Impl.this).get(i)).onOpen(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Clears the sync triggers before migrations run; onPostMigrate has nothing to
                // restore.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The expected column map has three entries. The first is nullable and at
                // primary-key position 1; the other two are not null and are not part of the key.
                HashMap<String, TableInfo.Column> _columnsStep = new HashMap<>(3);
                _columnsStep.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 1, null, 1));
                _columnsStep.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, 1));
                _columnsStep.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysStep = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesStep = new HashSet<>(0);
                TableInfo _infoStep = new TableInfo(StringDecoder.decode("", ""), _columnsStep, _foreignKeysStep, _indicesStep);
                // Reads the table's actual layout from the open file for an exact comparison,
                // which covers columns, foreign keys and indices. Both expected sets are empty
                // here.
                TableInfo _existingStep = TableInfo.read(_db, StringDecoder.decode("", ""));
                if (!_infoStep.equals(_existingStep)) {
                    // On a mismatch, the message joins the expected and found table descriptions,
                    // and RoomOpenHelper treats the false result as a failed validation.
                    return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("", "") + _infoStep + StringDecoder.decode("", "") + _existingStep);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // openHelper is registered as the SQLite callback, so the framework's create, upgrade and
        // open events reach the delegate above.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Returns an empty list, so no automatic migrations are supplied.
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // StepDao is listed with an empty list, meaning it needs no type converters.
        _typeConvertersMap.put(StepDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws if called on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL(StringDecoder.decode("", ""));
            // Without this call, endTransaction rolls the statement back.
            super.setTransactionSuccessful();
        } finally {
            // The finally block always ends the transaction, even when the statement throws,
            // before the follow-up work runs.
            super.endTransaction();
            // The query's cursor is closed at once; only the statement's side effect is used.
            _db.query(StringDecoder.decode("", "")).close();
            // The final statement runs only when no enclosing transaction is still open on this
            // connection.
            if (!_db.inTransaction()) {
                _db.execSQL(StringDecoder.decode("", ""));
            }
        }
    }
}
