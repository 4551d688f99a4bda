/*
 * Maps HotDynamicListBean objects to rows of HOT_DYNAMIC_LIST_BEAN and back for greenDAO's
 * AbstractDao. The six columns keep one order across the Properties ordinals, the bind indices
 * (ordinal plus one) in both bindValues overloads and the cursor offsets in readEntity. The
 * boolean hotPage is stored as the integer 1 or 0. The DAO keeps its DaoSession and gives it to
 * each entity it attaches, and a missing id is assigned by SQLite on insert and written back by
 * updateKeyAfterInsert.
 */
package com.example.android.lschatting.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.android.lschatting.bean.dynamicBean.HotDynamicListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HOT_DYNAMIC_LIST_BEAN".
*/
public class HotDynamicListBeanDao extends AbstractDao<HotDynamicListBean, Long> {

    public static final String TABLENAME = "HOT_DYNAMIC_LIST_BEAN";

    /**
     * Properties of entity HotDynamicListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A boolean property kept in an INTEGER NOT NULL column.
         */
        public final static Property HotPage = new Property(1, boolean.class, "hotPage", false, "HOT_PAGE");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Moments = new Property(3, String.class, "moments", false, "MOMENTS");
        public final static Property HotType = new Property(4, Long.class, "hotType", false, "HOT_TYPE");
        public final static Property UserId = new Property(5, Long.class, "userId", false, "USER_ID");
    }

    /**
     * Set only by the two-argument constructor; otherwise it stays null and attachEntity passes
     * null on.
     */
    private DaoSession daoSession;


    public HotDynamicListBeanDao(DaoConfig config) {
        super(config);
    }
    
    public HotDynamicListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"HOT_DYNAMIC_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HOT_PAGE\" INTEGER NOT NULL ," + // 1: hotPage
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"MOMENTS\" TEXT," + // 3: moments
                "\"HOT_TYPE\" INTEGER," + // 4: hotType
                "\"USER_ID\" INTEGER);"); // 5: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOT_DYNAMIC_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HotDynamicListBean entity) {
        // Clearing first stops a null field from keeping the previous entity's value on the reused
        // statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // true is stored as 1 and false as 0, so the column never holds NULL.
        stmt.bindLong(2, entity.getHotPage() ? 1L: 0L);
        stmt.bindLong(3, entity.getType());
 
        String moments = entity.getMoments();
        if (moments != null) {
            stmt.bindString(4, moments);
        }
 
        // hotType is a nullable Long left NULL when absent, unlike the primitive type bound just
        // above.
        Long hotType = entity.getHotType();
        if (hotType != null) {
            stmt.bindLong(5, hotType);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(6, userId);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the platform statement type; both must bind the
     * same indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HotDynamicListBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHotPage() ? 1L: 0L);
        stmt.bindLong(3, entity.getType());
 
        String moments = entity.getMoments();
        if (moments != null) {
            stmt.bindString(4, moments);
        }
 
        Long hotType = entity.getHotType();
        if (hotType != null) {
            stmt.bindLong(5, hotType);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(6, userId);
        }
    }

    /**
     * Gives each entity loaded or inserted through this DAO the session held in daoSession.
     */
    @Override
    protected final void attachEntity(HotDynamicListBean entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the cursor; a NULL key column yields a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HotDynamicListBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order and the constructor's parameter order; hotPage is read as
        // getShort != 0, so a stored 1 gives true and 0 gives false.
        HotDynamicListBean entity = new HotDynamicListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // hotPage
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // moments
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // hotType
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // userId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HotDynamicListBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Same nonzero test as the constructor path: 0 reads as false, any other value as true.
        entity.setHotPage(cursor.getShort(offset + 1) != 0);
        entity.setType(cursor.getInt(offset + 2));
        entity.setMoments(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHotType(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HotDynamicListBean entity, long rowId) {
        // rowId, e.g. 5, becomes the entity's id and the returned key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HotDynamicListBean entity) {
        // Accepts a null entity and returns a null key, unlike hasKey.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HotDynamicListBean entity) {
        // Needs a non-null entity; true once an id is set by the caller or an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that entities of this type may be updated.
        return true;
    }
    
}
