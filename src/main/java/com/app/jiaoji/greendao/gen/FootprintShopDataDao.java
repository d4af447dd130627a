/*
 * Maps FootprintShopData to a three-column table: an autoincrement _id holding key, a nullable
 * text ID and a non-null integer TYPE. Positions 0, 1 and 2 must agree across Properties, the
 * CREATE text, the bindings, which use position plus one, and the cursor reads at offset plus
 * position. AbstractDao drives these methods: it binds values on insert and update, reads entities
 * from cursors, and copies the generated row id into the entity after an insert.
 */
package com.app.jiaoji.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.jiaoji.bean.shop.FootprintShopData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FOOTPRINT_SHOP_DATA".
 */
public class FootprintShopDataDao extends AbstractDao<FootprintShopData, Long> {

    public static final String TABLENAME = "FOOTPRINT_SHOP_DATA";

    /**
     * Properties of entity FootprintShopData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name. Key
         * maps to "_id" and is the only primary key.
         */
        public final static Property Key = new Property(0, Long.class, "key", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
    }

    public FootprintShopDataDao(DaoConfig config) {
        super(config);
    }

    public FootprintShopDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the plain CREATE fails on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite never reuse the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOTPRINT_SHOP_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: key
                "\"ID\" TEXT," + // 1: id
                "\"TYPE\" INTEGER NOT NULL );"); // 2: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOTPRINT_SHOP_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FootprintShopData entity) {
        // The statement is reused and null fields are left unbound below. Clearing stops a
        // previous entity's ID from being saved with an entity whose id is null.
        stmt.clearBindings();
        Long key = entity.getKey();
        // A null key is stored as NULL, so SQLite picks the next _id.
        if (key != null) {
            stmt.bindLong(1, key);
        }
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        // type is a primitive int and always bound, which matches TYPE INTEGER NOT NULL.
        stmt.bindLong(3, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FootprintShopData entity) {
        // Wraps the Android statement so one binding routine serves both statement types.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin. With offset 5, the key is read from
        // column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FootprintShopData readEntity(Cursor cursor, int offset) {
        FootprintShopData entity = new FootprintShopData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // key
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
                cursor.getInt(offset + 2) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FootprintShopData entity, int offset) {
        // Refills a given entity instead of creating one, using the same column positions.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(FootprintShopData entity, long rowId) {
        // Copies the generated row id into the entity so it can be updated or deleted afterwards.
        entity.setKey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FootprintShopData entity) {
        // A null entity gives a null key.
        return entity != null ? entity.getKey() : null;
    }

    @Override
    public boolean hasKey(FootprintShopData entity) {
        // A false result means the entity has not been inserted yet.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
