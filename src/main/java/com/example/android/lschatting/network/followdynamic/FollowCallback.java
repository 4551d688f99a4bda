package com.example.android.lschatting.network.followdynamic;

import com.example.android.lschatting.bean.dynamicBean.FollowDynamicListBean;
import com.example.android.lschatting.network.CommonCallback;
import com.example.android.lschatting.network.okinterface.RequestCallBack;

import java.util.List;

/**
 * PLACEHOLDER for the feed part's list callback (owner: feed part): parses the rows of a moments
 * list, marks them with the list type given (1 following feed, 2 one's own moments) and hands
 * them to the request callback.
 */
public class FollowCallback extends CommonCallback<List<FollowDynamicListBean>> {
    private final int dynamicType;

    public FollowCallback(RequestCallBack requestCallBack, int dynamicType) {
        super(requestCallBack);
        this.dynamicType = dynamicType;
    }

    @Override
    public void onResponse(List<FollowDynamicListBean> response, int id) {
        doFailByErrorCode(getCode());
        if (response != null) {
            for (FollowDynamicListBean row : response) {
                row.setDyNamicType(dynamicType);
            }
        }
        if (getRequestCallBack() != null) {
            getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
        }
    }
}
