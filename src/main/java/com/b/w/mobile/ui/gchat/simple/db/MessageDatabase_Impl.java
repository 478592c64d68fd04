package com.b.w.mobile.ui.gchat.simple.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomSQLiteQuery;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.chat.GroupMessage;
import dao.MessageDao;

/**
 * Room's implementation of [MessageDatabase] (group_message), written by hand as the committed QADatabase_Impl is:
 * this build does not run Room's compiler. The database comes prepopulated from an asset.
 */
public final class MessageDatabase_Impl extends MessageDatabase {
    private volatile MessageDao messageDao;

    @Override
    public MessageDao getMessageDao() {
        if (messageDao != null) return messageDao;
        synchronized (this) {
            if (messageDao == null) messageDao = new MessageDaoImpl(this);
            return messageDao;
        }
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `group_message`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "group_message");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `group_message` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `next` INTEGER, "
                        + "`type` INTEGER, `name` TEXT, `npc_face` TEXT, `desc_text` TEXT, `desc_url` TEXT)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `group_message`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "", "");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(openHelper).build());
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        return Collections.emptyList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        map.put(MessageDao.class, Collections.<Class<?>>emptyList());
        return map;
    }

    /** The two queries of [MessageDao]. */
    static final class MessageDaoImpl implements MessageDao {
        private final RoomDatabase database;

        MessageDaoImpl(RoomDatabase database) {
            this.database = database;
        }

        @Override
        public List<GroupMessage> findById(int id) {
            RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM group_message WHERE _id = ?", 1);
            statement.bindLong(1, id);
            database.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(database, statement, false, null);
            try {
                int cId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                int cNext = CursorUtil.getColumnIndexOrThrow(cursor, "next");
                int cType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int cName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int cFace = CursorUtil.getColumnIndexOrThrow(cursor, "npc_face");
                int cText = CursorUtil.getColumnIndexOrThrow(cursor, "desc_text");
                int cUrl = CursorUtil.getColumnIndexOrThrow(cursor, "desc_url");
                List<GroupMessage> result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    result.add(new GroupMessage(intOrNull(cursor, cId), intOrNull(cursor, cNext), intOrNull(cursor, cType),
                            cursor.isNull(cName) ? null : cursor.getString(cName),
                            cursor.isNull(cFace) ? null : cursor.getString(cFace),
                            cursor.isNull(cText) ? null : cursor.getString(cText),
                            cursor.isNull(cUrl) ? null : cursor.getString(cUrl)));
                }
                return result;
            } finally {
                cursor.close();
                statement.release();
            }
        }

        @Override
        public void updateType(int id, int type) {
            database.assertNotSuspendingTransaction();
            SupportSQLiteStatement statement = database.compileStatement("UPDATE group_message SET type = ? WHERE _id = ?");
            statement.bindLong(1, type);
            statement.bindLong(2, id);
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }

        private static Integer intOrNull(Cursor cursor, int index) {
            return cursor.isNull(index) ? null : cursor.getInt(index);
        }
    }
}
