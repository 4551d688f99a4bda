/*
 * Maps FollowDynamicListBean objects to rows of FOLLOW_DYNAMIC_LIST_BEAN and back for greenDAO's
 * AbstractDao. The six columns keep one order in three places that must agree: the Properties
 * ordinals, the bind indices (ordinal plus one) in both bindValues overloads, and the cursor
 * offsets in readEntity. The row key is the nullable id; an entity inserted without one gets an id
 * from SQLite, which updateKeyAfterInsert copies back into the entity.
 */
package com.example.android.lschatting.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.android.lschatting.bean.dynamicBean.FollowDynamicListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FOLLOW_DYNAMIC_LIST_BEAN".
*/
public class FollowDynamicListBeanDao extends AbstractDao<FollowDynamicListBean, Long> {

    public static final String TABLENAME = "FOLLOW_DYNAMIC_LIST_BEAN";

    /**
     * Properties of entity FollowDynamicListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position; e.g. Moment at 2 is bound as parameter 3 and
         * read at offset + 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive int fields map to NOT NULL columns, while the Long and String fields may be
         * NULL.
         */
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Moment = new Property(2, String.class, "moment", false, "MOMENT");
        public final static Property RecommendUser = new Property(3, String.class, "recommendUser", false, "RECOMMEND_USER");
        public final static Property DyNamicType = new Property(4, int.class, "dyNamicType", false, "DY_NAMIC_TYPE");
        public final static Property UserId = new Property(5, Long.class, "userId", false, "USER_ID");
    }


    public FollowDynamicListBeanDao(DaoConfig config) {
        super(config);
    }
    
    public FollowDynamicListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"FOLLOW_DYNAMIC_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"MOMENT\" TEXT," + // 2: moment
                "\"RECOMMEND_USER\" TEXT," + // 3: recommendUser
                "\"DY_NAMIC_TYPE\" INTEGER NOT NULL ," + // 4: dyNamicType
                "\"USER_ID\" INTEGER);"); // 5: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLLOW_DYNAMIC_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FollowDynamicListBean entity) {
        // The statement is reused across entities, so clearing first stops a null field from
        // keeping the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, hence NULL, so SQLite assigns the next id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // type and dyNamicType are primitives and are always bound.
        stmt.bindLong(2, entity.getType());
 
        String moment = entity.getMoment();
        if (moment != null) {
            stmt.bindString(3, moment);
        }
 
        String recommendUser = entity.getRecommendUser();
        if (recommendUser != null) {
            stmt.bindString(4, recommendUser);
        }
        stmt.bindLong(5, entity.getDyNamicType());
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(6, userId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform statement type; the two
     * must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FollowDynamicListBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
 
        String moment = entity.getMoment();
        if (moment != null) {
            stmt.bindString(3, moment);
        }
 
        String recommendUser = entity.getRecommendUser();
        if (recommendUser != null) {
            stmt.bindString(4, recommendUser);
        }
        stmt.bindLong(5, entity.getDyNamicType());
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(6, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the column where this entity starts in the cursor; with offset 0 the id is
        // column 0, and a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FollowDynamicListBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order and must match the order of the FollowDynamicListBean
        // constructor parameters.
        FollowDynamicListBean entity = new FollowDynamicListBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // moment
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // recommendUser
            cursor.getInt(offset + 4), // dyNamicType
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // userId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FollowDynamicListBean entity, int offset) {
        // Overwrites every field of an existing object in place, id included, using the same
        // offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setMoment(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRecommendUser(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDyNamicType(cursor.getInt(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FollowDynamicListBean entity, long rowId) {
        // rowId is the id SQLite gave the new row, e.g. 42, which becomes the entity's id and the
        // returned key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FollowDynamicListBean entity) {
        // Unlike hasKey, a null entity is accepted here and yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FollowDynamicListBean entity) {
        // Needs a non-null entity; true once an id is set, by the caller or after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that entities of this type may be updated.
        return true;
    }
    
}
