/*
 * Sits between the network layer and a caller's CommonResponse: it takes the raw reply text, reads
 * the JSON envelope's code and msg, converts the payload to the type the caller's subclass
 * declares, and delivers success or failure on the main thread through a Handler. Failures first
 * trigger app-wide reactions for certain codes, then reach the caller's onFail. A null
 * commonResponse makes both entry points do nothing.
 */
package com.example.android.lschatting.network.service;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.android.lschatting.AppContext;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.frame.broadcast.BroadcastManager;
import com.example.android.lschatting.network.service.convert.Convert;
import com.example.android.lschatting.utils.UpdateUtils;
import com.example.android.lschatting.utils.activitymanager.ActivityStackManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class WrapperResponse extends CommonResponse<String> {

    private CommonResponse commonResponse;
    private Handler handler;
    private List<Convert> converts;

    public WrapperResponse(CommonResponse commonResponse, List<Convert> converts) {
        this.commonResponse = commonResponse;
        this.converts = converts;
        // Bound to the main looper so every callback to commonResponse runs on the UI thread,
        // whatever thread the reply arrived on.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onSuccess(final String data) {
        if (this.commonResponse == null) {
            return;
        }
        // The conversion and delivery run once for each entry in converts; an empty list delivers
        // nothing.
        for (Convert convert : converts) {
            if (getType() != String.class) {
                // The reply must be a JSON object with an integer code; 200 means success, any
                // other value goes to onFail with the msg field.
                final JSONObject jsonObject = JSON.parseObject(data);
                Object tempObject = null;
                try {
                    // A converter that throws or returns null counts as a failed conversion and
                    // takes the else branch, failing with the envelope's code.
                    tempObject = convert.parse(data, getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (tempObject != null) {
                    final Object finalObject = tempObject;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (jsonObject.getInteger("code") == 200) {
                                commonResponse.onSuccess(finalObject);
                            } else {
                                onFail(jsonObject.getInteger("code"), jsonObject.getString("msg"));
                            }
                        }
                    });
                } else {
                    onFail(jsonObject.getInteger("code"), jsonObject.getString("msg"));
                }
            } else {
                // For a String type the raw text is delivered unchanged; the JSON is parsed on the
                // main thread only to read code.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = JSON.parseObject(data);
                        if (jsonObject.getInteger("code") == 200) {
                            commonResponse.onSuccess(data);
                        } else {
                            onFail(jsonObject.getInteger("code"), jsonObject.getString("msg"));
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onFail(final int errorCode, final String errorMsg) {
        if (this.commonResponse == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs the app-wide reaction before the caller's own onFail.
                doFailByErrorCode(errorCode);
                commonResponse.onFail(errorCode, errorMsg);
            }
        });
    }

    private void doFailByErrorCode(int errorCode) {
        // 603 and 401 broadcast the remote-login action, 604 the account-exception action, and 901
        // opens the update dialog on the current activity, which must be a BaseActivity; other
        // codes, including -1 from OkhttpTask, do nothing here.
        switch (errorCode) {
            case 603:
            case 401:
                //交互用户在其他手机终端登录
                BroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast("com.example.android.lschatting.RemoteLoginBroadcastReceiver");
                break;
            case 604:
                //交互登录信息中的手机账号被禁用
                BroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast("com.example.android.lschatting.AccountExceptionBroadcastReceiver");
                break;
            case 901:
                //检查版本更新并显示更新对话框
                BaseActivity baseActivity = (BaseActivity) ActivityStackManager.getInstance().getCurrentActivity();
                baseActivity.setUpDateDialog(UpdateUtils.check(ActivityStackManager.getInstance().getCurrentActivity(), true));
                break;
            default:
                break;
        }
    }

    public Type getType() {
        // Reads the type argument from the class commonResponse directly extends, e.g. an
        // anonymous new CommonResponse<User>(){} gives User; commonResponse must be such a
        // subclass with a concrete type argument, or the cast fails.
        return ((ParameterizedType) commonResponse.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
