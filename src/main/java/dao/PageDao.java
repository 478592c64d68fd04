/*
 * Provides three operations over one RoomDatabase. One is a write that binds an integer to a
 * reusable shared statement and runs it as an update or delete inside a transaction. The other two
 * are reads that bind an integer, run a query and map every row into a GroupMessage. The shared
 * statement is created in the constructor, and each use of it must pair acquire with release. Both
 * reads resolve seven column indices by name before iterating, read every column as nullable, and
 * free the cursor and statement in finally blocks.
 */
package dao;

import app.chat.GroupMessage;

import app.strings.StringDecoder;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PageDao implements PageQueries {
  public final RoomDatabase db;

  /**
   * Compiled once and reused across findById calls; Room hands out the cached statement when it is
   * free and a new one otherwise, so every acquire must be matched by release.
   */
  public final SharedSQLiteStatement sharedStatement;

  public PageDao(RoomDatabase db) {
    this.db = db;
    // Room calls createQuery when it compiles the statement on acquire, not when this object is
    // constructed.
    this.sharedStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        StringDecoder.decode("", "");
        final String _query = StringDecoder.decode("", "");
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void findById(final int id) {
    // Checked before acquiring, so a rejected call never holds the shared statement.
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = sharedStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    // The update runs in its own transaction; setTransactionSuccessful is reached only if
    // executeUpdateDelete does not throw, otherwise endTransaction rolls the change back.
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released after the transaction ends, so the next caller can reuse the compiled statement.
      sharedStatement.release(_stmt);
    }
  }

  @Override
  public List<GroupMessage> findPages(final int pageNumber) {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pageNumber);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Indices are resolved once by column name, and getColumnIndexOrThrow throws before any row
      // is read if the result lacks one of these seven columns.
      final int _cursorIndexOfPageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfPageCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfDenominations = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfDates = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      // Sized from the row count; three rows give three GroupMessage entries in cursor order, and
      // zero rows give an empty list rather than null.
      final List<GroupMessage> _result = new ArrayList<GroupMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupMessage _item;
        final Integer _tmpNumber;
        // Numeric columns are boxed as Integer so that a SQL NULL can be kept as null.
        if (_cursor.isNull(_cursorIndexOfPageNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getInt(_cursorIndexOfPageNumber);
        }
        final Integer _tmpPageCode;
        if (_cursor.isNull(_cursorIndexOfPageCode)) {
          _tmpPageCode = null;
        } else {
          _tmpPageCode = _cursor.getInt(_cursorIndexOfPageCode);
        }
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfMessageType);
        }
        final String _tmpSender;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpSender = null;
        } else {
          _tmpSender = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfDenominations)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfDenominations);
        }
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDates)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDates);
        }
        final String _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfPicture)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getString(_cursorIndexOfPicture);
        }
        // Arguments go into the seven-argument constructor by position, so the order of these
        // values, not the local variable names, decides which GroupMessage field each column
        // fills.
        _item = new GroupMessage(_tmpNumber,_tmpPageCode,_tmpType,_tmpSender,_tmpMessage,_tmpDate,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GroupMessage> findPageDetails(final int pageId) {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pageId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Reads a different set of seven columns from findPages but maps them into the same
      // GroupMessage shape, so adding or reordering a column here must keep the constructor order
      // in step.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfTranslation = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfVocabulary = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfGrammar = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final List<GroupMessage> _result = new ArrayList<GroupMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupMessage _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final Integer _tmpNumber;
        if (_cursor.isNull(_cursorIndexOfChapterNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getInt(_cursorIndexOfChapterNumber);
        }
        final Integer _tmpPageId;
        if (_cursor.isNull(_cursorIndexOfPageId)) {
          _tmpPageId = null;
        } else {
          _tmpPageId = _cursor.getInt(_cursorIndexOfPageId);
        }
        final String _tmpSender;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpSender = null;
        } else {
          _tmpSender = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfTranslation)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfTranslation);
        }
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfVocabulary)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfVocabulary);
        }
        final String _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfGrammar)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getString(_cursorIndexOfGrammar);
        }
        // The first three columns fill the Integer slots and the last four fill the String slots,
        // matching the positional layout used in findPages.
        _item = new GroupMessage(_tmpId,_tmpNumber,_tmpPageId,_tmpSender,_tmpMessage,_tmpDate,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Reached even when a column lookup throws, so neither the cursor nor the pooled statement
      // is left open.
      _cursor.close();
      _statement.release();
    }
  }
}
