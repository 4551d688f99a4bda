/*
 * Sets up the process on start and hands out its shared objects. onCreate stores the instance,
 * registers activity tracking and passes the OkHttp client to RequestUtils. The database session
 * and the video cache proxy are built on first request and then reused. The session data,
 * main-thread handler and hot-search list live as long as the process.
 */
package com.example.android.lschatting;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.danikula.videocache.HttpProxyCacheServer;
import com.example.android.lschatting.bean.chat.SearchItemBean;
import com.example.android.lschatting.greendao.DaoMaster;
import com.example.android.lschatting.greendao.DaoSession;
import com.example.android.lschatting.network.service.MyOkHttpClient;
import com.example.android.lschatting.network.service.RequestUtils;
import com.example.android.lschatting.utils.activitymanager.ActivityStackManager;
import com.example.android.lschatting.utils.activitymanager.MyActivityLifecycleCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: tracks the activities, gives RequestUtils the shared OkHttp client, and holds
 * the session, the local store, the video cache and the hot-search list of this process.
 */
public class AppContext extends Application {
    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static AppContext instance;
    /**
     * Bound to the main looper, so anything posted through getHandler runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ApplicationData applicationData = new ApplicationData();
    private final List<SearchItemBean> hotSearchList = new ArrayList<>();
    private DaoSession daoSession;
    private HttpProxyCacheServer proxy;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MyActivityLifecycleCallbacks.init(this);
        RequestUtils.initClient(MyOkHttpClient.getOkHttpClient());
    }

    /**
     * Works from any context because it goes through the application context; the first call
     * builds the proxy server and later calls return that same one.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        AppContext app = (AppContext) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }

    public ApplicationData getApplicationData() {
        return applicationData;
    }

    /**
     * Synchronized so that concurrent first calls open the lschatting.db session only once.
     */
    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = DaoMaster.newDevSession(this, "lschatting.db");
        }
        return daoSession;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Hands out the list itself, so changes made by one caller are seen by every other.
     */
    public List<SearchItemBean> getHotSearchList() {
        return hotSearchList;
    }

    /**
     * A follow state in the hot-search list changed.
     */
    public void onHotSearchItemChange() {
    }

    /**
     * Finishes every open activity.
     */
    public void popAllActivity() {
        ActivityStackManager.getInstance().finishAll();
    }
}
