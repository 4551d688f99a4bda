/*
 * Checks what happens from launch until the app reaches home, the intro pages or phone login: the
 * first-run agreement dialog and its stored answer, the storage permission request, the version
 * check that can offer an update, the splash media, and the preloading countdown. Tests that
 * should skip the first-run dialog call agreed() before launching. The server's data is edited, or
 * the server is silenced or stopped, before the step that reads it, to steer the version check,
 * the play time and the fallbacks.
 */
package com.example.android.lschatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.example.android.lschatting.bean.user.UserInfoBean;
import com.example.android.lschatting.frame.permission.PermissionUtils;
import com.example.android.lschatting.home.HomeActivity;
import com.example.android.lschatting.home.PreloadingActivity;
import com.example.android.lschatting.login.logic.LoginByTelephoneActivity;
import com.example.android.lschatting.utils.greendaoutils.GreenDaoUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The launch path: agreement, permission and version check, the splash media, the preloading
 * countdown and where it leads.
 */
public class StartFlowTest extends AppFlowBase {

    /**
     * commit() writes synchronously, so the flag is already saved when launch() runs and the
     * agreement dialog is not shown.
     */
    private static void agreed() {
        RuntimeEnvironment.getApplication().getSharedPreferences("isChat", Context.MODE_PRIVATE)
                .edit().putBoolean("is_agreement", true).commit();
    }

    @Test
    public void firstLaunchAgreementPermissionAndVersionCheck() {
        Activity splash = launch();
        Dialog agreement = latestDialog();
        assertNotNull("agreement dialog", agreement);
        assertTrue(texts(agreement.getWindow().getDecorView()).contains("用户协议与隐私政策"));

        click(agreement.findViewById(R.id.tv_sure));
        // Accepting must store the same is_agreement flag that agreed() writes.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("isChat", Context.MODE_PRIVATE)
                .getBoolean("is_agreement", false));
        // Accepting also triggers a permission request; index 1 of its permissions must be
        // external storage writing.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(PermissionUtils.ResultCode1, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[1]);

        // granted, and the server has the version the app has: no update offered
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The condition is never true, so this only lets 800 ms pass before checking that no
        // dialog appeared; its result is ignored.
        waitFor(() -> false, 800);
        assertNull("no update dialog for the same version", latestDialog());

        // refused: a toast, and the check still runs; now the server has a newer version
        server.data().getJSONObject("appVersion").put("versionCode", "1.1");
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(splash.getString(R.string.Permission_Refuse), ShadowToast.getTextOfLatestToast());
        assertTrue("update dialog", waitFor(() -> latestDialog() != null
                && texts(latestDialog().getWindow().getDecorView()).contains("发现新版本 v1.1"), 5000));
    }

    @Test
    public void agreedLaunchShowsServerMediaThenCountsDownToTheIntroPages() {
        agreed();
        launch();
        Activity preloading = followNext(8000);
        assertTrue(preloading instanceof PreloadingActivity);
        TextView time = preloading.findViewById(R.id.tv_time);
        assertEquals("跳过3", time.getText().toString());

        // The label starts at 3 and reads 2 after 3050 ms; 2000 ms more ends the count and the
        // splash pages open.
        advance(3050);
        assertEquals("跳过2", time.getText().toString());
        advance(2000);
        Activity splash = followNext(2000);
        assertTrue(splash instanceof SplashActivity);
        assertTrue(preloading.isFinishing());
        ViewPager pager = splash.findViewById(R.id.splash_page);
        assertEquals(1, pager.getAdapter().getCount());
    }

    @Test
    public void anEvenPlayTimeCountsDownInFull() {
        agreed();
        server.data().getJSONObject("splash").put("playTime", "4");
        launch();
        Activity preloading = followNext(8000);
        TextView time = preloading.findViewById(R.id.tv_time);
        // With playTime 4 the label still reads 2 after 5050 ms and nothing has started; only
        // after 2000 ms more does the splash open.
        advance(5050);
        assertEquals("跳过2", time.getText().toString());
        assertNull("still counting down", nextStarted());
        advance(2000);
        assertTrue(followNext(1000) instanceof SplashActivity);
    }

    @Test
    public void splashLeftAndResumedWhileWaitingStillMovesOn() {
        agreed();
        Activity splash = launch();
        settle();
        // settle() lets pending work run; the media answer is in, yet nothing may have started
        // yet.
        assertNull("the media answer is in, the hand-off still waits", nextStarted());
        cover(splash);
        // Leaving and returning to the splash while it waits must not stop the hand-off to
        // preloading.
        uncover(splash);
        assertTrue(followNext(5000) instanceof PreloadingActivity);
    }

    @Test
    public void signedInLaunchSkipsToHome() {
        agreed();
        // The user is saved to the database and set as current, then the in-memory bean is
        // cleared, so the launch has to find the signed-in user from what was stored.
        UserInfoBean user = new UserInfoBean();
        user.setId(10001L);
        user.setUserName("小明");
        user.setToken("token-1");
        GreenDaoUtils.insertUserInfo(user);
        ApplicationData.getInstance().setData(RuntimeEnvironment.getApplication(), user);
        ApplicationData.getInstance().setUserInfoBean(null);

        launch();
        Activity preloading = followNext(8000);
        click(preloading.findViewById(R.id.tv_time));
        assertTrue(followNext(1000) instanceof HomeActivity);
        // Besides opening home, preloading must finish with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(preloading).getResultCode());
    }

    @Test
    public void introPagesLeadToPhoneLogin() {
        Activity splash = launch();
        // Here the agreement button gets a plain performClick followed by idle(), and
        // SplashActivity.start is called directly to open the intro pages.
        latestDialog().findViewById(R.id.tv_sure).performClick();
        idle();
        SplashActivity.start(splash);
        Activity intro = followNext(1000);
        TextView enter = intro.findViewById(R.id.tv_enter);
        click(enter);
        assertTrue(followNext(1000) instanceof LoginByTelephoneActivity);
    }

    @Test
    public void silentServerOpensPreloadingOnceAndLeavesTheLoginScreenAlone() throws Exception {
        agreed();
        // Port 0 lets the system pick a free port; the socket is never accepted from, so nothing
        // ever answers on it, and try-with-resources closes it when the test ends.
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0)) {
            System.setProperty("lschatting.server", "http://127.0.0.1:" + silent.getLocalPort());
            Activity splash = launch();
            Activity preloading = followNext(8000);
            assertTrue("after the five-second wait", preloading instanceof PreloadingActivity);
            cover(splash); // its media request is cancelled
            Activity intro = followNext(1000);
            click(intro.findViewById(R.id.tv_enter));
            assertTrue(followNext(1000) instanceof LoginByTelephoneActivity);
            // After the cancelled request nothing else may open over the login screen within 3000
            // ms.
            assertNull("nothing opens over the login screen", followNext(3000));
        }
    }

    @Test
    public void unreachableServerStillMovesOn() {
        agreed();
        // With the server stopped nothing answers, so the wait for preloading is widened to 10000
        // ms.
        server.stop();
        launch();
        Activity preloading = followNext(10000);
        assertTrue(preloading instanceof PreloadingActivity);
        assertTrue("no media: it leaves at once", followNext(1000) instanceof SplashActivity);
    }
}
