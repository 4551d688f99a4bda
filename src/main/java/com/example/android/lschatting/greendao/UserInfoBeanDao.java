/*
 * Maps UserInfoBean objects to rows of the USER_INFO_BEAN table for the greenDAO base class, which
 * calls into this class on every insert, update and load. The Properties ordinals fix one column
 * order, and createTable, both bindValues overloads and both readEntity methods all repeat it: a
 * field with ordinal n is bound at statement index n+1 and read at cursor position offset+n. The
 * id column is the key. It is copied from the entity when set, filled by SQLite when left null,
 * and written back through updateKeyAfterInsert. Adding, removing or reordering a field means
 * editing all five places in step, or the columns shift against each other.
 */
package com.example.android.lschatting.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.android.lschatting.bean.user.UserInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_INFO_BEAN".
*/
public class UserInfoBeanDao extends AbstractDao<UserInfoBean, Long> {

    /**
     * The same name is written out literally in createTable and dropTable, so a rename must touch
     * all three.
     */
    public static final String TABLENAME = "USER_INFO_BEAN";

    /**
     * Properties of entity UserInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, whether it is the primary key,
         * and its column name. Only Id is the key, and it maps to the column "_id" rather than
         * "ID". Ordinals run from 0 to 24 without gaps and must equal the cursor positions used in
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property AccountNum = new Property(2, String.class, "accountNum", false, "ACCOUNT_NUM");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property UserName = new Property(4, String.class, "userName", false, "USER_NAME");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        public final static Property Portrait = new Property(6, String.class, "portrait", false, "PORTRAIT");
        public final static Property Background = new Property(7, String.class, "background", false, "BACKGROUND");
        public final static Property Token = new Property(8, String.class, "token", false, "TOKEN");
        /**
         * Boolean fields are declared with the primitive boolean.class and stored as INTEGER 0 or
         * 1, so they are never null in the entity or in the row.
         */
        public final static Property Register = new Property(9, boolean.class, "register", false, "REGISTER");
        /**
         * userType is a primitive int, so its column is NOT NULL and bindValues binds it every
         * time without a null check.
         */
        public final static Property UserType = new Property(10, int.class, "userType", false, "USER_TYPE");
        public final static Property Sex = new Property(11, String.class, "sex", false, "SEX");
        public final static Property SexNum = new Property(12, String.class, "sexNum", false, "SEX_NUM");
        public final static Property Birthday = new Property(13, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Address = new Property(14, String.class, "address", false, "ADDRESS");
        public final static Property IsFriend = new Property(15, boolean.class, "isFriend", false, "IS_FRIEND");
        public final static Property IsFollow = new Property(16, boolean.class, "isFollow", false, "IS_FOLLOW");
        public final static Property IsFollowing = new Property(17, boolean.class, "isFollowing", false, "IS_FOLLOWING");
        public final static Property Followings = new Property(18, String.class, "followings", false, "FOLLOWINGS");
        public final static Property Followers = new Property(19, String.class, "followers", false, "FOLLOWERS");
        public final static Property FollowerAgreeNum = new Property(20, String.class, "followerAgreeNum", false, "FOLLOWER_AGREE_NUM");
        public final static Property LoversType = new Property(21, String.class, "loversType", false, "LOVERS_TYPE");
        /**
         * The field name keeps its underscore while the column is LOVERS_NAME. The getter and
         * setter used below are therefore getLovers_name and setLovers_name.
         */
        public final static Property Lovers_name = new Property(22, String.class, "lovers_name", false, "LOVERS_NAME");
        public final static Property RealName = new Property(23, String.class, "realName", false, "REAL_NAME");
        public final static Property IdCard = new Property(24, String.class, "idCard", false, "ID_CARD");
    }


