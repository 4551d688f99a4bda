/*
 * Drives the settings screens under Robolectric and checks both the UI and the server side. Each
 * test first calls signIn, which fills the seed and me fields that every other helper relies on.
 * It then walks from my profile to settings and deeper with the open helper, asserting the type of
 * each screen as it arrives. Seed calls as me, or as other users, set up data beforehand or read
 * the server's state afterwards, and server.calls counts requests. Seed calls count too, because
 * they reach the same server over HTTP.
 */
package com.example.android.lschatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.android.lschatting.customview.SwitchButton;
import com.example.android.lschatting.home.recommend.ViewDynamicDetailActivity;
import com.example.android.lschatting.login.logic.LoginByTelephoneActivity;
import com.example.android.lschatting.user.PersonalCenterActivity;
import com.example.android.lschatting.user.RulesActivity;
import com.example.android.lschatting.user.set.AboutUsActivity;
import com.example.android.lschatting.user.set.AccountSafeActivity;
import com.example.android.lschatting.user.set.FeedBackActivity;
import com.example.android.lschatting.user.set.HelpCourseActivity;
import com.example.android.lschatting.user.set.MessageSetActivity;
import com.example.android.lschatting.user.set.PermissionSettingsActivity;
import com.example.android.lschatting.user.set.PermissionsActivity;
import com.example.android.lschatting.user.set.RealNameIdentificationActivity;
import com.example.android.lschatting.user.set.SetActivity;
import com.example.android.lschatting.user.set.ShieldDynamicActivity;
import com.example.android.lschatting.user.set.ShieldUserActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings, from a signed-in start: home screen, my profile, its settings button.
 */
public class SettingsTest extends AppFlowBase {

    /**
     * Null until signIn runs; mine(), the seeding in every test and open all need it set first.
     */
    private Seed seed;
    private JSONObject me;
    /**
     * Set by openProfile so a test can later check or finish the profile screen beneath settings.
     */
    private Activity profile;

    /**
     * Registers and signs in the first user on the server before handing that user to the app, so
     * the app starts with a valid token.
     */
    private void signIn() {
        seed = new Seed(server);
        me = seed.user("13800000001");
        signedIn(me);
    }

    private Activity openProfile() {
        profile = launchToMyProfile();
        return profile;
    }

    /** Home screen, my profile, then its settings. */
    private Activity openSettings() {
        return settingsOf(openProfile());
    }

    /**
     * Kept apart from openSettings so a test can reach settings again from a newly opened profile.
     */
    private Activity settingsOf(Activity profile) {
        click(profile.findViewById(R.id.iv_set));
        // The type check makes a wrong or missing tap fail here, not at a later findViewById.
        Activity settings = followNext(2000);
        assertTrue(settings instanceof SetActivity);
        return settings;
    }

    /** Taps the row and returns the screen it opens. */
    private Activity open(Activity from, int row) {
        click(from.findViewById(row));
        return followNext(2000);
    }

    /**
     * Reads my own record from the server with my token; tests use it to read realName and to
     * prove the token has been revoked.
     */
    private JSONObject mine() {
        return seed.call("imUser/modifyImUser", me, new JSONObject().fluentPut("targetUserId", "")).getJSONObject("data");
    }

    @Test
    public void logOutAfterConfirming() {
        signIn();
        Activity settings = openSettings();
        // Opening the confirmation and cancelling it must leave settings open; only the confirm
        // button signs out.
        click(settings.findViewById(R.id.exit_account));
        click(latestDialog().findViewById(R.id.tv_cancel));
        assertFalse(settings.isFinishing());

        click(settings.findViewById(R.id.exit_account));
        click(latestDialog().findViewById(R.id.tv_sure));
        // Confirming goes back to the splash screen, finishes settings and the profile below it,
        // and clears the stored user id.
        Activity splash = followNext(5000);
        assertTrue(splash instanceof SplashActivity);
        assertTrue(settings.isFinishing());
        assertTrue(profile.isFinishing());
        assertNull(ApplicationData.getInstance().getUserId());
        // Seed.call throws on any non-200 envelope, so a revoked token surfaces as an exception
        // whose message includes the 401 code.
        try {
            mine();
            fail("the token still works");
        } catch (IllegalStateException signedOut) {
            assertTrue(signedOut.getMessage().contains("401"));
        }
        click(splash.findViewById(R.id.tv_enter));
        assertTrue(followNext(2000) instanceof LoginByTelephoneActivity);
    }

