package com.example.android.lschatting.utils.greendaoutils;

import android.text.TextUtils;

import com.example.android.lschatting.AppContext;
import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.bean.chat.FriendBean;
import com.example.android.lschatting.bean.chat.GroupBean;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicListBean;
import com.example.android.lschatting.bean.dynamicBean.HotDBean;
import com.example.android.lschatting.bean.user.UserInfoBean;
import com.example.android.lschatting.bean.user.UserRefreshBean;
import com.example.android.lschatting.greendao.DaoSession;
import com.example.android.lschatting.greendao.FollowDynamicListBeanDao;
import com.example.android.lschatting.greendao.FriendBeanDao;
import com.example.android.lschatting.greendao.GroupBeanDao;
import com.example.android.lschatting.greendao.HotDBeanDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * Reads and writes of the app's local store.
 */
public class GreenDaoUtils {
    public static DaoSession getDaoSession() {
        return AppContext.getInstance().getDaoSession();
    }

    /**
     * Inserts the user or replaces the stored one with the same id.
     */
    public static void insertUserInfo(UserInfoBean userInfoBean) {
        if (userInfoBean != null && userInfoBean.getId() != null) {
            getDaoSession().getUserInfoBeanDao().insertOrReplace(userInfoBean);
        }
    }

    public static UserInfoBean searchUserInfoById(String userId) {
        try {
            return getDaoSession().getUserInfoBeanDao().load(Long.valueOf(userId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The cached rows of a list of this user (dynamicType 1 the following feed, 2 his moments),
     * in the order they were stored.
     */
    public static List<FollowDynamicListBean> searchFollowDynamicListBeanById(long userId, int dynamicType) {
        return getDaoSession().getFollowDynamicListBeanDao().queryBuilder()
                .where(FollowDynamicListBeanDao.Properties.UserId.eq(userId),
                        FollowDynamicListBeanDao.Properties.DyNamicType.eq(dynamicType))
                .orderAsc(FollowDynamicListBeanDao.Properties.Id)
                .list();
    }

    /**
     * Stores the row (replacing the stored one with its id) for the signed-in user unless it names
     * its user.
     */
    public static void insertDynamicData(FollowDynamicListBean followDynamicListBean) {
        if (followDynamicListBean == null) {
            return;
        }
        if (followDynamicListBean.getUserId() == null) {
            String userId = ApplicationData.getInstance().getUserId();
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            followDynamicListBean.setUserId(Long.valueOf(userId));
        }
        getDaoSession().getFollowDynamicListBeanDao().insertOrReplace(followDynamicListBean);
    }

    public static void deleteFollowDynamicListBean(Long id) {
        if (id != null) {
            getDaoSession().getFollowDynamicListBeanDao().deleteByKey(id);
        }
    }

    public static void deleteMyDynamic(List<FollowDynamicListBean> followDynamicListBeans) {
        if (followDynamicListBeans != null && followDynamicListBeans.size() > 0) {
            getDaoSession().getFollowDynamicListBeanDao().deleteInTx(followDynamicListBeans);
        }
    }

    public static UserRefreshBean searchUserRefreshBean(long userId) {
        return getDaoSession().getUserRefreshBeanDao().load(userId);
    }

    /**
     * Forgets the user rows held in memory, so the next reads come from the table.
     */
    public static void clearUserInfoCache() {
        getDaoSession().getUserInfoBeanDao().detachAll();
    }

    /**
     * The cached friends of this user, in the order they were stored; null for an id that is not
     * a number.
     */
    public static List<FriendBean> searchFriendListByUserId(String userId) {
        try {
            return getDaoSession().getFriendBeanDao().queryBuilder()
                    .where(FriendBeanDao.Properties.UserId.eq(Long.valueOf(userId)))
                    .orderAsc(FriendBeanDao.Properties.Id)
                    .list();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The signed-in user's cached friend with this user id, or null.
     */
    public static FriendBean searchFriendById(String friendUserId) {
        try {
            List<FriendBean> friends = getDaoSession().getFriendBeanDao().queryBuilder()
                    .where(FriendBeanDao.Properties.UserId.eq(Long.valueOf(ApplicationData.getInstance().getUserId())),
                            FriendBeanDao.Properties.FriendUserId.eq(Long.valueOf(friendUserId)))
                    .limit(1)
                    .list();
            return friends.isEmpty() ? null : friends.get(0);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Stores the friend as one of this user's (a new row).
     */
    public static void insertFriend(Long loginId, FriendBean friendBean) {
        if (friendBean != null) {
            friendBean.setId(null);
            friendBean.setUserId(loginId);
            getDaoSession().getFriendBeanDao().insert(friendBean);
        }
    }

    /**
     * Empties the friend table.
     */
    public static void clearFriend() {
        getDaoSession().getFriendBeanDao().deleteAll();
    }

    /**
     * Forgets the friend rows held in memory, so the next reads come from the table.
     */
    public static void clearFriendCache() {
        getDaoSession().getFriendBeanDao().detachAll();
    }

    /**
     * Writes the changed friend back to its row.
     */
    public static void correctFriendInfo(FriendBean friendBean) {
        if (friendBean != null && friendBean.getId() != null) {
            getDaoSession().getFriendBeanDao().update(friendBean);
        }
    }

    /**
     * The cached groups of this user; null for an id that is not a number.
     */
    public static List<GroupBean> searchGroupListById(String userId) {
        try {
            return getDaoSession().getGroupBeanDao().queryBuilder()
                    .where(GroupBeanDao.Properties.UserId.eq(Long.valueOf(userId)))
                    .list();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The cached groups of the user; null without a user.
     */
    public static List<GroupBean> searchGroup(UserInfoBean userInfoBean) {
        if (userInfoBean == null || userInfoBean.getId() == null) {
            return null;
        }
        return searchGroupListById(String.valueOf(userInfoBean.getId()));
    }

    /**
     * The cached group with this id, or null.
     */
    public static GroupBean searchGroupById(String groupId) {
        try {
            return getDaoSession().getGroupBeanDao().load(Long.valueOf(groupId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Forgets the group rows held in memory, so the next reads come from the table.
     */
    public static void clearGroupCache() {
        getDaoSession().getGroupBeanDao().detachAll();
    }

    /**
     * Writes the changed group back to its row.
     */
    public static void correctGroupInfo(GroupBean groupBean) {
        if (groupBean != null && groupBean.getGroupId() != null) {
            getDaoSession().getGroupBeanDao().update(groupBean);
        }
    }

    /**
     * Stores the group as one of the user's (replacing the stored one with its id).
     */
    public static void insertGroup(UserInfoBean userInfoBean, GroupBean groupBean) {
        if (userInfoBean != null && groupBean != null && groupBean.getGroupId() != null) {
            groupBean.setUserId(userInfoBean.getId());
            getDaoSession().getGroupBeanDao().insertOrReplace(groupBean);
        }
    }

    /**
     * Empties every table (on logging out).
     */
    /**
     * The cached rows of a hot tab (rows keep the tab's topic in momentsHeat), in the order the
     * server gave them.
     */
    public static List<HotDBean> searchHotDBeanByMomentsHeat(int momentsHeat) {
        return getDaoSession().getHotDBeanDao().queryBuilder()
                .where(HotDBeanDao.Properties.MomentsHeat.eq(momentsHeat))
                .orderAsc(HotDBeanDao.Properties.IndexPosition)
                .list();
    }

    public static void deleteHotDBeanList(List<HotDBean> hotDBeans) {
        getDaoSession().getHotDBeanDao().deleteInTx(hotDBeans);
    }

    /**
     * Inserts the row or replaces the stored one with its id.
     */
    public static void insertHotDBean(HotDBean hotDBean) {
        getDaoSession().getHotDBeanDao().insertOrReplace(hotDBean);
    }

    public static void clearAllCache() {
        for (AbstractDao<?, ?> dao : getDaoSession().getAllDaos()) {
            dao.deleteAll();
        }
        getDaoSession().clear();
    }
}
