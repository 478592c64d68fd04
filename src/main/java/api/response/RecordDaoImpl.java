/*
 * Persists WithdrawItem rows through Room: the constructor builds three statement adapters that
 * bind an item's fields (or only its id) to SQL text obtained from StringDecoder, and insert,
 * delete and update run those adapters inside a write transaction through CoroutinesRoom. Two read
 * paths map cursor rows back to WithdrawItem in the same way: getAllItems returns a Flow that
 * re-runs its query whenever the observed table changes, and findByFlag runs a one-shot blocking
 * query. Booleans are stored as 1 or 0, and a null flag is stored as SQL NULL.
 */
package api.response;

import app.strings.StringDecoder;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class RecordDaoImpl implements WithdrawItemDao {
    /**
     * Every adapter and query below uses this database, and each write begins and ends its
     * transaction on it.
     */
    public final RoomDatabase database;

    /**
     * Binds all ten columns by position, so the parameter order here must match the column order
     * in the decoded insert text.
     */
    public final EntityInsertionAdapter<WithdrawItem> insertionAdapter;

    /**
     * Binds only the id, so a delete matches by key alone and the item's other field values play
     * no part.
     */
    public final EntityDeletionOrUpdateAdapter<WithdrawItem> deletionAdapter;

    public final EntityDeletionOrUpdateAdapter<WithdrawItem> updateAdapter;

    /**
     * Each adapter is created once per DAO instance and reused by every later call, so the SQL
     * each createQuery returns is fixed for that adapter.
     */
    public RecordDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<WithdrawItem>(__db) {
            @Override
            public String createQuery() {
                return StringDecoder.decode("",
                        "");
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final WithdrawItem value) {
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.rate);
                stmt.bindLong(3, value.cashVisible);
                // A null flag has to go through bindNull, because
                // SupportSQLiteStatement.bindString rejects a null value with an exception.
                if (value.flag == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.flag);
                }
                stmt.bindLong(5, value.level);
                stmt.bindLong(6, value.needViewCount);
                final int _tmp;
                // SQLite has no boolean type, so true is stored as 1 and false as 0; both read
                // paths convert any nonzero value back to true.
                _tmp = value.novice ? 1 : 0;
                stmt.bindLong(7, _tmp);
                final int _tmp_1;
                _tmp_1 = value.huge ? 1 : 0;
                stmt.bindLong(8, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.mirage ? 1 : 0;
                stmt.bindLong(9, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.rare ? 1 : 0;
                stmt.bindLong(10, _tmp_3);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<WithdrawItem>(__db) {
            @Override
            public String createQuery() {
                return StringDecoder.decode("",
                        "");
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final WithdrawItem value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<WithdrawItem>(__db) {
            @Override
            public String createQuery() {
                return StringDecoder.decode("",
                        "");
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final WithdrawItem value) {
                // Positions 1 to 10 carry the new column values in the same order as the insert
                // binding, including id itself.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.rate);
                stmt.bindLong(3, value.cashVisible);
                if (value.flag == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.flag);
                }
                stmt.bindLong(5, value.level);
                stmt.bindLong(6, value.needViewCount);
                final int _tmp;
                _tmp = value.novice ? 1 : 0;
                stmt.bindLong(7, _tmp);
                final int _tmp_1;
                _tmp_1 = value.huge ? 1 : 0;
                stmt.bindLong(8, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.mirage ? 1 : 0;
                stmt.bindLong(9, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.rare ? 1 : 0;
                stmt.bindLong(10, _tmp_3);
                // The id is bound again after the ten column values, at position 11, to select
                // which row the update changes.
                stmt.bindLong(11, value.id);
            }
        };
    }

    @Override
    public Object insert(final WithdrawItem item, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    insertionAdapter.insert(item);
                    // This line is reached only if the insert did not throw; otherwise
                    // endTransaction in the finally block rolls the work back and the exception
                    // reaches the caller's coroutine.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object delete(final WithdrawItem item, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // delete and update differ only in which adapter they call; handle runs that
                    // adapter's statement for this one item.
                    deletionAdapter.handle(item);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object update(final WithdrawItem item, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    updateAdapter.handle(item);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Flow<List<WithdrawItem>> getAllItems() {
        StringDecoder.decode("",
                "");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(StringDecoder.decode("",
                ""), 0);
        // createFlow watches the listed table and calls call() again on each invalidation, so one
        // acquired query object serves every emission.
        return CoroutinesRoom.createFlow(database, false, new String[] {StringDecoder.decode("",
                "")}, new Callable<List<WithdrawItem>>() {
            @Override
            public void finalize() {
                // The statement is reused for every emission, so it is released only when this
                // callable is finalized, and not after each query as in findByFlag.
                _statement.release();
            }

            @Override
            public List<WithdrawItem> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // getColumnIndexOrThrow throws if the result has no column with that name; it
                    // does not return -1, which would lead to reads from a wrong index.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    final int _cursorIndexOfCashVisible = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    final int _cursorIndexOfNeedViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    final int _cursorIndexOfNovice = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    final int _cursorIndexOfHuge = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    final int _cursorIndexOfMirage = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    final int _cursorIndexOfRare = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    // The list is sized to the row count up front, and an empty result gives an
                    // empty list rather than null.
                    final List<WithdrawItem> _result = new ArrayList<WithdrawItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final WithdrawItem _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpRate;
                        _tmpRate = _cursor.getInt(_cursorIndexOfRate);
                        final int _tmpCashVisible;
                        _tmpCashVisible = _cursor.getInt(_cursorIndexOfCashVisible);
                        final String _tmpFlag;
                        // Mirrors the bind side, so a SQL NULL comes back as a null flag.
                        if (_cursor.isNull(_cursorIndexOfFlag)) {
                            _tmpFlag = null;
                        } else {
                            _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
                        }
                        final int _tmpLevel;
                        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
                        final int _tmpNeedViewCount;
                        _tmpNeedViewCount = _cursor.getInt(_cursorIndexOfNeedViewCount);
                        final boolean _tmpNovice;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfNovice);
                        // Any nonzero stored value reads as true: 1 gives true, 0 gives false, and
                        // 2 would also give true.
                        _tmpNovice = _tmp != 0;
                        final boolean _tmpHuge;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfHuge);
                        _tmpHuge = _tmp_1 != 0;
                        final boolean _tmpMirage;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfMirage);
                        _tmpMirage = _tmp_2 != 0;
                        final boolean _tmpRare;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfRare);
                        _tmpRare = _tmp_3 != 0;
                        // Arguments are passed in the order of WithdrawItem's constructor
                        // parameters; swapping two int columns would still compile but would put
                        // values in the wrong fields.
                        _item = new WithdrawItem(_tmpId, _tmpRate, _tmpCashVisible, _tmpFlag, _tmpLevel, _tmpNeedViewCount, _tmpNovice, _tmpHuge, _tmpMirage, _tmpRare);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public List<WithdrawItem> findByFlag(final String flag) {
        StringDecoder.decode("",
                "");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(StringDecoder.decode("",
                ""), 1);
        // Index 1 is the query's only placeholder, which matches the argument count of 1 passed to
        // acquire.
        int _argIndex = 1;
        // A null flag binds SQL NULL; whether that matches any rows depends on how the decoded
        // query compares the value.
        if (flag == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, flag);
        }
        // Throws when called from a suspending transaction's context, because this query blocks
        // the thread instead of suspending.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
            final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
            final int _cursorIndexOfCashVisible = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
            final int _cursorIndexOfNeedViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
            final int _cursorIndexOfNovice = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
            final int _cursorIndexOfHuge = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
            final int _cursorIndexOfMirage = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
            final int _cursorIndexOfRare = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
            final List<WithdrawItem> _result = new ArrayList<WithdrawItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final WithdrawItem _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpRate;
                _tmpRate = _cursor.getInt(_cursorIndexOfRate);
                final int _tmpCashVisible;
                _tmpCashVisible = _cursor.getInt(_cursorIndexOfCashVisible);
                final String _tmpFlag;
                if (_cursor.isNull(_cursorIndexOfFlag)) {
                    _tmpFlag = null;
                } else {
                    _tmpFlag = _cursor.getString(_cursorIndexOfFlag);
                }
                final int _tmpLevel;
                _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
                final int _tmpNeedViewCount;
                _tmpNeedViewCount = _cursor.getInt(_cursorIndexOfNeedViewCount);
                final boolean _tmpNovice;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfNovice);
                _tmpNovice = _tmp != 0;
                final boolean _tmpHuge;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfHuge);
                _tmpHuge = _tmp_1 != 0;
                final boolean _tmpMirage;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfMirage);
                _tmpMirage = _tmp_2 != 0;
                final boolean _tmpRare;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfRare);
                _tmpRare = _tmp_3 != 0;
                _item = new WithdrawItem(_tmpId, _tmpRate, _tmpCashVisible, _tmpFlag, _tmpLevel, _tmpNeedViewCount, _tmpNovice, _tmpHuge, _tmpMirage, _tmpRare);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Released right after its single use so that Room can pool the query object; it must
            // not be touched after this point.
            _statement.release();
        }
    }

    /**
     * Returns the shared immutable empty list, so callers cannot add to it.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }

    /**
     * These static accessors read the final fields of the given instance, and a null dao throws
     * NullPointerException.
     */
    public static RoomDatabase getDatabase(RecordDaoImpl dao) {
        return dao.database;
    }

    public static EntityDeletionOrUpdateAdapter getDeletionAdapter(RecordDaoImpl dao) {
        return dao.deletionAdapter;
    }

    public static EntityInsertionAdapter getInsertionAdapter(RecordDaoImpl dao) {
        return dao.insertionAdapter;
    }

    public static EntityDeletionOrUpdateAdapter getUpdateAdapter(RecordDaoImpl dao) {
        return dao.updateAdapter;
    }
}