    @Test
    public void contactCustomerServiceAsksForTheCallPermission() {
        signIn();
        Activity settings = openSettings();
        click(settings.findViewById(R.id.ll_contact_customer));
        // No dialog may show before the call permission is granted; the tap only records a
        // permission request.
        assertNull(latestDialog());
        String[] asked = shadowOf(settings).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CALL_PHONE, asked[0]);
        // The test answers the recorded request itself: it grants the permission on the shadow
        // application, then passes the recorded request code and a granted result to
        // onRequestPermissionsResult.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        settings.onRequestPermissionsResult(shadowOf(settings).getLastRequestedPermission().requestCode,
                asked, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        // Lets queued main-looper work run so the dialog the result handler opens exists before
        // the check.
        idle();
        assertNotNull("the customer service dialog", latestDialog());
        assertNotNull(latestDialog().findViewById(R.id.tv_call));
    }

    @Test
    public void privacyBanCommentsAndAnonymousComments() {
        signIn();
        JSONObject other = seed.user("13800000002");
        long moment = seed.moment(me, "my moment", "a.png").getLongValue("aloneMomentsId");
        // set earlier from another device: this one has nothing cached
        seed.call("imUserPrivacy/updatePrivacy", me, new JSONObject().fluentPut("banComment", "0").fluentPut("banAnonymityComment", "1"));
        // Privacy sits two screens below settings, under the permission settings row.
        Activity privacy = open(open(openSettings(), R.id.ll_permission_set), R.id.ll_privacy_permission);
        assertTrue(privacy instanceof PermissionsActivity);
        SwitchButton noComment = privacy.findViewById(R.id.switch_no_comment);
        SwitchButton noAnonymous = privacy.findViewById(R.id.switch_no_anonymous_comment);
        // The switches follow the server's load, not a cache: "1" for banAnonymityComment checks
        // that switch, and "0" for banComment leaves the other unchecked.
        assertTrue("follows the server", waitFor(noAnonymous::isChecked, 5000));
        assertFalse(noComment.isChecked());

        click(noComment);
        // Two calls: the seeded update above is the first, and the tap sends the second.
        assertTrue(waitFor(() -> server.calls("imUserPrivacy/updatePrivacy") == 2, 5000));
        idle();
        JSONObject flags = seed.call("imUserPrivacy/queryPrivacy", me, new JSONObject()).getJSONObject("data");
        assertEquals("1", flags.getString("banComment"));
        // The tap changes only banComment; banAnonymityComment keeps the "1" the server already
        // had.
        assertEquals("the other switch stays", "1", flags.getString("banAnonymityComment"));
        assertTrue(noComment.isChecked());
        // With comments banned, even a plain comment from the other user is refused, and the
        // refusal message carries the matched text.
        try {
            seed.call("leafComments/sendComments", other, new JSONObject().fluentPut("momentsId", moment).fluentPut("commentInfo", "hi"));
            fail("comment accepted");
        } catch (IllegalStateException refused) {
            assertTrue(refused.getMessage(), refused.getMessage().contains("评论"));
        }

        click(noComment);
        // Greater than 2, because the second tap adds at least one more update on top of the
        // earlier two.
        assertTrue(waitFor(() -> !noComment.isChecked() && server.calls("imUserPrivacy/updatePrivacy") > 2, 5000));
        // A plain comment goes through now, but an anonymous one is still refused because
        // banAnonymityComment stays "1".
        seed.call("leafComments/sendComments", other, new JSONObject().fluentPut("momentsId", moment).fluentPut("commentInfo", "hi"));
        try {
            seed.call("leafComments/sendComments", other, new JSONObject().fluentPut("momentsId", moment)
                    .fluentPut("commentInfo", "hi").fluentPut("anonymous", "1"));
            fail("anonymous comment accepted");
        } catch (IllegalStateException refused) {
            assertTrue(refused.getMessage(), refused.getMessage().contains("匿名"));
        }
    }

    @Test
    public void realNameVerification() {
        signIn();
        Activity settings = openSettings();
        Activity verify = open(settings, R.id.ll_real_name_identification);
        assertTrue(verify instanceof RealNameIdentificationActivity);
        EditText name = verify.findViewById(R.id.et_real_name);
        EditText number = verify.findViewById(R.id.et_certificates_num);
        View submit = verify.findViewById(R.id.btn_submit);
        name.setText("张三丰");
        // Fourteen characters keep submit disabled; the full eighteen-character number below
        // enables it.
        number.setText("11010519491231");
        assertFalse(submit.isEnabled());
        number.setText("11010519491231002X");
        assertTrue(submit.isEnabled());
        click(submit);
        // Waits for the screen to finish after the server answers, then checks the toast and the
        // stored name.
        assertTrue(waitFor(verify::isFinishing, 5000));
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张三丰", mine().getString("realName"));

        // afterwards (my profile loaded again) the masked name shows
        settings.finish();
        // Both screens are finished so the profile is opened fresh and loads my data again.
        profile.finish();
        Activity again = openProfile();
        // Waits until the reloaded profile has put the real name into ApplicationData before
        // opening verification from this new profile.
        assertTrue(waitFor(() -> "张三丰".equals(ApplicationData.getInstance().getUserInfoBean().getRealName()), 5000));
        Activity shown = open(settingsOf(again), R.id.ll_real_name_identification);
        // Three characters show as "**丰": only the last one stays. The eighteen-character number
        // keeps its first and last characters, with the sixteen between starred.
        assertEquals("**丰", ((TextView) shown.findViewById(R.id.et_real_name)).getText().toString());
        assertEquals("1****************X", ((TextView) shown.findViewById(R.id.et_certificates_num)).getText().toString());
        // Once verified, the name field can no longer be edited.
        assertFalse(shown.findViewById(R.id.et_real_name).isEnabled());
    }

    @Test
    public void realNameVerificationRefusesAShortIdNumber() {
        signIn();
        Activity verify = open(openSettings(), R.id.ll_real_name_identification);
        ((EditText) verify.findViewById(R.id.et_real_name)).setText("张三丰");
        ((EditText) verify.findViewById(R.id.et_certificates_num)).setText("1101051949");
        // Ten characters, short of the eighteen that enable submit, so the screen stays open and
        // the server records no name.
        click(verify.findViewById(R.id.btn_submit));
        assertFalse(verify.isFinishing());
        assertEquals("", mine().getString("realName"));
    }

    /**
     * Waits until the adapter holds exactly count items and at least count rows are laid out, so
     * getChildAt works for every index below count.
     */
    private static RecyclerView list(Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() >= count, 5000));
        return list;
    }

    @Test
    public void shieldedMomentsViewOneAndUnshieldOne() {
        signIn();
        JSONObject other = seed.user("13800000002");
        long first = seed.moment(other, "first shielded", "a.png").getLongValue("aloneMomentsId");
        long second = seed.moment(other, "second shielded", "b.png").getLongValue("aloneMomentsId");
        // Shielded in this order: first, then second.
        seed.call("imMomentShield/shieldMomentById", me, new JSONObject().fluentPut("momentsId", first));
        seed.call("imMomentShield/shieldMomentById", me, new JSONObject().fluentPut("momentsId", second));
        Activity shielded = open(open(openSettings(), R.id.ll_permission_set), R.id.ll_shield_dynamic);
        assertTrue(shielded instanceof ShieldDynamicActivity);
        RecyclerView list = list(shielded, 2);

        // Row 0 opens "second shielded", so the list shows the later of the two first.
        click(list.getChildAt(0).findViewById(R.id.iv_dynamic));
        click(latestDialog().findViewById(R.id.tv_view_detail));
        Activity detail = followNext(2000);
        assertTrue(detail instanceof ViewDynamicDetailActivity);
        assertTrue(waitFor(() -> texts(detail.getWindow().getDecorView()).contains("second shielded"), 5000));

        // Row 1 holds the first moment; unshielding it leaves one item, both in the list and on
        // the server.
        click(list.getChildAt(1).findViewById(R.id.iv_dynamic));
        click(latestDialog().findViewById(R.id.tv_un_shield));
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1, 5000));
        assertEquals(1, seed.call("imMomentShield/queryListPageByUserId", me, new JSONObject()).getJSONArray("data").size());
        backCloses(shielded);
    }

    /**
     * The back arrow must be visible, and a tap on the linear_back container around it must finish
     * the screen.
     */
    private static void backCloses(Activity screen) {
        assertTrue("the back arrow shows", screen.findViewById(R.id.iv_back).isShown());
        click(screen.findViewById(R.id.linear_back));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shieldedUsersViewOneAndUnshieldOne() {
        signIn();
        JSONObject first = seed.user("13800000002");
        JSONObject second = seed.user("13800000003");
        seed.call("imUserShield/shieldUserById", me, new JSONObject().fluentPut("shieldUserId", first.getLong("id")));
        seed.call("imUserShield/shieldUserById", me, new JSONObject().fluentPut("shieldUserId", second.getLong("id")));
        Activity shielded = open(open(openSettings(), R.id.ll_permission_set), R.id.ll_shield_user);
        assertTrue(shielded instanceof ShieldUserActivity);
        RecyclerView list = list(shielded, 2);

        // As with moments, the later shielded user, second, is row 0; the profile opens with that
        // id as its userId extra.
        click(list.getChildAt(0).findViewById(R.id.rl_main));
        click(latestDialog().findViewById(R.id.tv_view_detail));
        Activity his = followNext(2000);
        assertTrue(his instanceof PersonalCenterActivity);
        assertEquals(second.getString("id"), his.getIntent().getStringExtra("userId"));

        // Row 1 is the first user; unshielding leaves one on screen and one on the server.
        click(list.getChildAt(1).findViewById(R.id.rl_main));
        click(latestDialog().findViewById(R.id.tv_un_shield));
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1, 5000));
        assertEquals(1, seed.call("imUserShield/queryListPageByUserId", me, new JSONObject()).getJSONArray("data").size());
        backCloses(shielded);
    }

    @Test
    public void aRefreshDropsWhatWasUnshieldedElsewhere() {
        signIn();
        JSONObject other = seed.user("13800000002");
        long moment = seed.moment(other, "shielded", "a.png").getLongValue("aloneMomentsId");
        seed.call("imMomentShield/shieldMomentById", me, new JSONObject().fluentPut("momentsId", moment));
        seed.call("imUserShield/shieldUserById", me, new JSONObject().fluentPut("shieldUserId", other.getLong("id")));
        // Both lists are opened from the same permission settings screen and each waits for its
        // single item.
        Activity permissions = open(openSettings(), R.id.ll_permission_set);
        Activity moments = open(permissions, R.id.ll_shield_dynamic);
        RecyclerView momentList = list(moments, 1);
        Activity users = open(permissions, R.id.ll_shield_user);
        RecyclerView userList = list(users, 1);

        // both unshielded on another device, then each list pulled to refresh
        seed.call("imMomentShield/cancelShieldMoment", me, new JSONObject().fluentPut("momentsId", moment));
        // The screens are not told of these cancellations; only the pull to refresh below reloads
        // them.
        seed.call("imUserShield/cancelShieldUser", me, new JSONObject().fluentPut("shieldUserId", other.getLong("id")));
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) moments.findViewById(R.id.refreshLayout)).autoRefresh();
        // An emptied list shows its placeholder text as a row, so the check reads the list's
        // texts.
        assertTrue(waitFor(() -> texts(momentList).contains("暂无屏蔽的动态"), 5000));
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) users.findViewById(R.id.refreshLayout)).autoRefresh();
        assertTrue(waitFor(() -> texts(userList).contains("暂无屏蔽的用户"), 5000));
        // The unshielded user's name must be gone from the list, not only the placeholder added.
        assertFalse(texts(userList).contains(other.getString("userName")));
    }

    @Test
    public void thePagesOpen() {
        signIn();
        Activity settings = openSettings();
        Activity privacy = open(settings, R.id.ll_privacy_protocol);
        assertTrue(privacy instanceof RulesActivity);
        // The agreement pages load from paths under the server's base URL, so they come from the
        // test server.
        assertEquals(server.getBaseUrl() + "/agreement/getPrivacyAgree",
                shadowOf((WebView) privacy.findViewById(R.id.web_view)).getLastLoadedUrl());
        Activity terms = open(settings, R.id.ll_user_agreement);
        assertEquals(server.getBaseUrl() + "/agreement/getServiceAgree",
                shadowOf((WebView) terms.findViewById(R.id.web_view)).getLastLoadedUrl());
        Activity feedback = open(settings, R.id.ll_feed_back);
        assertTrue(feedback instanceof FeedBackActivity);
        WebView form = feedback.findViewById(R.id.web_view);
        // The feedback screen loads its form page from the server into a WebView.
        assertEquals(server.getBaseUrl() + "/form", shadowOf(form).getLastLoadedUrl());
        // the form sends, then alerts the server's answer
        String answer = seed.call("feedback", me, new JSONObject().fluentPut("content", "hi")).getString("msg");
        // The test sends the alert to the WebChromeClient itself, with the server's answer as its
        // text and a JsResult whose listener does nothing; the app must show that text as a toast.
        shadowOf(form).getWebChromeClient().onJsAlert(form, server.getBaseUrl() + "/form", answer, new android.webkit.JsResult(r -> { }));
        assertEquals(answer, ShadowToast.getTextOfLatestToast());
        Activity help = open(settings, R.id.help_course);
        assertTrue(help instanceof HelpCourseActivity);
        // the tutorial video comes from the server into the video cache, and plays from there
        assertEquals(server.getBaseUrl() + "/App/ABMjiaocheng/ABM_jiaocheng.mp4",
                shadowOf((android.widget.VideoView) help.findViewById(R.id.video_course)).getVideoURIString());
        // Waits until the app's video cache proxy has the tutorial stored under
        // DomainUrl.AB_COURSE_HELP.
        assertTrue(waitFor(() -> AppContext.getProxy(help).isCached(com.example.android.lschatting.url.DomainUrl.AB_COURSE_HELP), 5000));
        // A second visit, after caching, must play from a local file: URI and not from the server.
        android.widget.VideoView video = open(settings, R.id.help_course).findViewById(R.id.video_course);
        assertTrue(shadowOf(video).getVideoURIString().startsWith("file:"));
        assertTrue(open(settings, R.id.ll_about_us) instanceof AboutUsActivity);
        assertTrue(open(settings, R.id.ll_message_set) instanceof MessageSetActivity);
        assertTrue(open(settings, R.id.ll_permission_set) instanceof PermissionSettingsActivity);
        Activity account = open(settings, R.id.ll_account_safe);
        assertTrue(account instanceof AccountSafeActivity);
        // The phone number "13800000001" shows as "138****0001": the first three and last four
        // digits stay, and the middle four are starred.
        assertEquals("138****0001", ((TextView) account.findViewById(R.id.tv_phone)).getText().toString());
    }
}
