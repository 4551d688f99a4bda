package com.example.android.lschatting.home.logic;

import android.text.TextUtils;

import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.bean.user.MomentsUpBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request bodies (JSON text) of the moment endpoints.
 */
public class DynamicLogic {

    /**
     * 关注页动态: one page of the moments of the users followed and one's own, newest first.
     * lastMomentId (empty on the first page) is the last moment already shown.
     */
    public String getFollowDynamicData(String size, String userId, String page, String lastMomentId) {
        JSONObject object = new JSONObject();
        try {
            object.put("size", size);
            object.put("userId", userId);
            object.put("page", page);
            object.put("lastMomentId", lastMomentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 发布动态. uploadData is the file list the upload answered; showType -1 means the
     * ratio given (width / height); the topics go by name.
     */
    public String sendMoments(String anonymous, String uploadData, String momentsHeat, String momentsInfo,
                              String momentsType, String showType, String showRatio, List<MomentsUpBean> momentsUpBeans) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", ApplicationData.getInstance().getUserId());
            object.put("anonymous", anonymous);
            object.put("momentsFiles", TextUtils.isEmpty(uploadData) ? new JSONArray() : new JSONArray(uploadData));
            object.put("momentsHeat", momentsHeat);
            object.put("momentsInfo", momentsInfo);
            object.put("momentsType", momentsType);
            object.put("showType", showType);
            object.put("showRatio", showRatio);
            JSONArray subjects = new JSONArray();
            if (momentsUpBeans != null) {
                for (MomentsUpBean upBean : momentsUpBeans) {
                    subjects.put(new JSONObject().put("name", upBean.getName()));
                }
            }
            object.put("momentSubjectList", subjects);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 屏蔽用户: his moments no longer show to the current user.
     */
    public String sheildUser(String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", ApplicationData.getInstance().getUserId());
            object.put("shieldUserId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 屏蔽动态
     */
    public String shieldDynamic(String momentsId) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", ApplicationData.getInstance().getUserId());
            object.put("momentsId", momentsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 分享详情: the share texts of the moment (whether it takes part in an activity).
     */
    public String getActiveDetail(String momentsId) {
        JSONObject object = new JSONObject();
        try {
            object.put("momentsId", momentsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 动态状态: whether the moment still exists.
     */
    public String findMomentsById(String momentsId) {
        JSONObject object = new JSONObject();
        try {
            object.put("momentsId", momentsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 话题动态: one page of the moments of a topic, newest first.
     */
    public String queryAloneMomentBySubject(String subjectName, int page, int pageSize) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", ApplicationData.getInstance().getUserId());
            object.put("subjectName", subjectName);
            object.put("page", page);
            object.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 屏蔽的动态: one page of the moments the current user shielded.
     */
    public String searchShieldDynamicList(String page, String pageSize) {
        return pageBody(page, pageSize);
    }

    /**
     * 解除屏蔽动态
     */
    public String uNshieldDynamic(String aloneMomentsId) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", ApplicationData.getInstance().getUserId());
            object.put("momentsId", aloneMomentsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 屏蔽的用户: one page of the users the current user shielded.
     */
    public String searchShieldUserList(String page, String pageSize) {
        return pageBody(page, pageSize);
    }

    /**
     * 解除屏蔽用户
     */
    public String uNshieldUser(String userId) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", ApplicationData.getInstance().getUserId());
            object.put("shieldUserId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 动态详情: the moment as the current user sees it.
     */
    public String getMomentsDetail(String momentsId) {
        return findMomentsById(momentsId);
    }

    /**
     * 推荐动态: one page (page, count) of the moments recommended after a hot moment, of its topic
     * (momentsHeat) and kind (momentsType), without the moment excludeMomentId.
     */
    public String findmMomentDetails(String page, int count, String momentsHeat, String momentsType, String excludeMomentId) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", ApplicationData.getInstance().getUserId());
            object.put("page", page);
            object.put("pageSize", count);
            object.put("momentsHeat", momentsHeat);
            object.put("momentsType", momentsType);
            object.put("aloneMomentsId", excludeMomentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 热门动态: one page of a hot tab's moments (topicNum 0 all topics). upRefreshNum counts the
     * pulls to refresh, "0" for a next page.
     */
    public String findHotDynamicData(String pageSize, String pageNo, String topicNum, String upRefreshNum) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", ApplicationData.getInstance().getUserId());
            object.put("pageSize", pageSize);
            object.put("pageNo", pageNo);
            object.put("topicNum", topicNum);
            object.put("upRefreshNum", upRefreshNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 话题分类下的话题: the topics shown in the header of a hot tab.
     */
    public String selectMomentSubjectByTopic(String topicNum) {
        JSONObject object = new JSONObject();
        try {
            object.put("topicNum", topicNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    private String pageBody(String page, String pageSize) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", ApplicationData.getInstance().getUserId());
            object.put("page", page);
            object.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
