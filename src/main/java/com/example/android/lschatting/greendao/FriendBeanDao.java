/*
 * Maps FriendBean objects to rows of FRIEND_BEAN and back for greenDAO's AbstractDao. The seven
 * columns keep one order across the Properties ordinals, the bind indices (ordinal plus one) in
 * both bindValues overloads and the cursor offsets in readEntity, so a column added or moved must
 * change all of them together. The key is the nullable id, filled in by SQLite on insert when
 * absent and written back by updateKeyAfterInsert; friendUserId is the only other field that can
 * never be NULL.
 */
package com.example.android.lschatting.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.android.lschatting.bean.chat.FriendBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FRIEND_BEAN".
*/
public class FriendBeanDao extends AbstractDao<FriendBean, Long> {

    public static final String TABLENAME = "FRIEND_BEAN";

    /**
     * Properties of entity FriendBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position; e.g. NickName at 4 is bound as parameter 5
         * and read at offset + 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        /**
         * friendUserId is a primitive long, so its column is NOT NULL, while userId is a nullable
         * Long stored as NULL when absent.
         */
        public final static Property FriendUserId = new Property(2, long.class, "friendUserId", false, "FRIEND_USER_ID");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "NICK_NAME");
        public final static Property UserPortrait = new Property(5, String.class, "userPortrait", false, "USER_PORTRAIT");
        public final static Property LetterSort = new Property(6, String.class, "letterSort", false, "LETTER_SORT");
    }


    public FriendBeanDao(DaoConfig config) {
        super(config);
    }
    
    public FriendBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row, so ids only grow.
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"FRIEND_USER_ID\" INTEGER NOT NULL ," + // 2: friendUserId
                "\"USER_NAME\" TEXT," + // 3: userName
                "\"NICK_NAME\" TEXT," + // 4: nickName
                "\"USER_PORTRAIT\" TEXT," + // 5: userPortrait
                "\"LETTER_SORT\" TEXT);"); // 6: letterSort
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendBean entity) {
        // Clearing first stops a null field from keeping the value bound for the previous entity
        // on the reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Left unbound when null, so insert stores NULL and SQLite picks the id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
        // Always bound, since a primitive long has no null; a friendUserId of 0 is stored as 0.
        stmt.bindLong(3, entity.getFriendUserId());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
 
        String userPortrait = entity.getUserPortrait();
        if (userPortrait != null) {
            stmt.bindString(6, userPortrait);
        }
 
        String letterSort = entity.getLetterSort();
        if (letterSort != null) {
            stmt.bindString(7, letterSort);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the platform statement type; both must bind the
     * same indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
        stmt.bindLong(3, entity.getFriendUserId());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
 
        String userPortrait = entity.getUserPortrait();
        if (userPortrait != null) {
            stmt.bindString(6, userPortrait);
        }
 
        String letterSort = entity.getLetterSort();
        if (letterSort != null) {
            stmt.bindString(7, letterSort);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; a NULL in the id column gives
        // a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FriendBean readEntity(Cursor cursor, int offset) {
        // Argument order follows the columns and must match the FriendBean constructor's parameter
        // order; friendUserId is read without a null check because its column is NOT NULL.
        FriendBean entity = new FriendBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.getLong(offset + 2), // friendUserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userPortrait
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // letterSort
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FriendBean entity, int offset) {
        // Refreshes an existing object in place, id included, using the same offsets as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFriendUserId(cursor.getLong(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserPortrait(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLetterSort(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FriendBean entity, long rowId) {
        // rowId is the id SQLite assigned, e.g. 7, stored into the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FriendBean entity) {
        // Accepts a null entity and returns a null key, unlike hasKey.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FriendBean entity) {
        // Needs a non-null entity; false means no id has been set by the caller or by an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that entities of this type may be updated.
        return true;
    }
    
}