    public UserInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UserInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table leaves the
        // table unchanged instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the five primitive-backed columns are NOT NULL; every TEXT column accepts NULL,
        // which is how a null String field is stored. AUTOINCREMENT keeps SQLite from reusing the
        // id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"ACCOUNT_NUM\" TEXT," + // 2: accountNum
                "\"PHONE\" TEXT," + // 3: phone
                "\"USER_NAME\" TEXT," + // 4: userName
                "\"NICK_NAME\" TEXT," + // 5: nickName
                "\"PORTRAIT\" TEXT," + // 6: portrait
                "\"BACKGROUND\" TEXT," + // 7: background
                "\"TOKEN\" TEXT," + // 8: token
                "\"REGISTER\" INTEGER NOT NULL ," + // 9: register
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 10: userType
                "\"SEX\" TEXT," + // 11: sex
                "\"SEX_NUM\" TEXT," + // 12: sexNum
                "\"BIRTHDAY\" TEXT," + // 13: birthday
                "\"ADDRESS\" TEXT," + // 14: address
                "\"IS_FRIEND\" INTEGER NOT NULL ," + // 15: isFriend
                "\"IS_FOLLOW\" INTEGER NOT NULL ," + // 16: isFollow
                "\"IS_FOLLOWING\" INTEGER NOT NULL ," + // 17: isFollowing
                "\"FOLLOWINGS\" TEXT," + // 18: followings
                "\"FOLLOWERS\" TEXT," + // 19: followers
                "\"FOLLOWER_AGREE_NUM\" TEXT," + // 20: followerAgreeNum
                "\"LOVERS_TYPE\" TEXT," + // 21: loversType
                "\"LOVERS_NAME\" TEXT," + // 22: lovers_name
                "\"REAL_NAME\" TEXT," + // 23: realName
                "\"ID_CARD\" TEXT);"); // 24: idCard
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite report an error
        // through execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity. This overload serves greenDAO's
     * DatabaseStatement wrapper, and the one below serves Android's raw SQLiteStatement, so the
     * two must bind identically.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoBean entity) {
        // Bindings persist on a statement between executions. A null field is handled by not
        // binding it, so without this clear it would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so the insert writes NULL into the INTEGER PRIMARY KEY column
        // and SQLite picks the row id. A set id is written exactly as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String accountNum = entity.getAccountNum();
        if (accountNum != null) {
            stmt.bindString(3, accountNum);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(7, portrait);
        }
 
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(8, background);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(9, token);
        }
        // Booleans become 1 or 0; for example, a registered user binds 1 at index 10, which is
        // ordinal 9.
        stmt.bindLong(10, entity.getRegister() ? 1L: 0L);
        // Bound unconditionally because an int cannot be null; index 11 is ordinal 10.
        stmt.bindLong(11, entity.getUserType());
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(12, sex);
        }
 
        String sexNum = entity.getSexNum();
        if (sexNum != null) {
            stmt.bindString(13, sexNum);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(14, birthday);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(15, address);
        }
        // The three relationship flags use the same 1/0 encoding at indexes 16 to 18, matching
        // ordinals 15 to 17.
        stmt.bindLong(16, entity.getIsFriend() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsFollow() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsFollowing() ? 1L: 0L);
 
        String followings = entity.getFollowings();
        if (followings != null) {
            stmt.bindString(19, followings);
        }
 
        String followers = entity.getFollowers();
        if (followers != null) {
            stmt.bindString(20, followers);
        }
 
        String followerAgreeNum = entity.getFollowerAgreeNum();
        if (followerAgreeNum != null) {
            stmt.bindString(21, followerAgreeNum);
        }
 
        String loversType = entity.getLoversType();
        if (loversType != null) {
            stmt.bindString(22, loversType);
        }
 
        String lovers_name = entity.getLovers_name();
        if (lovers_name != null) {
            stmt.bindString(23, lovers_name);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(24, realName);
        }
 
        String idCard = entity.getIdCard();
        if (idCard != null) {
            // idCard has ordinal 24 and is the last column, so 25 is the highest index this
            // statement uses.
            stmt.bindString(25, idCard);
        }
    }

    /**
     * Binds the same values at the same indexes as the DatabaseStatement overload above; a change
     * to one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoBean entity) {
        // Cleared for the same reason as above, so that null fields end up as NULL here too.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String accountNum = entity.getAccountNum();
        if (accountNum != null) {
            stmt.bindString(3, accountNum);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(7, portrait);
        }
 
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(8, background);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(9, token);
        }
        stmt.bindLong(10, entity.getRegister() ? 1L: 0L);
        stmt.bindLong(11, entity.getUserType());
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(12, sex);
        }
 
        String sexNum = entity.getSexNum();
        if (sexNum != null) {
            stmt.bindString(13, sexNum);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(14, birthday);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(15, address);
        }
        stmt.bindLong(16, entity.getIsFriend() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsFollow() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsFollowing() ? 1L: 0L);
 
        String followings = entity.getFollowings();
        if (followings != null) {
            stmt.bindString(19, followings);
        }
 
        String followers = entity.getFollowers();
        if (followers != null) {
            stmt.bindString(20, followers);
        }
 
        String followerAgreeNum = entity.getFollowerAgreeNum();
        if (followerAgreeNum != null) {
            stmt.bindString(21, followerAgreeNum);
        }
 
        String loversType = entity.getLoversType();
        if (loversType != null) {
            stmt.bindString(22, loversType);
        }
 
        String lovers_name = entity.getLovers_name();
        if (lovers_name != null) {
            stmt.bindString(23, lovers_name);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(24, realName);
        }
 
        String idCard = entity.getIdCard();
        if (idCard != null) {
            stmt.bindString(25, idCard);
        }
    }

    /**
     * Reads only the key from the first column of the entity's block, returning null for a NULL
     * _id. This lets the base class obtain the key without building the whole entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one row through the all-fields constructor, whose parameter order
     * must match ordinals 0 to 24. The offset lets the entity's columns start partway into a wider
     * cursor; for example, with offset 3 the token is read from position 11.
     */
    @Override
    public UserInfoBean readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so that, for example, a NULL id comes back as
        // null rather than as getLong's 0. The boolean and int columns skip the check because they
        // are NOT NULL, and any nonzero short counts as true.
        UserInfoBean entity = new UserInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // accountNum
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // portrait
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // background
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // token
            cursor.getShort(offset + 9) != 0, // register
            cursor.getInt(offset + 10), // userType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sex
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // sexNum
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // birthday
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // address
            cursor.getShort(offset + 15) != 0, // isFriend
            cursor.getShort(offset + 16) != 0, // isFollow
            cursor.getShort(offset + 17) != 0, // isFollowing
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // followings
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // followers
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // followerAgreeNum
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // loversType
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // lovers_name
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // realName
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // idCard
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place from a row, using the same positions and null handling
     * as the constructor path. The same object keeps its identity, so every holder of it sees the
     * new values.
     */
    @Override
    public void readEntity(Cursor cursor, UserInfoBean entity, int offset) {
        // A NULL in a nullable column sets the field to null rather than leaving the old value in
        // place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccountNum(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPortrait(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBackground(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setToken(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRegister(cursor.getShort(offset + 9) != 0);
        entity.setUserType(cursor.getInt(offset + 10));
        entity.setSex(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSexNum(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBirthday(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAddress(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Any nonzero stored value reads as true, not only 1.
        entity.setIsFriend(cursor.getShort(offset + 15) != 0);
        entity.setIsFollow(cursor.getShort(offset + 16) != 0);
        entity.setIsFollowing(cursor.getShort(offset + 17) != 0);
        entity.setFollowings(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFollowers(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFollowerAgreeNum(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLoversType(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setLovers_name(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setRealName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setIdCard(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
     }
    
    /**
     * Called after an insert with SQLite's row id. Because _id is an INTEGER PRIMARY KEY it is the
     * row id, so the entity's id now matches the stored key. For example, an entity inserted with
     * a null id, when the largest id ever used is 41, gets 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserInfoBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity instead of throwing. Otherwise it returns whatever id the
     * entity holds, which is null until the entity is first inserted without an id.
     */
    @Override
    public Long getKey(UserInfoBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity counts as having a key only once its id is set. The entity must not be null here,
     * since it is dereferenced directly.
     */
    @Override
    public boolean hasKey(UserInfoBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returns true, declaring UserInfoBean objects updateable to the base class. This fits the
     * setters that updateKeyAfterInsert and the three-argument readEntity call on existing
     * entities.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
