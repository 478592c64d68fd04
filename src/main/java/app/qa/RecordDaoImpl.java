/*
 * Runs one parameterised Room query for an integer id and turns each resulting row into a
 * QuestionAnswer built from four columns found by name. The cursor and the pooled query are
 * acquired on each call and released in a finally block, so callers get a fully built list with no
 * resources left open.
 */
package app.qa;

import app.strings.StringDecoder;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"LocalVariableHidesMemberVariable", "unchecked"})
public final class RecordDaoImpl implements RecordDao {
  public final RoomDatabase database;

  public RecordDaoImpl(final RoomDatabase _db) {
    this.database = _db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<QuestionAnswer> findQuestionAnswerById(final int id) {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    // Acquires a pooled statement sized for one argument; it must be released after use, which the
    // finally block does even when mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Throws if called from inside a suspending transaction, which keeps this blocking read out of
    // coroutine transactions.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are resolved once before the loop, and a missing column throws instead of
      // reading a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfAnswerCorrect = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfAnswerIncorrect = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      // The list is sized to the row count, so zero matching rows give an empty list, never null.
      final List<QuestionAnswer> _result = new ArrayList<QuestionAnswer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionAnswer _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpQuestion;
        // Each text column is checked for SQL NULL so that a null field reaches QuestionAnswer as
        // Java null.
        if (_cursor.isNull(_cursorIndexOfQuestion)) {
          _tmpQuestion = null;
        } else {
          _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        }
        final String _tmpAnswerCorrect;
        if (_cursor.isNull(_cursorIndexOfAnswerCorrect)) {
          _tmpAnswerCorrect = null;
        } else {
          _tmpAnswerCorrect = _cursor.getString(_cursorIndexOfAnswerCorrect);
        }
        final String _tmpAnswerIncorrect;
        if (_cursor.isNull(_cursorIndexOfAnswerIncorrect)) {
          _tmpAnswerIncorrect = null;
        } else {
          _tmpAnswerIncorrect = _cursor.getString(_cursorIndexOfAnswerIncorrect);
        }
        _item = new QuestionAnswer(_tmpId,_tmpQuestion,_tmpAnswerCorrect,_tmpAnswerIncorrect);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
