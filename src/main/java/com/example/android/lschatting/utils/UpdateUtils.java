/*
 * check returns an UpdateUtils at once and, when showDialog is true, posts a version request. Its
 * callback compares the server's version with the installed version name; if the server's version
 * is newer, it stores that version and tells the listener. The listener may be set before or after
 * the answer arrives, because setOnNewVersionListener replays a stored result and onNewVersion
 * calls a listener that is already set.
 */
package com.example.android.lschatting.utils;

import android.content.Context;

import com.example.android.lschatting.bean.BaseResultBean;
import com.example.android.lschatting.bean.UpdateBean;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;

/**
 * One version check against imVersion/checkUpdate. A newer version than the installed one is
 * handed to the listener that BaseActivity.setUpDateDialog sets; at or below forceVersionCode the
 * update is forced.
 */
public class UpdateUtils {
    private OnNewVersionListener listener;
    private UpdateBean newVersion;
    private boolean force;

    public interface OnNewVersionListener {
        void onNewVersion(UpdateBean bean, boolean force);
    }

    /**
     * @param showDialog false checks without offering the update
     */
    public static UpdateUtils check(Context context, boolean showDialog) {
        final UpdateUtils updateUtils = new UpdateUtils();
        // With showDialog false no request is made, so no listener is ever called for this
        // instance.
        if (!showDialog) {
            return updateUtils;
        }
        CommonApiProvider.getPostCommon("https://release.chatapp.example/imVersion/checkUpdate", "checkUpdate",
                "{\"version\":" + UpdateBean.ANDROID_TYPE + "}", new CommonResponse<BaseResultBean<UpdateBean>>() {
                    @Override
                    public void onSuccess(BaseResultBean<UpdateBean> result) {
                        super.onSuccess(result);
                        UpdateBean bean = result.getData();
                        String current = AppUtils.getAppVersionName();
                        // An update is offered only when the server's versionCode is strictly
                        // newer. It is forced when the installed version is at or below
                        // forceVersionCode: for example, installed 1.2 with force 1.3 gives a
                        // forced update.
                        if (bean != null && compareVersion(bean.getVersionCode(), current) > 0) {
                            updateUtils.onNewVersion(bean, compareVersion(current, bean.getForceVersionCode()) <= 0);
                        }
                    }
                }, context);
        return updateUtils;
    }

    /**
     * Compares dotted version names part by part: "1.10" is newer than "1.9". A missing version
     * counts as the oldest.
     */
    public static int compareVersion(String a, String b) {
        if (a == null || b == null) {
            // Two nulls compare as equal, and a null side is older than any version.
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        // The shorter version is padded with zeros, so "1.2" and "1.2.0" compare as equal.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? parse(pa[i]) : 0;
            int y = i < pb.length ? parse(pb[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            // Non-digits are stripped, so "3-beta" reads as 3. A part with no digits becomes an
            // empty string, which throws and is counted as 0.
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void onNewVersion(UpdateBean bean, boolean force) {
        this.newVersion = bean;
        this.force = force;
        if (listener != null) {
            listener.onNewVersion(bean, force);
        }
    }

    public void setOnNewVersionListener(OnNewVersionListener listener) {
        this.listener = listener;
        if (newVersion != null) {
            // Replays a result that arrived before the listener was set.
            listener.onNewVersion(newVersion, force);
        }
    }
}
