/*
 * Maps GroupMemberBean objects to rows of the GROUP_MEMBER_BEAN SQLite table through greenDAO's
 * AbstractDao, which calls the bind and read methods here when it inserts, updates and loads rows.
 * Each property's ordinal is also its column position: a statement binds it at ordinal plus one
 * and a cursor reads it at offset plus ordinal. The Properties list, the CREATE TABLE text and
 * every bind and read step must therefore keep the same order. userId is the nullable primary key,
 * stored in "_id". A second path joins each member to GROUP_BEAN on GROUP_ID and reads both
 * entities from one cursor row, and a cached query lists the members of one group.
 */
package com.example.android.lschatting.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.android.lschatting.bean.chat.GroupMemberBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "GROUP_MEMBER_BEAN".
*/
public class GroupMemberBeanDao extends AbstractDao<GroupMemberBean, Long> {

    public static final String TABLENAME = "GROUP_MEMBER_BEAN";

    /**
     * Properties of entity GroupMemberBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property GroupUserNick = new Property(0, String.class, "groupUserNick", false, "GROUP_USER_NICK");
        public final static Property Portrait = new Property(1, String.class, "portrait", false, "PORTRAIT");
        /**
         * userId is the key: ordinal 2 makes it the third column, which is why readKey reads
         * offset + 2.
         */
        public final static Property UserId = new Property(2, Long.class, "userId", true, "_id");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property GroupId = new Property(4, Long.class, "groupId", false, "GROUP_ID");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity, getSelectDeep and
     * loadCurrentDeep all read it.
     */
    private DaoSession daoSession;

    /**
     * Built once, on first use, by _queryGroupBean_GroupMemberBeans and reused afterwards; its
     * creation is guarded by synchronizing on this DAO.
     */
    private Query<GroupMemberBean> groupBean_GroupMemberBeansQuery;

    public GroupMemberBeanDao(DaoConfig config) {
        super(config);
    }
    
