/*
 * Maps HotDBean objects to rows of the HOT_DBEAN table through greenDAO's AbstractDao, which calls
 * the bind and read methods here on insert, update and load. Each of the twenty-three properties
 * sits at the column position given by its ordinal: statements bind it at ordinal plus one and
 * cursors read it at offset plus ordinal. The Properties list, the CREATE TABLE text and every
 * bind and read step must therefore keep one order. Primitive properties map to NOT NULL columns
 * and are always bound and read directly. Boxed and String properties map to nullable columns, are
 * bound only when non-null and are read through an isNull check.
 */
package com.example.android.lschatting.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.android.lschatting.bean.dynamicBean.HotDBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "HOT_DBEAN".
*/
public class HotDBeanDao extends AbstractDao<HotDBean, Long> {

    public static final String TABLENAME = "HOT_DBEAN";

    /**
     * Properties of entity HotDBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * long.class rather than Long.class means the key can never be null, which shapes readKey,
         * bindValues and hasKey below.
         */
        public final static Property Id = new Property(0, long.class, "Id", true, "_id");
        public final static Property AloneMomentsId = new Property(1, Long.class, "aloneMomentsId", false, "ALONE_MOMENTS_ID");
        public final static Property IndexPosition = new Property(2, Long.class, "indexPosition", false, "INDEX_POSITION");
        public final static Property MomentsInfo = new Property(3, String.class, "momentsInfo", false, "MOMENTS_INFO");
        /**
         * int.class marks a NOT NULL column. MomentsType, MomentsHeat, UserType, Anonymous,
         * LeafAgreeNum, FileNum, FileType and NextPage are the eight such properties besides the
         * key.
         */
        public final static Property MomentsType = new Property(4, int.class, "momentsType", false, "MOMENTS_TYPE");
        public final static Property MomentsHeat = new Property(5, int.class, "momentsHeat", false, "MOMENTS_HEAT");
        public final static Property UserId = new Property(6, Long.class, "userId", false, "USER_ID");
        public final static Property UserPortrait = new Property(7, String.class, "userPortrait", false, "USER_PORTRAIT");
        public final static Property UserName = new Property(8, String.class, "userName", false, "USER_NAME");
        public final static Property NickName = new Property(9, String.class, "nickName", false, "NICK_NAME");
        public final static Property UserType = new Property(10, int.class, "userType", false, "USER_TYPE");
        public final static Property Anonymous = new Property(11, int.class, "anonymous", false, "ANONYMOUS");
        public final static Property CreateTime = new Property(12, String.class, "createTime", false, "CREATE_TIME");
        public final static Property LeafAgreeNum = new Property(13, int.class, "leafAgreeNum", false, "LEAF_AGREE_NUM");
        public final static Property MomentLogo = new Property(14, String.class, "momentLogo", false, "MOMENT_LOGO");
        public final static Property FileNum = new Property(15, int.class, "fileNum", false, "FILE_NUM");
        public final static Property FileType = new Property(16, int.class, "fileType", false, "FILE_TYPE");
        public final static Property FileUrl = new Property(17, String.class, "fileUrl", false, "FILE_URL");
        public final static Property ShowType = new Property(18, Long.class, "showType", false, "SHOW_TYPE");
        /**
         * The only REAL column; it is bound with bindDouble and read with getDouble.
         */
        public final static Property ShowRatio = new Property(19, Double.class, "showRatio", false, "SHOW_RATIO");
        public final static Property NextPage = new Property(20, int.class, "nextPage", false, "NEXT_PAGE");
        public final static Property MomentsFiles = new Property(21, String.class, "momentsFiles", false, "MOMENTS_FILES");
        public final static Property FileUrlThreeSecond = new Property(22, String.class, "fileUrlThreeSecond", false, "FILE_URL_THREE_SECOND");
    }


    public HotDBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes to the base class only; this DAO keeps no reference of its own and has no
     * attachEntity override.
     */
    public HotDBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes the create do nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL on "_id" means an insert must supply the key; bindValues always binds it.
        db.execSQL("CREATE TABLE " + constraint + "\"HOT_DBEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: Id
                "\"ALONE_MOMENTS_ID\" INTEGER," + // 1: aloneMomentsId
                "\"INDEX_POSITION\" INTEGER," + // 2: indexPosition
                "\"MOMENTS_INFO\" TEXT," + // 3: momentsInfo
                "\"MOMENTS_TYPE\" INTEGER NOT NULL ," + // 4: momentsType
                "\"MOMENTS_HEAT\" INTEGER NOT NULL ," + // 5: momentsHeat
                "\"USER_ID\" INTEGER," + // 6: userId
                "\"USER_PORTRAIT\" TEXT," + // 7: userPortrait
                "\"USER_NAME\" TEXT," + // 8: userName
                "\"NICK_NAME\" TEXT," + // 9: nickName
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 10: userType
                "\"ANONYMOUS\" INTEGER NOT NULL ," + // 11: anonymous
                "\"CREATE_TIME\" TEXT," + // 12: createTime
                "\"LEAF_AGREE_NUM\" INTEGER NOT NULL ," + // 13: leafAgreeNum
                "\"MOMENT_LOGO\" TEXT," + // 14: momentLogo
                "\"FILE_NUM\" INTEGER NOT NULL ," + // 15: fileNum
                "\"FILE_TYPE\" INTEGER NOT NULL ," + // 16: fileType
                "\"FILE_URL\" TEXT," + // 17: fileUrl
                "\"SHOW_TYPE\" INTEGER," + // 18: showType
                "\"SHOW_RATIO\" REAL," + // 19: showRatio
                "\"NEXT_PAGE\" INTEGER NOT NULL ," + // 20: nextPage
                "\"MOMENTS_FILES\" TEXT," + // 21: momentsFiles
                "\"FILE_URL_THREE_SECOND\" TEXT);"); // 22: fileUrlThreeSecond
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOT_DBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HotDBean entity) {
        // Clearing matters because statements are reused. A null field is left unbound and
        // therefore stored as NULL, rather than keeping the prior entity's value.
        stmt.clearBindings();
        // The key is bound unconditionally, so the row takes the entity's own id instead of one
        // chosen by SQLite. An id already in the table makes a plain insert fail on the primary
        // key.
        stmt.bindLong(1, entity.getId());
 
        // Nullable columns follow one pattern: read the boxed value and bind it only if it is
        // non-null. For example, a null aloneMomentsId leaves index 2 unbound, and the column
        // stores NULL.
        Long aloneMomentsId = entity.getAloneMomentsId();
        if (aloneMomentsId != null) {
            stmt.bindLong(2, aloneMomentsId);
        }
 
        Long indexPosition = entity.getIndexPosition();
        if (indexPosition != null) {
            stmt.bindLong(3, indexPosition);
        }
 
        String momentsInfo = entity.getMomentsInfo();
        if (momentsInfo != null) {
            stmt.bindString(4, momentsInfo);
        }
        // Primitive getters cannot return null, so these NOT NULL columns are bound without
        // checks; index 5 holds ordinal 4, momentsType.
        stmt.bindLong(5, entity.getMomentsType());
        stmt.bindLong(6, entity.getMomentsHeat());
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(7, userId);
        }
 
        String userPortrait = entity.getUserPortrait();
        if (userPortrait != null) {
            stmt.bindString(8, userPortrait);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(9, userName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(10, nickName);
        }
        stmt.bindLong(11, entity.getUserType());
        stmt.bindLong(12, entity.getAnonymous());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(13, createTime);
        }
        // Each bind index is the ordinal plus one: leafAgreeNum has ordinal 13 and goes to index
        // 14.
        stmt.bindLong(14, entity.getLeafAgreeNum());
 
        String momentLogo = entity.getMomentLogo();
        if (momentLogo != null) {
            stmt.bindString(15, momentLogo);
        }
        stmt.bindLong(16, entity.getFileNum());
        stmt.bindLong(17, entity.getFileType());
 
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(18, fileUrl);
        }
 
        Long showType = entity.getShowType();
        if (showType != null) {
            stmt.bindLong(19, showType);
        }
 
        Double showRatio = entity.getShowRatio();
        if (showRatio != null) {
            // showRatio is bound as a double into the REAL column; a null leaves the column NULL.
            stmt.bindDouble(20, showRatio);
        }
        stmt.bindLong(21, entity.getNextPage());
 
        String momentsFiles = entity.getMomentsFiles();
        if (momentsFiles != null) {
            stmt.bindString(22, momentsFiles);
        }
 
        String fileUrlThreeSecond = entity.getFileUrlThreeSecond();
        if (fileUrlThreeSecond != null) {
            // Index 23 is the last of the 23 columns and matches ordinal 22.
            stmt.bindString(23, fileUrlThreeSecond);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HotDBean entity) {
        // Same mapping as the DatabaseStatement overload, but for Android's SQLiteStatement type;
        // any column change must be made in both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        Long aloneMomentsId = entity.getAloneMomentsId();
        if (aloneMomentsId != null) {
            stmt.bindLong(2, aloneMomentsId);
        }
 
        Long indexPosition = entity.getIndexPosition();
        if (indexPosition != null) {
            stmt.bindLong(3, indexPosition);
        }
 
        String momentsInfo = entity.getMomentsInfo();
        if (momentsInfo != null) {
            stmt.bindString(4, momentsInfo);
        }
        stmt.bindLong(5, entity.getMomentsType());
        stmt.bindLong(6, entity.getMomentsHeat());
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(7, userId);
        }
 
        String userPortrait = entity.getUserPortrait();
        if (userPortrait != null) {
            stmt.bindString(8, userPortrait);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(9, userName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(10, nickName);
        }
        stmt.bindLong(11, entity.getUserType());
        stmt.bindLong(12, entity.getAnonymous());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(13, createTime);
        }
        stmt.bindLong(14, entity.getLeafAgreeNum());
 
        String momentLogo = entity.getMomentLogo();
        if (momentLogo != null) {
            stmt.bindString(15, momentLogo);
        }
        stmt.bindLong(16, entity.getFileNum());
        stmt.bindLong(17, entity.getFileType());
 
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(18, fileUrl);
        }
 
        Long showType = entity.getShowType();
        if (showType != null) {
            stmt.bindLong(19, showType);
        }
 
        Double showRatio = entity.getShowRatio();
        if (showRatio != null) {
            stmt.bindDouble(20, showRatio);
        }
        // nextPage, ordinal 20, goes to index 21 and is never NULL.
        stmt.bindLong(21, entity.getNextPage());
 
        String momentsFiles = entity.getMomentsFiles();
        if (momentsFiles != null) {
            stmt.bindString(22, momentsFiles);
        }
 
        String fileUrlThreeSecond = entity.getFileUrlThreeSecond();
        if (fileUrlThreeSecond != null) {
            stmt.bindString(23, fileUrlThreeSecond);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is needed: "_id" is NOT NULL, so the first column of every row holds a
        // value.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public HotDBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity with one argument per column in ordinal order. Primitive columns are
        // read with getInt or getLong directly; nullable ones become null when the column is NULL.
        HotDBean entity = new HotDBean( //
            cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // aloneMomentsId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // indexPosition
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // momentsInfo
            cursor.getInt(offset + 4), // momentsType
            cursor.getInt(offset + 5), // momentsHeat
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // userId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userPortrait
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // nickName
            cursor.getInt(offset + 10), // userType
            cursor.getInt(offset + 11), // anonymous
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // createTime
            cursor.getInt(offset + 13), // leafAgreeNum
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // momentLogo
            cursor.getInt(offset + 15), // fileNum
            cursor.getInt(offset + 16), // fileType
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // fileUrl
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // showType
            cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19), // showRatio
            cursor.getInt(offset + 20), // nextPage
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // momentsFiles
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // fileUrlThreeSecond
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HotDBean entity, int offset) {
        // Refills an existing instance in place, setting all 23 fields, including the id, from the
        // current row.
        entity.setId(cursor.getLong(offset + 0));
        entity.setAloneMomentsId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIndexPosition(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMomentsInfo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // NOT NULL columns use getInt without an isNull check.
        entity.setMomentsType(cursor.getInt(offset + 4));
        entity.setMomentsHeat(cursor.getInt(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setUserPortrait(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNickName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserType(cursor.getInt(offset + 10));
        entity.setAnonymous(cursor.getInt(offset + 11));
        entity.setCreateTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLeafAgreeNum(cursor.getInt(offset + 13));
        entity.setMomentLogo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFileNum(cursor.getInt(offset + 15));
        entity.setFileType(cursor.getInt(offset + 16));
        entity.setFileUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setShowType(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        // showRatio is read as a double only when the column is not NULL, so the Double field
        // stays null for a missing ratio.
        entity.setShowRatio(cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19));
        entity.setNextPage(cursor.getInt(offset + 20));
        entity.setMomentsFiles(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setFileUrlThreeSecond(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HotDBean entity, long rowId) {
        // Because the id was bound explicitly, rowId equals that id in an INTEGER PRIMARY KEY
        // table, so this write-back leaves the value unchanged; for example, id 42 yields rowId
        // 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HotDBean entity) {
        if(entity != null) {
            // getId returns a primitive long, which is boxed here; only a null entity yields null.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HotDBean entity) {
        // A primitive long key is always present, so there is no unset-key state to test; the
        // method throws on every call instead of answering.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows of this entity by key.
        return true;
    }
    
}
