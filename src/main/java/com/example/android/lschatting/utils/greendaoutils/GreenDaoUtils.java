package com.example.android.lschatting.utils.greendaoutils;

import com.example.android.lschatting.AppContext;
import com.example.android.lschatting.bean.user.UserInfoBean;
import com.example.android.lschatting.greendao.DaoSession;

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
}