    public GroupMemberBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table is already present, so a
        // second call does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is declared INTEGER PRIMARY KEY without NOT NULL, so SQLite assigns a row id when
        // userId is left unbound on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MEMBER_BEAN\" (" + //
                "\"GROUP_USER_NICK\" TEXT," + // 0: groupUserNick
                "\"PORTRAIT\" TEXT," + // 1: portrait
                "\"_id\" INTEGER PRIMARY KEY ," + // 2: userId
                "\"USER_NAME\" TEXT," + // 3: userName
                "\"GROUP_ID\" INTEGER);"); // 4: groupId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_MEMBER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMemberBean entity) {
        // Clearing first matters because a statement is reused. A null field is simply not bound,
        // and without the clear it would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        String groupUserNick = entity.getGroupUserNick();
        if (groupUserNick != null) {
            // Index 1 holds property ordinal 0; every bind index here is the ordinal plus one.
            stmt.bindString(1, groupUserNick);
        }
 
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(2, portrait);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            // A null userId leaves the key unbound so SQLite picks one; updateKeyAfterInsert then
            // writes that id back to the entity.
            stmt.bindLong(3, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(5, groupId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMemberBean entity) {
        // Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement type;
        // the two must change together.
        stmt.clearBindings();
 
        String groupUserNick = entity.getGroupUserNick();
        if (groupUserNick != null) {
            stmt.bindString(1, groupUserNick);
        }
 
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(2, portrait);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(5, groupId);
        }
    }

    @Override
    protected final void attachEntity(GroupMemberBean entity) {
        super.attachEntity(entity);
        // Hands the entity the session saved by the two-argument constructor, or null if the other
        // constructor built this DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull first so a missing key comes back as null rather than whatever getLong
        // yields for a NULL column.
        return cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }    

    @Override
    public GroupMemberBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity with one cursor read per column, in constructor argument order, and
        // maps each NULL to null.
        GroupMemberBean entity = new GroupMemberBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // groupUserNick
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // portrait
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // groupId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupMemberBean entity, int offset) {
        // Overwrites every field of an existing instance in place, including the key; NULL columns
        // become null.
        entity.setGroupUserNick(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPortrait(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GroupMemberBean entity, long rowId) {
        // rowId is either the id SQLite assigned or the one that was bound; for an INTEGER PRIMARY
        // KEY column these are the same value.
        entity.setUserId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GroupMemberBean entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupMemberBean entity) {
        // Unlike getKey, this dereferences the entity directly, so a null entity raises a
        // NullPointerException.
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "groupMemberBeans" to-many relationship of GroupBean. */
    public List<GroupMemberBean> _queryGroupBean_GroupMemberBeans(Long groupId) {
        // Synchronizing on the DAO makes concurrent first calls build a single Query. The null in
        // the condition is only a placeholder, replaced on each call below.
        synchronized (this) {
            if (groupBean_GroupMemberBeansQuery == null) {
                QueryBuilder<GroupMemberBean> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.GroupId.eq((Object)null), new WhereCondition[0]);
                groupBean_GroupMemberBeansQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy bound to the calling thread, so setting parameter 0
        // cannot change another thread's pending query. For example, groupId 7 lists every row
        // whose GROUP_ID is 7.
        Query<GroupMemberBean> query = groupBean_GroupMemberBeansQuery.forCurrentThread();
        query.setParameter(0, groupId);
        return query.list();
    }

    private String selectDeep;

    protected String getSelectDeep() {
        // Built lazily and cached. The string depends only on fixed column lists, so a race that
        // builds it twice produces the same text.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Needs the session, so this path requires a DAO built with the two-argument
            // constructor.
            SqlUtils.appendColumns(builder, "T0", daoSession.getGroupBeanDao().getAllColumns());
            builder.append(" FROM GROUP_MEMBER_BEAN T");
            // LEFT JOIN keeps members whose GROUP_ID is null or matches no group; their T0 columns
            // come back NULL.
            builder.append(" LEFT JOIN GROUP_BEAN T0 ON T.\"GROUP_ID\"=T0.\"_id\"");
            // The trailing space lets callers append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    	
    protected GroupMemberBean loadCurrentDeep(Cursor cursor, boolean lock) {
        GroupMemberBean entity = loadCurrent(cursor, 0, lock);
        // Member columns come first, so the group columns start right after them. With five member
        // columns, the GroupBean is read from position 5 onward.
        int offset = getAllColumns().length;

        entity.setGroupBean(loadCurrentOther(daoSession.getGroupBeanDao(), cursor, offset));

        return entity;    
    }

    public GroupMemberBean loadDeep(Long key) {
        // Fails unless the entity has exactly one primary-key column, as the single placeholder
        // below assumes.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends a condition on T."_id" with one placeholder, filled with the key's decimal
        // string; for example, key 42 binds "42".
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closes the cursor on every exit path, including the throw above.
            cursor.close();
        }
    }
    

    /** Reads all available rows from the given cursor and returns a list of new GroupMemberBean objects. */
    public List<GroupMemberBean> loadAllDeepFromCursor(Cursor cursor) {
        // The row count sizes both the list and the identity-scope reservation up front.
        int count = cursor.getCount();
        List<GroupMemberBean> list = new ArrayList<GroupMemberBean>(count);
        
        // An empty cursor skips locking entirely and returns an empty list.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // This call is always followed by identityScope.unlock(), either on the normal path
                // below or in the catch before rethrowing.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            
            boolean moveToNext;
            do {
            	try {
            		// lock is false because the identity scope is already locked once for the
            		// whole loop.
            		list.add(loadCurrentDeep(cursor, false));
            		moveToNext = cursor.moveToNext();
            	}
            	catch(Throwable t) {
            		if(identityScope != null) {
            			identityScope.unlock();
            		}
            		throw t;
            	}
            } while (moveToNext);
            
            if(identityScope != null) {
            	identityScope.unlock();
            }
        }
        return list;
    }
    
    protected List<GroupMemberBean> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<GroupMemberBean> queryDeep(String where, String... selectionArg) {
        // where is appended right after the join, so it must begin with a keyword such as "WHERE"
        // and refer to columns through the aliases T and T0. Each selectionArg fills one "?" as a
        // string.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
