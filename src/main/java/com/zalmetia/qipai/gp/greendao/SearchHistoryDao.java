/*
 * Maps SearchHistory objects to a one-column SEARCH_HISTORY table through greenDAO. Static methods
 * create or drop the table. bindValues writes the single text column into insert statements, and
 * the readEntity methods build or refill entities from cursor rows. The table has no primary key,
 * so every key method returns null or false.
 */
package com.zalmetia.qipai.gp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalmetia.qipai.gp.personal.model.entity.SearchHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_HISTORY".
*/
public class SearchHistoryDao extends AbstractDao<SearchHistory, Void> {

    public static final String TABLENAME = "SEARCH_HISTORY";

    /**
     * Properties of entity SearchHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 matches bind index 1 and cursor offset 0; the false flag marks it as not a
         * primary key.
         */
        public final static Property Searchtext = new Property(0, String.class, "searchtext", false, "SEARCHTEXT");
    }


    public SearchHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public SearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY\" (" + //
                "\"SEARCHTEXT\" TEXT);"); // 0: searchtext
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistory entity) {
        // greenDAO reuses statements, so bindings are cleared first. A null searchtext then leaves
        // index 1 unbound, and SQLite stores NULL instead of the previous row's value.
        stmt.clearBindings();
 
        String searchtext = entity.getSearchtext();
        if (searchtext != null) {
            stmt.bindString(1, searchtext);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistory entity) {
        stmt.clearBindings();
 
        String searchtext = entity.getSearchtext();
        if (searchtext != null) {
            stmt.bindString(1, searchtext);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public SearchHistory readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. A NULL column yields a null
        // searchtext rather than an empty string.
        SearchHistory entity = new SearchHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // searchtext
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SearchHistory entity, int offset) {
        entity.setSearchtext(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(SearchHistory entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(SearchHistory entity) {
        return null;
    }

    @Override
    public boolean hasKey(SearchHistory entity) {
        // No primary key
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
