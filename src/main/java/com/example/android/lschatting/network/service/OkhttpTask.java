package com.example.android.lschatting.network.service;

import android.text.TextUtils;

import com.example.android.lschatting.network.okhttp.HttpFailTip;
import com.example.android.lschatting.network.service.convert.Convert;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ab;
import okhttp3.ac;
import okhttp3.ad;
import okhttp3.e;
import okhttp3.f;
import okhttp3.x;
import okhttp3.y;

/**
 * Decription:用于封装okhttp异步请求数据方式
 */

public class OkhttpTask implements Runnable {

    private String url;
    private Map<String, String> paramArr;
    private List<File> fileList;
    private CommonResponse response;
    private List<Convert> sConverts;

    public OkhttpTask(String url, Map<String, String> paramArr, List<File> fileList, CommonResponse response, List<Convert> sConverts) {
        this.url = url;
        this.paramArr = paramArr;
        this.fileList = fileList;
        this.response = response;
        this.sConverts = sConverts;
    }

    @Override
    public void run() {
        try {
            WrapperResponse wrapperResponse = new WrapperResponse(response, sConverts);
            y.a requestBody = new y.a();
            requestBody.a(y.e);
            if (paramArr != null && paramArr.size() > 0) {
                for (Iterator i = paramArr.keySet().iterator(); i.hasNext(); ) {
                    String key = (String) i.next();
                    requestBody.a(key, paramArr.get(key));
                }
            }
            if (fileList.size() > 0) {
                for (Iterator i = fileList.iterator(); i.hasNext(); ) {
                    File file = (File) i.next();
                    String fileName = file.getName();
                    requestBody.a("files", fileName, ac.create(x.b("image/png"), file));
                }
            }
            y requestBody1 = requestBody.a();
            ab request = new ab.a().a(url).a(requestBody1).d();

            MyOkHttpClient.getNoVerifierOkHttpClient().a(request).a(new f() {
                @Override
                public void onFailure(e call, IOException e) {
                    wrapperResponse.onFail(-1, HttpFailTip.getFailTipMessage(-1));
                }

                @Override
                public void onResponse(e call, ad response) throws IOException {
                    if (response.d()) {
                        try {
                            String result = response.h().string();
                            if (TextUtils.isEmpty(result)){
                                wrapperResponse.onFail(-1, HttpFailTip.getFailTipMessage(-1));
                                return;
                            }
                            wrapperResponse.onSuccess(result);
                        } catch (Exception e) {
                            wrapperResponse.onFail(-1, HttpFailTip.getFailTipMessage(-1));
                        }
                    } else {
                        wrapperResponse.onFail(-1, HttpFailTip.getFailTipMessage(-1));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
