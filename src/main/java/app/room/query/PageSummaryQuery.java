/*
 * Runs a one-parameter Room query for an integer id and turns each returned row into an Idiom
 * built from an int and two nullable strings. The SQL text and the column names come from
 * StringDecoder. The statement is bound and then executed through DBUtil. The cursor is closed and
 * the statement released in a finally block.
 */
package app.room.query;

import app.strings.StringDecoder;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PageSummaryQuery implements IdiomDao {
  public final RoomDatabase db;

  public PageSummaryQuery(RoomDatabase db) {
    this.db = db;
  }

  /**
   * Returns an empty list because no type converters are needed; every column maps directly to int
   * or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<Idiom> findById(final int id) {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      // The list is sized from the row count; zero rows give an empty list, never null.
      final List<Idiom> _result = new ArrayList<Idiom>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Idiom _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpWord;
        if (_cursor.isNull(_cursorIndexOfWord)) {
          _tmpWord = null;
        } else {
          _tmpWord = _cursor.getString(_cursorIndexOfWord);
        }
        final String _tmpPinyin;
        if (_cursor.isNull(_cursorIndexOfPinyin)) {
          _tmpPinyin = null;
        } else {
          _tmpPinyin = _cursor.getString(_cursorIndexOfPinyin);
        }
        _item = new Idiom(_tmpId,_tmpWord,_tmpPinyin);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when a column lookup throws, so the cursor is closed and the pooled statement is
      // released.
      _cursor.close();
      _statement.release();
    }
  }
}
