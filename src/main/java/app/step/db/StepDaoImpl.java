/*
 * Stores step data in a Room database: it inserts StepData rows, overwrites the step count for a
 * given day, and reads step counts for one day, for a set of days, or for all rows. Writes run
 * inside explicit transactions that commit only if setTransactionSuccessful is reached. Reads
 * acquire a pooled query, map column 0 of each row to an Integer, and release the cursor and the
 * query in finally. The insertion adapter and the update statement are built once in the
 * constructor and reused on every call.
 */
package app.step.db;

import app.strings.StringDecoder;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"LocalVariableHidesMemberVariable", "unchecked"})
public final class StepDaoImpl implements StepDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<StepData> insertionAdapter;

  public final SharedSQLiteStatement updateStatement;

  public StepDaoImpl(final RoomDatabase _db) {
    this.database = _db;
    // Binds a StepData into the insert statement in a fixed slot order of id, day and steps, and
    // that order must match the placeholders of the query it returns.
    this.insertionAdapter = new EntityInsertionAdapter<StepData>(_db) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("", "");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StepData value) {
        // A null id is bound as SQL NULL rather than unboxed, because unboxing it would throw a
        // NullPointerException.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getDay());
        stmt.bindLong(3, value.getSteps());
      }
    };
    // This shared statement is compiled once and reused, so each acquire must be paired with a
    // release.
    this.updateStatement = new SharedSQLiteStatement(_db) {
      @Override
      public String createQuery() {
        final String _query = StringDecoder.decode("", "");
        return StringDecoder.decode("", "");
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final StepData stepData) {
    database.assertNotSuspendingTransaction();
    // If insert throws, endTransaction runs without the success mark and the transaction is rolled
    // back.
    database.beginTransaction();
    try {
      insertionAdapter.insert(stepData);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateSteps(final long day, final int steps) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateStatement.acquire();
    int _argIndex = 1;
    // Slot 1 takes the new step count and slot 2 takes the day, so steps is bound before day.
    _stmt.bindLong(_argIndex, steps);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, day);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Releasing after endTransaction returns the statement for the next call even when the
      // update throws.
      updateStatement.release(_stmt);
    }
  }

  @Override
  public List<Integer> getStepsForDay(final long day) {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, day);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        final int _tmp;
        // Only the first column is read, so each row adds one Integer to the list.
        _tmp = _cursor.getInt(0);
        _item = _tmp;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Integer> getStepsForDays(final long... days) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(StringDecoder.decode("", ""));
    final int _inputSize = days.length;
    // Adds one placeholder per day; for three days it writes three comma-separated markers, and
    // _argCount becomes 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(StringDecoder.decode("", ""));
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the days in array order to slots 1 through n, matching the placeholders written above.
    for (long _item : days) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item_1;
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _item_1 = _tmp;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Integer> getAllSteps() {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    // Zero arguments, because this query binds nothing.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _item = _tmp;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
