/*
 * Maps UserRefreshBean objects, each an id and a signature string, to rows of the
 * USER_REFRESH_BEAN table for the greenDAO base class. It uses one positional scheme throughout:
 * ordinal n is bound at statement index n+1 and read at cursor position offset+n. The id is the
 * key. It is taken from the entity when set, and when left null it is filled from SQLite's row id
 * after an insert.
 */
package com.example.android.lschatting.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.android.lschatting.bean.user.UserRefreshBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_REFRESH_BEAN".
*/
public class UserRefreshBeanDao extends AbstractDao<UserRefreshBean, Long> {

    public static final String TABLENAME = "USER_REFRESH_BEAN";

    /**
     * Properties of entity UserRefreshBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only two columns exist; Id maps to "_id" and is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Signature = new Property(1, String.class, "signature", false, "SIGNATURE");
    }


    public UserRefreshBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UserRefreshBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike USER_INFO_BEAN, _id has no AUTOINCREMENT, so SQLite may hand out again an id
        // freed by deleting the highest row. SIGNATURE accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_REFRESH_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SIGNATURE\" TEXT);"); // 1: signature
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_REFRESH_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserRefreshBean entity) {
        // Cleared first so that a null signature is stored as NULL, not as the value left over
        // from the previous execution.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(2, signature);
        }
    }

    /**
     * Must bind exactly as the DatabaseStatement overload above does.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserRefreshBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(2, signature);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * With offset 0, the id is read from position 0 and the signature from position 1; a NULL in
     * either column comes back as null.
     */
    @Override
    public UserRefreshBean readEntity(Cursor cursor, int offset) {
        UserRefreshBean entity = new UserRefreshBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // signature
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserRefreshBean entity, int offset) {
        // Overwrites both fields in place, clearing either one to null when its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSignature(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /**
     * The row id becomes the entity's id, since an INTEGER PRIMARY KEY column is the row id
     * itself.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserRefreshBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserRefreshBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity, unlike getKey, which returns null for one.
     */
    @Override
    public boolean hasKey(UserRefreshBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
