/*
 * Room database implementation with one table at schema version 1. createOpenHelper wraps a
 * RoomOpenHelper delegate that creates, drops and validates that table, and hands it to the
 * configured helper factory. onOpen stores the opened database in mDatabase before the
 * invalidation tracker starts. The DAO is created lazily, once, and shared by all callers.
 */
package com.b.w.mobile.ui.core.wallet;

import api.response.RecordDaoImpl;
import api.response.WithdrawItemDao;

import app.strings.StringDecoder;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class WithdrawItemDatabase_Impl extends WithdrawItemDatabase {
  // Volatile so the unlocked read in getWithdrawItemDao sees a fully built instance published by
  // another thread.
  public volatile WithdrawItemDao _withdrawItemDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) sets the schema version Room compares with the stored one. The two strings
    // passed after the delegate are the schema hashes Room checks on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The three statements run in order when the database file is first created.
        _db.execSQL(StringDecoder.decode("", ""));
        _db.execSQL(StringDecoder.decode("", ""));
        _db.execSQL(StringDecoder.decode("", ""));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used on destructive migration: the table is dropped, then each registered callback is
        // told.
        _db.execSQL(StringDecoder.decode("", ""));
        // mCallbacks is null when no callbacks were registered, so it is checked before looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is initialised, because the tracker works
        // through this database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 10 matches the ten columns added below.
        final HashMap<String, TableInfo.Column> _columnsTOtherResponses = new HashMap<String, TableInfo.Column>(10);
        // The Column arguments are name, type, notNull, primary-key position, default value and
        // origin. Only this column has position 1, so it alone forms the primary key. The rest use
        // 0.
        _columnsTOtherResponses.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 1, null, 1));
        _columnsTOtherResponses.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, 1));
        _columnsTOtherResponses.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, 1));
        // This is the only column declared nullable (notNull false).
        _columnsTOtherResponses.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0, null, 1));
        _columnsTOtherResponses.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, 1));
        _columnsTOtherResponses.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, 1));
        _columnsTOtherResponses.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, 1));
        _columnsTOtherResponses.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, 1));
        _columnsTOtherResponses.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, 1));
        _columnsTOtherResponses.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, 1));
        // The expected table has no foreign keys and no indices, so the actual table must have
        // none either to match.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTOtherResponses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTOtherResponses = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTOtherResponses = new TableInfo(StringDecoder.decode("", ""), _columnsTOtherResponses, _foreignKeysTOtherResponses, _indicesTOtherResponses);
        // TableInfo.read reads the real schema from disk. Any difference in columns, keys or
        // indices fails validation, with a message holding both the expected and the found
        // description, and Room then refuses to open the database.
        final TableInfo _existingTOtherResponses = TableInfo.read(_db, StringDecoder.decode("", ""));
        if (!_infoTOtherResponses.equals(_existingTOtherResponses)) {
          return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("", "") + _infoTOtherResponses + StringDecoder.decode("", "") + _existingTOtherResponses);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the helper with this database name and the
    // callback above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no shadow tables and no views, so the tracker watches only the one
    // named table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode("", ""));
  }

  @Override
  public void clearAllTables() {
    // Rejects calls made on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Runs the clearing statement inside a transaction so it either commits completely or not at
      // all.
      _db.execSQL(StringDecoder.decode("", ""));
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction always closes, even when the statement
      // throws.
      super.endTransaction();
      // After the transaction ends, a query is run and its cursor closed at once, so no cursor is
      // left open.
      _db.query(StringDecoder.decode("", "")).close();
      // The last statement runs only when no enclosing transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL(StringDecoder.decode("", ""));
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, so its list is empty.
    _typeConvertersMap.put(WithdrawItemDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so the list is empty.
    return Arrays.asList();
  }

  @Override
  public WithdrawItemDao getWithdrawItemDao() {
    // Fast path without the lock once the DAO exists.
    if (_withdrawItemDao != null) {
      return _withdrawItemDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads racing past the first check still create
        // only one RecordDaoImpl.
        if(_withdrawItemDao == null) {
          _withdrawItemDao = new RecordDaoImpl(this);
        }
        return _withdrawItemDao;
      }
    }
  }
}
