package com.example.android.lschatting.network.okhttp;

import com.example.android.lschatting.network.okinterface.HttpEorrorCode;

/**
 * The failure texts of HttpEorrorCode under the name OkhttpTask uses.
 */
public class HttpFailTip extends HttpEorrorCode {
}
