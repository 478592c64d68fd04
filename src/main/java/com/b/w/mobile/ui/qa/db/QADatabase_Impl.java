/*
 * Room database implementation with schema version 1 that exposes one lazily created QaDao per
 * database object. createOpenHelper wraps a RoomOpenHelper delegate in the configured SQLite
 * open-helper factory. The delegate's hooks create and drop tables, forward lifecycle events to
 * the registered callbacks in order, record the opened connection for the invalidation tracker,
 * and check the stored table against an expected description. All SQL text and table names are
 * produced at runtime by StringDecoder.
 */
package com.b.w.mobile.ui.qa.db;

import qa.QaDao;
import app.qa.RecordDaoImpl;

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

public final class QADatabase_Impl extends QADatabase {
	/**
	 * Cached DAO. It is volatile so that the unlocked first check in qaDao sees a fully
	 * constructed instance published by another thread.
	 */
	public volatile QaDao questionDao;

	@Override
	public QaDao qaDao() {
		// Double-checked locking. Once the DAO is set, the fast path skips the lock, and the
		// second check inside the lock stops two racing threads from each creating a
		// RecordDaoImpl.
		if (questionDao != null) {
			return questionDao;
		}
		synchronized (this) {
			if (questionDao == null) {
				questionDao = new RecordDaoImpl(this);
			}
			return questionDao;
		}
	}

	@Override
	public void clearAllTables() {
		// Throws if called on the main thread, unless the database was built to allow main-thread
		// queries.
		super.assertNotMainThread();
		SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
		try {
			super.beginTransaction();
			// Runs the decoded statement inside Room's transaction, so the statement commits only
			// if it completes.
			db.execSQL(StringDecoder.decode("", ""));
			super.setTransactionSuccessful();
		} finally {
			// The finally block runs even when the statement throws. It ends the transaction, runs
			// a decoded query and closes its cursor at once, and then runs a last statement only
			// when the connection is no longer inside a transaction. For example, that last
			// statement is skipped when clearAllTables is called inside an outer transaction.
			super.endTransaction();
			db.query(StringDecoder.decode("", "")).close();
			if (!db.inTransaction()) {
				db.execSQL(StringDecoder.decode("", ""));
			}
		}
	}

	@Override
	public InvalidationTracker createInvalidationTracker() {
		// Both maps are empty, so there are no shadow tables or views, and the tracker watches
		// only the table named in the last argument.
		HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
		HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
		return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode("", ""));
	}

	@Override
	public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
		// Delegate(1) sets the schema version that the open helper compares with the version
		// stored in the database file.
		RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
			@Override
			public void createAllTables(SupportSQLiteDatabase _db) {
				_db.execSQL(StringDecoder.decode("", ""));
				_db.execSQL(StringDecoder.decode("", ""));
				_db.execSQL(StringDecoder.decode("", ""));
			}

			@Override
			public void dropAllTables(SupportSQLiteDatabase _db) {
				_db.execSQL(StringDecoder.decode("", ""));
				// Each hook guards against a null callback list, then notifies the callbacks by
				// index in registration order.
				if (QADatabase_Impl.this.mCallbacks != null) {
					for (int _i = 0, _size = QADatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
						QADatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
					}
				}
			}

			@Override
			public void onCreate(SupportSQLiteDatabase _db) {
				if (QADatabase_Impl.this.mCallbacks != null) {
					for (int _i = 0, _size = QADatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
						QADatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
					}
				}
			}

			@Override
			public void onOpen(SupportSQLiteDatabase _db) {
				// Stores the connection before initialising the tracker, which sets itself up on
				// that same connection. The callbacks run last, so they see a ready database.
				QADatabase_Impl.this.mDatabase = _db;
				QADatabase_Impl.this.internalInitInvalidationTracker(_db);
				if (QADatabase_Impl.this.mCallbacks != null) {
					for (int _i = 0, _size = QADatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
						QADatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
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
			public RoomOpenHelper.ValidationResult onValidateSchema(
					SupportSQLiteDatabase _db) {
				// Expected table description: four columns, all not-null. The first column has
				// primary-key position 1 and the other three have 0, and there are no foreign keys
				// or indices.
				final HashMap<String, TableInfo.Column> _columnsQa = new HashMap<String, TableInfo.Column>(4);
				_columnsQa.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsQa.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsQa.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				_columnsQa.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
				final HashSet<TableInfo.ForeignKey> _foreignKeysQa = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesQa = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoQa = new TableInfo(StringDecoder.decode("", ""), _columnsQa, _foreignKeysQa, _indicesQa);
				// Reads the actual table from the file and compares it with the expected
				// description. On any difference, the result is invalid and its message lists the
				// expected description followed by the one found, and the open fails.
				final TableInfo _existingQa = TableInfo.read(_db, StringDecoder.decode("", ""));
				if (!_infoQa.equals(_existingQa)) {
					return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("", "") + _infoQa + StringDecoder.decode("", "") + _existingQa);
				}
				return new RoomOpenHelper.ValidationResult(true, null);
			}
		}, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		// Passes the RoomOpenHelper as the SQLite callback, so the factory's helper drives table
		// creation, upgrade and open through the delegate above.
		final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build();
		final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
		return _helper;
	}

	@Override
	public List<Migration> getAutoMigrations(
			@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
		// Declares no auto-migrations, so the specs map is not used.
		return Arrays.asList();
	}

	@Override
	public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
		return new HashSet<Class<? extends AutoMigrationSpec>>();
	}

	@Override
	public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
		final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
		// QaDao is registered with an empty list, meaning it needs no type converters.
		_typeConvertersMap.put(QaDao.class, Collections.emptyList());
		return _typeConvertersMap;
	}
}
