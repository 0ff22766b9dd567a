/*
 * Maps ShoppingCartTable objects to and from rows of the SQLite table SHOPPING_CART_TABLE for
 * greenDAO's AbstractDao, keyed by an int id. Each Properties entry carries an ordinal that must
 * agree with three other layouts: the column order in createTable, the statement parameter index
 * used by bindValues (ordinal + 1), and the cursor column read by readEntity (offset + ordinal).
 * Writes go through the two bindValues overloads, which fill a prepared statement from the
 * entity's getters. Reads go through readKey and the two readEntity variants. Any added, removed
 * or reordered column therefore has to be changed in Properties, createTable, both bindValues and
 * both readEntity methods together.
 */
package com.zalmetia.qipai.gp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalmetia.qipai.gp.cart.model.db.ShoppingCartTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHOPPING_CART_TABLE".
*/
public class ShoppingCartTableDao extends AbstractDao<ShoppingCartTable, Integer> {

    /**
     * Has to match the quoted table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "SHOPPING_CART_TABLE";

    /**
     * Properties of entity ShoppingCartTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The fourth argument, true, marks this as the primary-key property; as an int it can
         * never be null, so every entity carries a key before insert.
         */
        public final static Property Id = new Property(0, int.class, "id", true, "ID");
        /**
         * The Java property is "title" but its column is EMPLOYEE_NAME, so queries built with
         * Properties.Title filter and sort on EMPLOYEE_NAME.
         */
        public final static Property Title = new Property(1, String.class, "title", false, "EMPLOYEE_NAME");
        public final static Property View_url = new Property(2, String.class, "view_url", false, "VIEW_URL");
        public final static Property Icon_url = new Property(3, String.class, "icon_url", false, "ICON_URL");
        public final static Property Num = new Property(4, int.class, "num", false, "NUM");
        public final static Property Texture_no = new Property(5, String.class, "texture_no", false, "TEXTURE_NO");
        public final static Property Texture_name = new Property(6, String.class, "texture_name", false, "TEXTURE_NAME");
        public final static Property Store_id = new Property(7, int.class, "store_id", false, "STORE_ID");
        public final static Property Goods_id = new Property(8, int.class, "goods_id", false, "GOODS_ID");
        public final static Property Goods_code = new Property(9, String.class, "goods_code", false, "GOODS_CODE");
        public final static Property Is_sale = new Property(10, int.class, "is_sale", false, "IS_SALE");
        public final static Property Is_effect = new Property(11, int.class, "is_effect", false, "IS_EFFECT");
        public final static Property Price_app = new Property(12, int.class, "price_app", false, "PRICE_APP");
        public final static Property Price_market = new Property(13, int.class, "price_market", false, "PRICE_MARKET");
        public final static Property Distribution_type = new Property(14, int.class, "distribution_type", false, "DISTRIBUTION_TYPE");
        public final static Property Angle = new Property(15, int.class, "angle", false, "ANGLE");
        public final static Property Is_platform = new Property(16, int.class, "is_platform", false, "IS_PLATFORM");
        public final static Property Brand_id = new Property(17, int.class, "brand_id", false, "BRAND_ID");
        public final static Property Goods_name = new Property(18, String.class, "goods_name", false, "GOODS_NAME");
        public final static Property Goods_describe = new Property(19, String.class, "goods_describe", false, "GOODS_DESCRIBE");
        public final static Property Label = new Property(20, String.class, "label", false, "LABEL");
        public final static Property Unit = new Property(21, String.class, "unit", false, "UNIT");
        public final static Property Inventory = new Property(22, int.class, "inventory", false, "INVENTORY");
        /**
         * A boolean property stored as an INTEGER column; bindValues writes 1 or 0 and the readers
         * treat any non-zero value as true.
         */
        public final static Property Isselected = new Property(23, boolean.class, "isselected", false, "ISSELECTED");
    }


    public ShoppingCartTableDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session variant passes the DaoSession on to AbstractDao along with the config.
     */
    public ShoppingCartTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing; with false the CREATE fails if the table is present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns declared NOT NULL are the primitive ints, the boolean and EMPLOYEE_NAME; the
        // plain TEXT columns are exactly the ones bindValues may leave unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"SHOPPING_CART_TABLE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"EMPLOYEE_NAME\" TEXT NOT NULL ," + // 1: title
                "\"VIEW_URL\" TEXT," + // 2: view_url
                "\"ICON_URL\" TEXT," + // 3: icon_url
                "\"NUM\" INTEGER NOT NULL ," + // 4: num
                "\"TEXTURE_NO\" TEXT," + // 5: texture_no
                "\"TEXTURE_NAME\" TEXT," + // 6: texture_name
                "\"STORE_ID\" INTEGER NOT NULL ," + // 7: store_id
                "\"GOODS_ID\" INTEGER NOT NULL ," + // 8: goods_id
                "\"GOODS_CODE\" TEXT," + // 9: goods_code
                "\"IS_SALE\" INTEGER NOT NULL ," + // 10: is_sale
                "\"IS_EFFECT\" INTEGER NOT NULL ," + // 11: is_effect
                "\"PRICE_APP\" INTEGER NOT NULL ," + // 12: price_app
                "\"PRICE_MARKET\" INTEGER NOT NULL ," + // 13: price_market
                "\"DISTRIBUTION_TYPE\" INTEGER NOT NULL ," + // 14: distribution_type
                "\"ANGLE\" INTEGER NOT NULL ," + // 15: angle
                "\"IS_PLATFORM\" INTEGER NOT NULL ," + // 16: is_platform
                "\"BRAND_ID\" INTEGER NOT NULL ," + // 17: brand_id
                "\"GOODS_NAME\" TEXT," + // 18: goods_name
                "\"GOODS_DESCRIBE\" TEXT," + // 19: goods_describe
                "\"LABEL\" TEXT," + // 20: label
                "\"UNIT\" TEXT," + // 21: unit
                "\"INVENTORY\" INTEGER NOT NULL ," + // 22: inventory
                "\"ISSELECTED\" INTEGER NOT NULL );"); // 23: isselected
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail rather than
        // silently succeed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOPPING_CART_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShoppingCartTable entity) {
        // The statement is reused across entities, and SQLite keeps old bindings between
        // executions; clearing first means every parameter skipped below for a null string is
        // bound as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        // Parameter indexes are 1-based, so the column with ordinal n is bound at n + 1; for
        // example, id (ordinal 0) is bound at 1 and isselected (ordinal 23) at 24.
        stmt.bindLong(1, entity.getId());
        // Title is bound without a null check, matching the NOT NULL EMPLOYEE_NAME column, so the
        // entity is expected to carry a title when written.
        stmt.bindString(2, entity.getTitle());
 
        // Nullable string fields are bound only when set; a null view_url leaves parameter 3
        // unbound, which after clearBindings stores NULL.
        String view_url = entity.getView_url();
        if (view_url != null) {
            stmt.bindString(3, view_url);
        }
 
        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(4, icon_url);
        }
        stmt.bindLong(5, entity.getNum());
 
        String texture_no = entity.getTexture_no();
        if (texture_no != null) {
            stmt.bindString(6, texture_no);
        }
 
        String texture_name = entity.getTexture_name();
        if (texture_name != null) {
            stmt.bindString(7, texture_name);
        }
        stmt.bindLong(8, entity.getStore_id());
        stmt.bindLong(9, entity.getGoods_id());
 
        String goods_code = entity.getGoods_code();
        if (goods_code != null) {
            stmt.bindString(10, goods_code);
        }
        stmt.bindLong(11, entity.getIs_sale());
        stmt.bindLong(12, entity.getIs_effect());
        stmt.bindLong(13, entity.getPrice_app());
        stmt.bindLong(14, entity.getPrice_market());
        stmt.bindLong(15, entity.getDistribution_type());
        stmt.bindLong(16, entity.getAngle());
        stmt.bindLong(17, entity.getIs_platform());
        stmt.bindLong(18, entity.getBrand_id());
 
        String goods_name = entity.getGoods_name();
        if (goods_name != null) {
            stmt.bindString(19, goods_name);
        }
 
        String goods_describe = entity.getGoods_describe();
        if (goods_describe != null) {
            stmt.bindString(20, goods_describe);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(21, label);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(22, unit);
        }
        stmt.bindLong(23, entity.getInventory());
        // The boolean becomes 1 or 0 here; readEntity turns it back with != 0.
        stmt.bindLong(24, entity.getIsselected() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShoppingCartTable entity) {
        // Same layout as the DatabaseStatement overload above, written against the platform
        // SQLiteStatement; the two must stay identical in index and null handling.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindString(2, entity.getTitle());
 
        String view_url = entity.getView_url();
        if (view_url != null) {
            stmt.bindString(3, view_url);
        }
 
        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(4, icon_url);
        }
        stmt.bindLong(5, entity.getNum());
 
        String texture_no = entity.getTexture_no();
        if (texture_no != null) {
            stmt.bindString(6, texture_no);
        }
 
        String texture_name = entity.getTexture_name();
        if (texture_name != null) {
            stmt.bindString(7, texture_name);
        }
        stmt.bindLong(8, entity.getStore_id());
        stmt.bindLong(9, entity.getGoods_id());
 
        String goods_code = entity.getGoods_code();
        if (goods_code != null) {
            stmt.bindString(10, goods_code);
        }
        stmt.bindLong(11, entity.getIs_sale());
        stmt.bindLong(12, entity.getIs_effect());
        stmt.bindLong(13, entity.getPrice_app());
        stmt.bindLong(14, entity.getPrice_market());
        stmt.bindLong(15, entity.getDistribution_type());
        stmt.bindLong(16, entity.getAngle());
        stmt.bindLong(17, entity.getIs_platform());
        stmt.bindLong(18, entity.getBrand_id());
 
        String goods_name = entity.getGoods_name();
        if (goods_name != null) {
            stmt.bindString(19, goods_name);
        }
 
        String goods_describe = entity.getGoods_describe();
        if (goods_describe != null) {
            stmt.bindString(20, goods_describe);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(21, label);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(22, unit);
        }
        stmt.bindLong(23, entity.getInventory());
        stmt.bindLong(24, entity.getIsselected() ? 1L: 0L);
    }

    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // The key is the id column at the start of this entity's columns; offset lets the row
        // start mid-cursor, e.g. offset 5 reads the id from column 5.
        return cursor.getInt(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ShoppingCartTable readEntity(Cursor cursor, int offset) {
        // Column offset + i feeds constructor argument i, so the argument order must match the
        // entity constructor exactly; with offset 0, view_url comes from column 2 and unit from
        // column 21. Nullable text columns are checked with isNull so they map to a Java null,
        // while NOT NULL columns are read directly. The last column is read as a short and
        // compared with 0, so any non-zero stored value yields true.
        ShoppingCartTable entity = new ShoppingCartTable( //
            cursor.getInt(offset + 0), // id
            cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // view_url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon_url
            cursor.getInt(offset + 4), // num
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // texture_no
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // texture_name
            cursor.getInt(offset + 7), // store_id
            cursor.getInt(offset + 8), // goods_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // goods_code
            cursor.getInt(offset + 10), // is_sale
            cursor.getInt(offset + 11), // is_effect
            cursor.getInt(offset + 12), // price_app
            cursor.getInt(offset + 13), // price_market
            cursor.getInt(offset + 14), // distribution_type
            cursor.getInt(offset + 15), // angle
            cursor.getInt(offset + 16), // is_platform
            cursor.getInt(offset + 17), // brand_id
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // goods_name
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // goods_describe
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // label
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // unit
            cursor.getInt(offset + 22), // inventory
            cursor.getShort(offset + 23) != 0 // isselected
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ShoppingCartTable entity, int offset) {
        // Refills an existing entity instead of allocating one, overwriting every field from the
        // same offsets and with the same null handling as the constructing readEntity.
        entity.setId(cursor.getInt(offset + 0));
        entity.setTitle(cursor.getString(offset + 1));
        entity.setView_url(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon_url(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNum(cursor.getInt(offset + 4));
        entity.setTexture_no(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTexture_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStore_id(cursor.getInt(offset + 7));
        entity.setGoods_id(cursor.getInt(offset + 8));
        entity.setGoods_code(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIs_sale(cursor.getInt(offset + 10));
        entity.setIs_effect(cursor.getInt(offset + 11));
        entity.setPrice_app(cursor.getInt(offset + 12));
        entity.setPrice_market(cursor.getInt(offset + 13));
        entity.setDistribution_type(cursor.getInt(offset + 14));
        entity.setAngle(cursor.getInt(offset + 15));
        entity.setIs_platform(cursor.getInt(offset + 16));
        entity.setBrand_id(cursor.getInt(offset + 17));
        entity.setGoods_name(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setGoods_describe(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLabel(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setUnit(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setInventory(cursor.getInt(offset + 22));
        // Stored 1 or any other non-zero value reads back as true; only 0 gives false.
        entity.setIsselected(cursor.getShort(offset + 23) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Integer updateKeyAfterInsert(ShoppingCartTable entity, long rowId) {
        // The row id is ignored and the entity's own id is returned, because the key is set on the
        // entity before insert rather than generated by the insert.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public Integer getKey(ShoppingCartTable entity) {
        // A null entity yields a null key instead of a NullPointerException; any non-null entity
        // returns its int id boxed as an Integer.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ShoppingCartTable entity) {
        // Every call throws, whatever the entity; code that works with this DAO gets the key
        // through getKey rather than asking whether one is present.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true unconditionally, telling AbstractDao that entities of this type are
        // updateable.
        return true;
    }
    
}
