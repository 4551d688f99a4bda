package com.example.android.lschatting.network.followdynamic;

import com.example.android.lschatting.bean.dynamicBean.FollowDynamicListBean;
import com.example.android.lschatting.network.CommonCallback;
import com.example.android.lschatting.network.okinterface.RequestCallBack;

import java.util.List;

/**
 * The rows of a moments list; each row is marked with the list it belongs to (dynamicType, e.g.
 * 1 the following feed), under which it is cached. A code other than 200 is a failure.
 */
public class FollowCallback extends CommonCallback<List<FollowDynamicListBean>> {
    private final int dynamicType;

    public FollowCallback(RequestCallBack requestCallBack, int dynamicType) {
        super(requestCallBack);
        this.dynamicType = dynamicType;
    }

    @Override
    public void onResponse(List<FollowDynamicListBean> list, int id) {
        doFailByErrorCode(getCode());
        if (getRequestCallBack() == null) {
            return;
        }
        if (getCode() != 200) {
            getRequestCallBack().onFail(id, getCode(), getMessage());
            return;
        }
        if (list != null) {
            for (FollowDynamicListBean bean : list) {
                bean.setDyNamicType(dynamicType);
            }
        }
        getRequestCallBack().onSuccess(id, getCode(), getMessage(), list);
    }
}
