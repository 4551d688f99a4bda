package com.example.android.lschatting.network.okinterface;

/**
 * User-facing text for the failure codes the network layer reports.
 */
public class HttpEorrorCode {

    public static String getFailTipMessage(int code) {
        switch (code) {
            case 101:
                return "网络连接失败，请检查网络";
            case 401:
            case 603:
                return "登录已失效，请重新登录";
            case 604:
                return "账号异常";
            default:
                return "请求失败，请稍后重试";
        }
    }
}
