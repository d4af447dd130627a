/*
 * greenDAO data access object that stores CartGoodsEntity rows in the CART_GOODS_ENTITY table.
 * Properties lists the 14 columns with their ordinal, Java type, field name and column name, and
 * each method relies on that same order. createTable declares the columns in it, bindValues fills
 * statement parameters 1 to 14 in it, and readEntity reads cursor columns offset+0 to offset+13 in
 * it. Adding or reordering a field therefore means changing all four together. Existing databases
 * keep the old table, because createTable never alters one.
 */
package com.app.jiaoji.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.jiaoji.bean.cart.CartGoodsEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CART_GOODS_ENTITY".
 */
public class CartGoodsEntityDao extends AbstractDao<CartGoodsEntity, Long> {

    public static final String TABLENAME = "CART_GOODS_ENTITY";

    /**
     * Properties of entity CartGoodsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key. The true flag marks it as the primary key, and it maps to the _id
         * column rather than KEY.
         */
        public final static Property Key = new Property(0, Long.class, "key", true, "_id");
        public final static Property GoodOwnId = new Property(1, String.class, "goodOwnId", false, "GOOD_OWN_ID");
        public final static Property GoodOwnName = new Property(2, String.class, "goodOwnName", false, "GOOD_OWN_NAME");
        /**
         * Primitive int properties map to NOT NULL columns. Boxed Long, Integer and Double
         * properties, and Strings, map to nullable columns.
         */
        public final static Property GoodOwnType = new Property(3, int.class, "goodOwnType", false, "GOOD_OWN_TYPE");
        public final static Property GoodId = new Property(4, String.class, "goodId", false, "GOOD_ID");
        public final static Property GoodName = new Property(5, String.class, "goodName", false, "GOOD_NAME");
        public final static Property GoodType = new Property(6, int.class, "goodType", false, "GOOD_TYPE");
        public final static Property GoodCount = new Property(7, Integer.class, "goodCount", false, "GOOD_COUNT");
        public final static Property IconUrl = new Property(8, String.class, "iconUrl", false, "ICON_URL");
        public final static Property Price = new Property(9, Double.class, "price", false, "PRICE");
        public final static Property DiscountPrice = new Property(10, Double.class, "discountPrice", false, "DISCOUNT_PRICE");
        public final static Property CountRemain = new Property(11, int.class, "countRemain", false, "COUNT_REMAIN");
        public final static Property OrderLimit = new Property(12, int.class, "orderLimit", false, "ORDER_LIMIT");
        public final static Property IsSupportZero = new Property(13, int.class, "isSupportZero", false, "IS_SUPPORT_ZERO");
    }

    /**
     * Builds the DAO without a session; the two-argument constructor below also attaches it to a
     * DaoSession.
     */
    public CartGoodsEntityDao(DaoConfig config) {
        super(config);
    }

    public CartGoodsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so an
        // older column layout is left as it was.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"CART_GOODS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: key
                "\"GOOD_OWN_ID\" TEXT," + // 1: goodOwnId
                "\"GOOD_OWN_NAME\" TEXT," + // 2: goodOwnName
                "\"GOOD_OWN_TYPE\" INTEGER NOT NULL ," + // 3: goodOwnType
                "\"GOOD_ID\" TEXT," + // 4: goodId
                "\"GOOD_NAME\" TEXT," + // 5: goodName
                "\"GOOD_TYPE\" INTEGER NOT NULL ," + // 6: goodType
                "\"GOOD_COUNT\" INTEGER," + // 7: goodCount
                "\"ICON_URL\" TEXT," + // 8: iconUrl
                "\"PRICE\" REAL," + // 9: price
                "\"DISCOUNT_PRICE\" REAL," + // 10: discountPrice
                "\"COUNT_REMAIN\" INTEGER NOT NULL ," + // 11: countRemain
                "\"ORDER_LIMIT\" INTEGER NOT NULL ," + // 12: orderLimit
                "\"IS_SUPPORT_ZERO\" INTEGER NOT NULL );"); // 13: isSupportZero
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping an absent table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CART_GOODS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CartGoodsEntity entity) {
        // Null fields below are skipped rather than bound. Clearing first ensures a reused
        // statement binds NULL in those slots, not the previous entity's value.
        stmt.clearBindings();
        Long key = entity.getKey();
        // A null key leaves parameter 1 as NULL, so an insert lets SQLite assign the next id.
        if (key != null) {
            // Parameters are 1-based, so each one is the property's ordinal plus one: key, at
            // ordinal 0, is parameter 1, and isSupportZero, at ordinal 13, is parameter 14.
            stmt.bindLong(1, key);
        }
        String goodOwnId = entity.getGoodOwnId();
        if (goodOwnId != null) {
            stmt.bindString(2, goodOwnId);
        }
        String goodOwnName = entity.getGoodOwnName();
        if (goodOwnName != null) {
            stmt.bindString(3, goodOwnName);
        }
        // int fields are bound unconditionally, which matches their NOT NULL columns.
        stmt.bindLong(4, entity.getGoodOwnType());
        String goodId = entity.getGoodId();
        if (goodId != null) {
            stmt.bindString(5, goodId);
        }
        String goodName = entity.getGoodName();
        if (goodName != null) {
            stmt.bindString(6, goodName);
        }
        stmt.bindLong(7, entity.getGoodType());
        Integer goodCount = entity.getGoodCount();
        if (goodCount != null) {
            // The Integer is unboxed and widened to long, so a count of 3 is stored as INTEGER 3.
            stmt.bindLong(8, goodCount);
        }
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(9, iconUrl);
        }
        Double price = entity.getPrice();
        if (price != null) {
            // Doubles are bound as REAL values in the nullable PRICE column.
            stmt.bindDouble(10, price);
        }
        Double discountPrice = entity.getDiscountPrice();
        if (discountPrice != null) {
            stmt.bindDouble(11, discountPrice);
        }
        stmt.bindLong(12, entity.getCountRemain());
        stmt.bindLong(13, entity.getOrderLimit());
        stmt.bindLong(14, entity.getIsSupportZero());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CartGoodsEntity entity) {
        // Wraps the raw Android statement and reuses the DatabaseStatement overload, so both paths
        // bind identically.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice. A NULL _id yields null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CartGoodsEntity readEntity(Cursor cursor, int offset) {
        // Creates a blank entity with the no-arg constructor and fills it through the overload
        // below.
        CartGoodsEntity entity = new CartGoodsEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CartGoodsEntity entity, int offset) {
        // offset is where this entity's columns start in the cursor; with offset 5, for example,
        // goodOwnType is read from column 8. Each nullable column is checked with isNull first, so
        // NULL comes back as null instead of a number.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGoodOwnId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGoodOwnName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // NOT NULL int columns are read directly, with no null check.
        entity.setGoodOwnType(cursor.getInt(offset + 3));
        entity.setGoodId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGoodName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGoodType(cursor.getInt(offset + 6));
        entity.setGoodCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setIconUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPrice(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setDiscountPrice(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setCountRemain(cursor.getInt(offset + 11));
        entity.setOrderLimit(cursor.getInt(offset + 12));
        entity.setIsSupportZero(cursor.getInt(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(CartGoodsEntity entity, long rowId) {
        // Writes the generated row id back into the entity, so a later update or delete of the
        // same object finds its row.
        entity.setKey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CartGoodsEntity entity) {
        // Returns null for a null entity. hasKey below has no such check and throws
        // NullPointerException on null.
        return entity != null ? entity.getKey() : null;
    }

    @Override
    public boolean hasKey(CartGoodsEntity entity) {
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities can be updated in place by their key.
        return true;
    }

}
