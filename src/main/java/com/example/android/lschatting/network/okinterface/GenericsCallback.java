package com.example.android.lschatting.network.okinterface;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of RequestUtils: the body is parsed on the network thread, the result and the
 * progress are delivered on the main thread.
 */
public abstract class GenericsCallback<T> {

    public abstract void onResponse(T response, int id);

    public abstract T parseNetworkResponse(Response response, int id) throws IOException;

    public void onError(int errorCode, Call call, Exception e, int id) {
    }

    public void inProgress(float progress, long total, int id) {
    }

    public void inProgressDownLoad(float progress, long total, int id) {
    }

    /**
     * A download's progress as its file is written (main thread); reported to inProgress.
     */
    public void inProgressSaveFile(float progress, long total, int id) {
        inProgress(progress, total, id);
    }

    /**
     * The type argument given by the nearest generic superclass, e.g. LoadingBean for an
     * anonymous CommonCallback&lt;LoadingBean&gt;, File for FileCallBack.
     */
    public Type getType() {
        Class<?> c = getClass();
        while (c != null) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            c = c.getSuperclass();
        }
        return Object.class;
    }
}
