/*
 * Maps GroupBean objects to rows of GROUP_BEAN for greenDAO's AbstractDao, with groupId stored in
 * the _id key column. The four columns keep one order across the Properties ordinals, the bind
 * indices (ordinal plus one) in both bindValues overloads and the cursor offsets in readEntity.
 * This DAO also keeps the DaoSession it was built with and passes it to each entity it attaches,
 * so a GroupBean loaded or inserted through it holds that session.
 */
package com.example.android.lschatting.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.android.lschatting.bean.chat.GroupBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GROUP_BEAN".
*/
public class GroupBeanDao extends AbstractDao<GroupBean, Long> {

    public static final String TABLENAME = "GROUP_BEAN";

    /**
     * Properties of entity GroupBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * groupId is the key, stored in column _id; a caller may set it or leave it null for
         * SQLite to assign.
         */
        public final static Property GroupId = new Property(0, Long.class, "groupId", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
        public final static Property UserId = new Property(3, Long.class, "userId", false, "USER_ID");
    }

    /**
     * Set only by the two-argument constructor; after the one-argument constructor it stays null
     * and attachEntity hands null to entities.
     */
    private DaoSession daoSession;


    public GroupBeanDao(DaoConfig config) {
        super(config);
    }
    
    public GroupBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No AUTOINCREMENT here, so a null groupId gets the next rowid, and an id freed by
        // deleting the highest row can be given out again.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: groupId
                "\"NAME\" TEXT," + // 1: name
                "\"ICON\" TEXT," + // 2: icon
                "\"USER_ID\" INTEGER);"); // 3: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupBean entity) {
        // Clearing first stops a null field from keeping the previous entity's value on the reused
        // statement.
        stmt.clearBindings();
 
        Long groupId = entity.getGroupId();
        // A null groupId stays unbound, so insert lets SQLite choose it.
        if (groupId != null) {
            stmt.bindLong(1, groupId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the platform statement type; both must bind the
     * same indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupBean entity) {
        stmt.clearBindings();
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(1, groupId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }
    }

    /**
     * Gives each entity loaded or inserted through this DAO the session held in daoSession.
     */
    @Override
    protected final void attachEntity(GroupBean entity) {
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
    public GroupBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order and must match the GroupBean constructor's parameter
        // order.
        GroupBean entity = new GroupBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // groupId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // icon
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // userId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupBean entity, int offset) {
        // Refreshes an existing object in place, groupId included.
        entity.setGroupId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GroupBean entity, long rowId) {
        // rowId, e.g. 12, becomes the entity's groupId and the returned key.
        entity.setGroupId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GroupBean entity) {
        // Accepts a null entity and returns a null key, unlike hasKey.
        if(entity != null) {
            return entity.getGroupId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupBean entity) {
        // Needs a non-null entity; true once groupId is set by the caller or an insert.
        return entity.getGroupId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that entities of this type may be updated.
        return true;
    }
    
}
