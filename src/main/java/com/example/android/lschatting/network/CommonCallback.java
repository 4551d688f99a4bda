/*
 * Base OkHttp callback that reads the server's JSON envelope of code, msg and data, stores code
 * and message on the instance, and converts data into the generic type T. Failures are reported to
 * the injected RequestCallBack as onFail with a fixed code, except account errors, which become a
 * broadcast instead. getCode and getMessage return whatever the last parseNetworkResponse call or
 * setter stored. doFailByErrorCode is a separate entry point that maps server error codes to
 * app-wide reactions.
 */
package com.example.android.lschatting.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.android.lschatting.AppContext;
import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.frame.broadcast.BroadcastManager;
import com.example.android.lschatting.network.okinterface.GenericsCallback;
import com.example.android.lschatting.network.okinterface.HttpEorrorCode;
import com.example.android.lschatting.network.okinterface.RequestCallBack;
import com.example.android.lschatting.utils.UpdateUtils;
import com.example.android.lschatting.utils.activitymanager.ActivityStackManager;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public abstract class CommonCallback<T> extends GenericsCallback<T> {
    private RequestCallBack     requestCallBack;

    //返回码和信息
    private int code;
    private String message;

    public CommonCallback(RequestCallBack requestCallBack) {
        this.requestCallBack = requestCallBack;
    }

    @Override
    public void onError(int errorCode, Call call, Exception e, int id) {
        // Canceled calls and callbacks with no listener skip the normal error path.
        if (requestCallBack != null && !call.isCanceled()) {
            // Codes 603 and 604 send the account-exception broadcast and return, so the listener
            // gets no onFail for them.
            if (errorCode == 604 || errorCode == 603) {
                BroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast("com.example.android.lschatting.AccountExceptionBroadcastReceiver");
                return;
            }
            // An exception maps to fail code 101 and a bare error maps to -1, each with its tip
            // text.
            if (e != null) {
                requestCallBack.onFail(id, 101, HttpEorrorCode.getFailTipMessage(101));
            } else {
                requestCallBack.onFail(id, -1, HttpEorrorCode.getFailTipMessage(-1));
            }
        } else {
            // Even after a cancel, a request whose id is queryNewOmsLoad still reports -1 to its
            // listener.
            if (id == R.id.queryNewOmsLoad && requestCallBack != null) {
                requestCallBack.onFail(id, -1, HttpEorrorCode.getFailTipMessage(-1));
            }
        }

    }


    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        JSONObject object = JSONObject.parseObject(response.body().string());
        // Code and message are stored before any check, so they are set even when null is returned
        // below.
        code = object.getInteger("code");
        message = object.getString("msg");
        Type type = getType();
        String data = object.getString("data");
        // Returns null when data is empty or code is not 200; for example, code 500 with a data
        // body still yields null.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        if (code != 200) {
            return null;
        }
        // For a String target, the raw data text is returned unparsed; any other type is parsed
        // with fastjson.
        if (type == String.class) {
            return (T) data;
        } else {
            return JSON.parseObject(data, type);
        }
    }

    public RequestCallBack getRequestCallBack() {
        return requestCallBack;
    }


    /**
     * Maps a server error code to an app reaction. 401 and 603 send the remote-login broadcast,
     * and 604 sends it with an extra text argument. 901 shows the update dialog on the current
     * activity, which must be a BaseActivity. Other codes do nothing.
     */
    public void doFailByErrorCode(int errorCode) {
        if (errorCode != 401) {
            if(errorCode != 901){
                switch (errorCode) {
                    case 603:
                        BroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast("com.example.android.lschatting.RemoteLoginBroadcastReceiver");
                        break;
                    case 604:
                        BroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast("com.example.android.lschatting.RemoteLoginBroadcastReceiver", "token过期");
                        break;
                    default:
                        break;
                }
            }else{
                ((BaseActivity)ActivityStackManager.getInstance().getCurrentActivity()).setUpDateDialog(UpdateUtils.check(ActivityStackManager.getInstance().getCurrentActivity(), true));
            }

        } else {
            //退回登录页面
            BroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast("com.example.android.lschatting.RemoteLoginBroadcastReceiver");
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
