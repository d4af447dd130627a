/*
 * Maps HistorySearchData to a three-column table: an autoincrement _id holding key, nullable TEXT
 * and nullable integer TIME. All three fields are object types, so a null in any of them is stored
 * as NULL and read back as null. Positions 0, 1 and 2 tie Properties, the CREATE text, the 1-based
 * bindings and the cursor reads at offset plus position together. AbstractDao calls the binding,
 * reading and key methods on insert, update and load.
 */
package com.app.jiaoji.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.jiaoji.bean.search.HistorySearchData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HISTORY_SEARCH_DATA".
 */
public class HistorySearchDataDao extends AbstractDao<HistorySearchData, Long> {

    public static final String TABLENAME = "HISTORY_SEARCH_DATA";

    /**
     * Properties of entity HistorySearchData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name. Time
         * is a Long, so it may be null, unlike the int columns of the shop tables.
         */
        public final static Property Key = new Property(0, Long.class, "key", true, "_id");
        public final static Property Text = new Property(1, String.class, "text", false, "TEXT");
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
    }

    public HistorySearchDataDao(DaoConfig config) {
        super(config);
    }

    public HistorySearchDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, CREATE fails when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TIME has no NOT NULL, which allows the null Long that bindValues leaves unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_SEARCH_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: key
                "\"TEXT\" TEXT," + // 1: text
                "\"TIME\" INTEGER);"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_SEARCH_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistorySearchData entity) {
        // Every field here can be skipped, so without clearing, a reused statement could keep an
        // earlier entity's text or time.
        stmt.clearBindings();
        Long key = entity.getKey();
        // An unbound key stores NULL, so SQLite assigns the next _id.
        if (key != null) {
            stmt.bindLong(1, key);
        }
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }
        Long time = entity.getTime();
        // A null time stays unbound and is saved as NULL.
        if (time != null) {
            stmt.bindLong(3, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistorySearchData entity) {
        // Lets the Android statement use the shared binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the row. With offset 2, the key is column 2
        // and the time is column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HistorySearchData readEntity(Cursor cursor, int offset) {
        HistorySearchData entity = new HistorySearchData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // key
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // text
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HistorySearchData entity, int offset) {
        // Refills an existing entity with the same column positions.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(HistorySearchData entity, long rowId) {
        // Stores the generated row id in the entity for later updates and deletes.
        entity.setKey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HistorySearchData entity) {
        // A null entity yields a null key.
        return entity != null ? entity.getKey() : null;
    }

    @Override
    public boolean hasKey(HistorySearchData entity) {
        // A null key means the row was never inserted.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
