/*
 * Builds one unit of work over the database: for each of the eight entity types it copies the
 * master's DAO config, gives the copy an identity scope of the requested type, creates the DAO on
 * that copy and registers it under its entity class. AbstractDaoSession's generic calls reach the
 * right DAO through that registration, and the getters hand back the same DAO instances for the
 * whole life of the session. clear empties all eight entity caches at once.
 */
package com.example.android.lschatting.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.example.android.lschatting.bean.chat.FriendBean;
import com.example.android.lschatting.bean.chat.GroupBean;
import com.example.android.lschatting.bean.chat.GroupMemberBean;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicListBean;
import com.example.android.lschatting.bean.dynamicBean.HotDBean;
import com.example.android.lschatting.bean.dynamicBean.HotDynamicListBean;
import com.example.android.lschatting.bean.user.UserInfoBean;
import com.example.android.lschatting.bean.user.UserRefreshBean;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One cloned config per DAO; each holds this session's identity scope, the entity cache that
     * clear empties.
     */
    private final DaoConfig userInfoBeanDaoConfig;
    private final DaoConfig hotDBeanDaoConfig;
    private final DaoConfig hotDynamicListBeanDaoConfig;
    private final DaoConfig followDynamicListBeanDaoConfig;
    private final DaoConfig groupBeanDaoConfig;
    private final DaoConfig groupMemberBeanDaoConfig;
    private final DaoConfig userRefreshBeanDaoConfig;
    private final DaoConfig friendBeanDaoConfig;

    /**
     * Created once in the constructor and returned unchanged by the getters below.
     */
    private final UserInfoBeanDao userInfoBeanDao;
    private final HotDBeanDao hotDBeanDao;
    private final HotDynamicListBeanDao hotDynamicListBeanDao;
    private final FollowDynamicListBeanDao followDynamicListBeanDao;
    private final GroupBeanDao groupBeanDao;
    private final GroupMemberBeanDao groupMemberBeanDao;
    private final UserRefreshBeanDao userRefreshBeanDao;
    private final FriendBeanDao friendBeanDao;

    /**
     * daoConfigMap must hold an entry for each of the eight DAO classes; a missing one makes get
     * return null and the clone call throw.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope private to this session and leaves the master's map
        // unchanged, so two sessions never share cached entities.
        userInfoBeanDaoConfig = daoConfigMap.get(UserInfoBeanDao.class).clone();
        // Must run before the DAO is built below, since the DAO takes its identity scope from this
        // config.
        userInfoBeanDaoConfig.initIdentityScope(type);

        hotDBeanDaoConfig = daoConfigMap.get(HotDBeanDao.class).clone();
        hotDBeanDaoConfig.initIdentityScope(type);

        hotDynamicListBeanDaoConfig = daoConfigMap.get(HotDynamicListBeanDao.class).clone();
        hotDynamicListBeanDaoConfig.initIdentityScope(type);

        followDynamicListBeanDaoConfig = daoConfigMap.get(FollowDynamicListBeanDao.class).clone();
        followDynamicListBeanDaoConfig.initIdentityScope(type);

        groupBeanDaoConfig = daoConfigMap.get(GroupBeanDao.class).clone();
        groupBeanDaoConfig.initIdentityScope(type);

        groupMemberBeanDaoConfig = daoConfigMap.get(GroupMemberBeanDao.class).clone();
        groupMemberBeanDaoConfig.initIdentityScope(type);

        userRefreshBeanDaoConfig = daoConfigMap.get(UserRefreshBeanDao.class).clone();
        userRefreshBeanDaoConfig.initIdentityScope(type);

        friendBeanDaoConfig = daoConfigMap.get(FriendBeanDao.class).clone();
        friendBeanDaoConfig.initIdentityScope(type);

        // Each DAO is built on its session-private config and given this session.
        userInfoBeanDao = new UserInfoBeanDao(userInfoBeanDaoConfig, this);
        hotDBeanDao = new HotDBeanDao(hotDBeanDaoConfig, this);
        hotDynamicListBeanDao = new HotDynamicListBeanDao(hotDynamicListBeanDaoConfig, this);
        followDynamicListBeanDao = new FollowDynamicListBeanDao(followDynamicListBeanDaoConfig, this);
        groupBeanDao = new GroupBeanDao(groupBeanDaoConfig, this);
        groupMemberBeanDao = new GroupMemberBeanDao(groupMemberBeanDaoConfig, this);
        userRefreshBeanDao = new UserRefreshBeanDao(userRefreshBeanDaoConfig, this);
        friendBeanDao = new FriendBeanDao(friendBeanDaoConfig, this);

        // Maps entity class to DAO so session-level calls such as insert(entity) find the DAO from
        // the entity's class; a type not registered here cannot go through those calls.
        registerDao(UserInfoBean.class, userInfoBeanDao);
        registerDao(HotDBean.class, hotDBeanDao);
        registerDao(HotDynamicListBean.class, hotDynamicListBeanDao);
        registerDao(FollowDynamicListBean.class, followDynamicListBeanDao);
        registerDao(GroupBean.class, groupBeanDao);
        registerDao(GroupMemberBean.class, groupMemberBeanDao);
        registerDao(UserRefreshBean.class, userRefreshBeanDao);
        registerDao(FriendBean.class, friendBeanDao);
    }
    
    /**
     * Only the in-memory caches are emptied; table rows stay, and later loads build fresh objects
     * from the database instead of returning earlier instances.
     */
    public void clear() {
        userInfoBeanDaoConfig.clearIdentityScope();
        hotDBeanDaoConfig.clearIdentityScope();
        hotDynamicListBeanDaoConfig.clearIdentityScope();
        followDynamicListBeanDaoConfig.clearIdentityScope();
        groupBeanDaoConfig.clearIdentityScope();
        groupMemberBeanDaoConfig.clearIdentityScope();
        userRefreshBeanDaoConfig.clearIdentityScope();
        friendBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the session's single DAO instance, so every caller shares its identity scope.
     */
    public UserInfoBeanDao getUserInfoBeanDao() {
        return userInfoBeanDao;
    }

    public HotDBeanDao getHotDBeanDao() {
        return hotDBeanDao;
    }

    public HotDynamicListBeanDao getHotDynamicListBeanDao() {
        return hotDynamicListBeanDao;
    }

    public FollowDynamicListBeanDao getFollowDynamicListBeanDao() {
        return followDynamicListBeanDao;
    }

    public GroupBeanDao getGroupBeanDao() {
        return groupBeanDao;
    }

    public GroupMemberBeanDao getGroupMemberBeanDao() {
        return groupMemberBeanDao;
    }

    public UserRefreshBeanDao getUserRefreshBeanDao() {
        return userRefreshBeanDao;
    }

    public FriendBeanDao getFriendBeanDao() {
        return friendBeanDao;
    }

}
