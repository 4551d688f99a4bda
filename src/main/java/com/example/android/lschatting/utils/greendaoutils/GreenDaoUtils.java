package com.example.android.lschatting.utils.greendaoutils;

import android.text.TextUtils;

import com.example.android.lschatting.AppContext;
import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.bean.chat.FriendBean;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicListBean;
import com.example.android.lschatting.bean.user.UserInfoBean;
import com.example.android.lschatting.bean.user.UserRefreshBean;
import com.example.android.lschatting.greendao.DaoSession;
import com.example.android.lschatting.greendao.FollowDynamicListBeanDao;

import java.util.ArrayList;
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
     * PLACEHOLDER (owner: chat part, which keeps the friend list): the user's stored friends;
     * none are stored yet.
     */
    public static List<FriendBean> searchFriendListByUserId(String userId) {
        return new ArrayList<>();
    }

    /**
     * Empties every table (on logging out).
     */
    public static void clearAllCache() {
        for (AbstractDao<?, ?> dao : getDaoSession().getAllDaos()) {
            dao.deleteAll();
        }
        getDaoSession().clear();
    }
}
