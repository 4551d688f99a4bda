/*
 * Static helpers that wrap the server calls for following, unfollowing, and liking moments and
 * comments. They also provide cached lookups of the login token, user id and user info, plus
 * device strings from Build. Each network helper first checks login and opens SplashActivity
 * instead when there is none. It then builds a JSON body with the current user id, posts it
 * through CommonApiProvider, and maps the response onto the caller's callback. Follow and unfollow
 * also flip the follow flag of the matching entry in AppContext's hot search list and notify it,
 * so that list matches the outcome of the request.
 */
package com.example.android.lschatting.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.example.android.lschatting.AppContext;
import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.Interface.onSupportCallBack;
import com.example.android.lschatting.SplashActivity;
import com.example.android.lschatting.bean.BaseResultBean;
import com.example.android.lschatting.bean.chat.SearchItemBean;
import com.example.android.lschatting.bean.user.UserInfoBean;
import com.example.android.lschatting.home.follow.FollowDynamicUserItem;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;
import com.example.android.lschatting.utils.greendaoutils.GreenDaoUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiUtils {


    /**
     * 用户关注接口调用
     */
    public static void userCare(String followId,
                                FollowDynamicUserItem.onUserCareResultCallBack onUserCareResultCallBack){
        // isLogin may reload the token from preferences as a side effect, so a process whose
        // in-memory token is empty can still count as logged in.
        if(!isLogin()){
            SplashActivity.start(AppContext.getInstance());
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // A JSONException from put is only printed, so the request still goes out with whichever
        // fields were added before it.
        try {
            jsonObject.put("userId",ApplicationData.getInstance().getUserId());
            jsonObject.put("followUserId",followId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("https://release.chatapp.example/imUserFollower/addFollower",
                "imUserFollower/addFollower", jsonObject.toString(), new CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> stringBaseResultBean) {
                        super.onSuccess(stringBaseResultBean);
                        // Only body code 200 counts as success. Any other code inside a delivered
                        // response produces no callback and no toast.
                        if(stringBaseResultBean.getCode() == 200){
                            if (onUserCareResultCallBack != null){
                                onUserCareResultCallBack.onCareSuccess();
                            }
                            List<SearchItemBean> searchItemBeans = AppContext.getInstance().getHotSearchList();
                            if (searchItemBeans == null || searchItemBeans.size() == 0){
                                return;
                            }
                            // The scan stops at the first entry whose id equals followId and
                            // notifies once. When nothing matches, no notification is sent.
                            for (SearchItemBean searchBean : searchItemBeans) {
                                if (searchBean.getId().equals(followId)) {
                                    searchBean.setFollow(true);
                                    AppContext.getInstance().onHotSearchItemChange();
                                    return;
                                }
                            }

                        }
                    }

                    @Override
                    public void onFail(int code, String response) {
                        super.onFail(code, response);
                        // Code 802 also reports success to the callback. The server message is
                        // toasted for every failure, 802 included.
                        if (code == 802 && onUserCareResultCallBack != null) {
                            onUserCareResultCallBack.onCareSuccess();
                        }
                        ToastUtils.showToast(response);
                    }
                });
    }

    /**
     * 喜欢接口调用
     */
    public static void support(String momentId, String userId, boolean isCollet, onSupportCallBack onSupportCallBack){
        if (!isLogin()) {
            SplashActivity.start(AppContext.getInstance());
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("momentsId", momentId);
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
            // The body sends the current user as userId and the moment's owner as followUserId,
            // and type carries isCollet as a JSON boolean.
            jsonObject.put("followUserId", userId);
            jsonObject.put("type", isCollet);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("https://release.chatapp.example/moments/updateMomentAgreeNum ",
                "updateMomentAgreeNum ", jsonObject.toString(), new CommonResponse<String>() {
                    @Override
                    public void onSuccess(String mss) {
                        super.onSuccess(mss);
                        if (onSupportCallBack != null){
                            onSupportCallBack.onSupportSucess();
                        }
                    }

                    @Override
                    public void onFail(int code, String response) {
                        super.onFail(code, response);
                        if (onSupportCallBack != null) {
                            onSupportCallBack.onSupportFail();
                        }
                    }
                });
    }

    /**
     * 喜欢接接口调用
     */
    public static void updateCommentAgreeNum(Context context, long userId, long commentId, long momentId, boolean isCollect, onSupportCallBack onSupportCallBack){
        if (!isLogin()) {
            // Unlike the other helpers, this one opens SplashActivity from the caller's context
            // rather than the application instance.
            SplashActivity.start(context);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Same fields as the moment like call plus commentId. The ids here are longs, so they
            // go out as JSON numbers rather than strings.
            jsonObject.put("momentsId", momentId);
            jsonObject.put("commentId", commentId);
            jsonObject.put("followUserId", userId);
            jsonObject.put("type", isCollect);
            jsonObject.put("userId", ApplicationData.getInstance().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("https://release.chatapp.example/leafComments/updateCommentAgreeNum",
                "updateCommentAgreeNum", jsonObject.toString(), new CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> result) {
                        super.onSuccess(result);

                        // Both the non-200 branch and onFail call onSupportFail, so the caller
                        // cannot tell a rejected request from a transport failure.
                        if (result.getCode() == 200){
                            if (onSupportCallBack != null){
                                onSupportCallBack.onSupportSucess();
                            }
                        }else {
                            if (onSupportCallBack != null){
                                onSupportCallBack.onSupportFail();
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String response) {
                        super.onFail(code, response);
                        if (onSupportCallBack != null){
                            onSupportCallBack.onSupportFail();
                        }
                    }
                });
    }


    /**
     * 用户关注接口调用（携带Context）
     */
    public static void userCare(Context context, String followId,
                                FollowDynamicUserItem.onUserCareResultCallBack onUserCareResultCallBack){
        // This overload checks ApplicationData.isUserLogin directly instead of isLogin. It
        // therefore does not reload the token from preferences, and it starts SplashActivity with
        // the given context.
        if(!ApplicationData.getInstance().isUserLogin()){
            Intent intent = new Intent(context, SplashActivity.class);
            context.startActivity(intent);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",ApplicationData.getInstance().getUserId());
            jsonObject.put("followUserId",followId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("https://release.chatapp.example/imUserFollower/addFollower",
                "imUserFollower/addFollower", jsonObject.toString(), new CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> stringBaseResultBean) {
                        super.onSuccess(stringBaseResultBean);
                        if(stringBaseResultBean.getCode() == 200){
                            if (onUserCareResultCallBack != null){
                                onUserCareResultCallBack.onCareSuccess();
                                // The server message is shown only when a callback is supplied.
                                ToastUtils.showToast(stringBaseResultBean.getMsg());
                            }
                            List<SearchItemBean> searchItemBeans = AppContext.getInstance().getHotSearchList();
                            if (searchItemBeans == null || searchItemBeans.size() == 0){
                                return;
                            }
                            for (SearchItemBean searchBean : searchItemBeans) {
                                if (searchBean.getId().equals(followId)) {
                                    searchBean.setFollow(true);
                                    AppContext.getInstance().onHotSearchItemChange();
                                    return;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String response) {
                        // Failures here reach neither the callback nor a toast, beyond whatever
                        // super.onFail does.
                        super.onFail(code, response);
                    }
                });
    }

    /**
     * 用户取消关注接口调用
     */
    public static void userCancelCare(String followId,
                                      FollowDynamicUserItem.onUserCareResultCallBack onUserCareResultCallBack){
        if(!isLogin()){
            SplashActivity.start(AppContext.getInstance());
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",ApplicationData.getInstance().getUserId());
            jsonObject.put("followUserId",followId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("https://release.chatapp.example/imUserFollower/cancelFollower",
                "imUserFollower/cancelFollower", jsonObject.toString(), new CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> stringBaseResultBean) {
                        super.onSuccess(stringBaseResultBean);
                        if(stringBaseResultBean.getCode() == 200){
                            // The callback is called without a null check, so callers must pass a
                            // non-null one. onCareSuccess is also how a successful unfollow is
                            // signalled.
                            onUserCareResultCallBack.onCareSuccess();
                            List<SearchItemBean> searchItemBeans = AppContext.getInstance().getHotSearchList();
                            if (searchItemBeans == null || searchItemBeans.size() == 0){
                                return;
                            }
                            for (SearchItemBean searchBean : searchItemBeans){
                                if (searchBean.getId().equals(followId)) {
                                    // Mirrors userCare, but sets the follow flag of the matching
                                    // hot search entry back to false.
                                    searchBean.setFollow(false);
                                    AppContext.getInstance().onHotSearchItemChange();
                                    return;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String response) {
                        super.onFail(code, response);
                        // 返回801时同样按取消关注成功回调
                        if (code == 801) {
                            onUserCareResultCallBack.onCareSuccess();
                        }
                    }
                });

    }

    public static boolean isLogin() {
        // Checks the in-memory token first. When it is empty, it loads loginToken from the isChat
        // preferences into ApplicationData, so later calls skip the disk read. A missing or empty
        // stored token leaves the user logged out.
        if (TextUtils.isEmpty(ApplicationData.getInstance().getToken())) {
            SharedPreferences sharedPreferences = AppContext.getInstance().getSharedPreferences("isChat", Context.MODE_PRIVATE);
            ApplicationData.getInstance().setToken(sharedPreferences.getString("loginToken", null));
            if (TextUtils.isEmpty(ApplicationData.getInstance().getToken())) {
                return false;
            }
        }
        return true;
    }


    /**
     * 获取当前用户信息
     */
    public static UserInfoBean getUserInfo(Context context) {
        UserInfoBean bean = ApplicationData.getInstance().getUserInfoBean();
        if (bean == null) {
            String userId = getUserId(context);
            // Falls back to a GreenDao lookup by the resolved user id, and the result is cached
            // even when null. Because the null check above runs again, a miss is retried on the
            // next call.
            bean = userId != null?GreenDaoUtils.searchUserInfoById(userId):null;
            ApplicationData.getInstance().setUserInfoBean(bean);
        }
        return bean;
    }

    public static String getUserId(Context context) {
        String userId = ApplicationData.getInstance().getUserId();
        // The preferences fallback needs a non-null context; with a null context and no in-memory
        // id, the result is null. Unlike isLogin, an id read from preferences is not written back
        // to ApplicationData.
        if (userId == null && context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("isChat",Context.MODE_PRIVATE);
            userId = sharedPreferences.getString("id", null);
        }
        return userId;
    }


    /**
     * 系统的版本号
     */
    public static String getSystemVersion() {
        // Build.VERSION.RELEASE is the user-visible Android release string, while Build.MODEL and
        // Build.BRAND below are the model and brand strings the device reports.
        String systemVersion = android.os.Build.VERSION.RELEASE;
        return systemVersion;
    }
    /**
     * 获取手机型号
     */
    public static String getSystemModel() {
        String phoneModel = Build.MODEL;
        return phoneModel;
    }
    /**
     * 硬件的生产商
     */
    public static String getDeviceBrand() {
        String brand = Build.BRAND;
        return brand;
    }

}
