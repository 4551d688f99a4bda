/*
 * Drives the sign-up, SMS-code login, password login, password reset, terms and third-party entry
 * screens through their views, each test starting from a fresh launch. toLoginScreen accepts the
 * agreement dialog and leaves the intro page, so every test begins on the phone login activity.
 * register fills and submits the sign-up form with the code the test server recorded for the
 * number. Outcomes are judged by the next activity started, the latest toast text, and the
 * loginToken entry in the isChat preferences that storedToken reads. Tests that need an existing
 * account register first, then clear the session before signing in again.
 */
package com.example.android.lschatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.example.android.lschatting.home.HomeActivity;
import com.example.android.lschatting.login.ForgetPassWordActivity;
import com.example.android.lschatting.login.LoginByPassWordActivity;
import com.example.android.lschatting.login.RegisterActivity;
import com.example.android.lschatting.login.logic.LoginByTelephoneActivity;
import com.example.android.lschatting.login.logic.RetrievePwdActivity;
import com.example.android.lschatting.user.RulesActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;

/**
 * Sign-up and sign-in, each from a fresh start: agreement, intro page, phone login screen.
 */
public class SignInTest extends AppFlowBase {
    /**
     * One number is used for every account, so a test that registers and then logs in again finds
     * the account it just created.
     */
    private static final String PHONE = "13800138000";

    /**
     * The agreement dialog that launch() opens must be accepted (tv_sure) before the intro page's
     * tv_enter can be clicked on the current activity; the helper fails the test unless that click
     * leads to the phone login screen.
     */
    private Activity toLoginScreen() {
        launch();
        click(latestDialog().findViewById(R.id.tv_sure));
        click(current.findViewById(R.id.tv_enter));
        Activity login = followNext(1000);
        assertTrue(login instanceof LoginByTelephoneActivity);
        return login;
    }

    /**
     * Sets the text directly on the field; the id must name an EditText on that activity, or the
     * cast throws.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Waits up to 5000 ms for the server to record a code for PHONE before typing it, and stops
     * right after the submit click, leaving the caller to check where it leads (the callers here
     * expect HomeActivity).
     */
    private Activity register(Activity login, String password) {
        click(login.findViewById(R.id.tv_register));
        Activity register = followNext(1000);
        type(register, R.id.et_phone, PHONE);
        click(register.findViewById(R.id.tv_code));
        assertTrue(waitFor(() -> server.lastSmsCode(PHONE) != null, 5000));
        type(register, R.id.et_code, server.lastSmsCode(PHONE));
        type(register, R.id.et_password, password);
        click(register.findViewById(R.id.btn_submit));
        return register;
    }

    /**
     * Reads the persisted token from the app's preferences rather than from ApplicationData, so it
     * shows what would outlast a restart; null means no login was stored.
     */
    private static String storedToken() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("isChat", Context.MODE_PRIVATE)
                .getString("loginToken", null);
    }

    @Test
    public void registerWithSmsCodeSignsInAndRefusesAWrongCode() {
        Activity login = toLoginScreen();
        click(login.findViewById(R.id.tv_register));
        Activity register = followNext(1000);
        assertTrue(register instanceof RegisterActivity);
        type(register, R.id.et_phone, PHONE);
        click(register.findViewById(R.id.tv_code));
        assertTrue(waitFor(() -> server.lastSmsCode(PHONE) != null, 5000));
        String code = server.lastSmsCode(PHONE);
        // Picks a code that cannot match the real one: if the server sent 0000, 1111 is typed,
        // otherwise 0000, so the first submit is always refused.
        type(register, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        type(register, R.id.et_password, "abc12345");
        click(register.findViewById(R.id.btn_submit));
        assertTrue(waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A refused code must leave no token stored.
        assertNull(storedToken());

        // The same register screen is reused: only the code is corrected, and the phone and
        // password typed earlier stay in their fields.
        type(register, R.id.et_code, code);
        click(register.findViewById(R.id.btn_submit));
        assertTrue(waitFor(() -> storedToken() != null, 5000));
        // The token is waited for first, so home is checked only once the login has been saved.
        assertTrue(followNext(1000) instanceof HomeActivity);
        assertTrue(register.isFinishing());
        assertEquals(PHONE, ApplicationData.getInstance().getUserInfoBean().getPhone());
        // The chat kit's current user must equal the app's user id, showing it was connected with
        // the new account.
        assertEquals(ApplicationData.getInstance().getUserId(), RongIM.getInstance().getCurrentUserInfo().getUserId());
        // the chat kit is connected: a message goes out as the new user's
        io.rong.imlib.model.Message sent = io.rong.imlib.model.Message.obtain("10002",
                io.rong.imlib.model.Conversation.ConversationType.PRIVATE, io.rong.message.TextMessage.obtain("hi"));
        // The sender id is read back from this same message object after the send, so the check
        // relies on the send filling it in as the current user; the three callbacks are passed as
        // null.
        RongIM.getInstance().sendMessage(sent, null, null, null);
        assertEquals(ApplicationData.getInstance().getUserId(), sent.getSenderUserId());
    }

    @Test
    public void phoneAndSmsCodeLogin() {
        Activity login = toLoginScreen();
        type(login, R.id.et_phone, PHONE);
        click(login.findViewById(R.id.tv_code));
        assertTrue(waitFor(() -> server.lastSmsCode(PHONE) != null, 5000));
        type(login, R.id.et_code, server.lastSmsCode(PHONE));
        click(login.findViewById(R.id.btn_login));
        Activity home = followNext(5000);
        assertTrue(home instanceof HomeActivity);
        assertNotNull(storedToken());
        // The phone login screen must close once home has opened.
        assertTrue(login.isFinishing());
    }

    @Test
    public void accountAndPasswordLoginRefusesAWrongPassword() {
        Activity login = toLoginScreen();
        register(login, "abc12345");
        assertTrue(followNext(5000) instanceof HomeActivity);
        // Clears the session registration created; the assertNull(storedToken()) after the wrong
        // password depends on this having removed the stored token as well.
        ApplicationData.getInstance().setDataNull(RuntimeEnvironment.getApplication());

        // Started directly with an Intent, skipping the splash and intro steps that toLoginScreen
        // already went through above.
        Activity password = start(new Intent(RuntimeEnvironment.getApplication(), LoginByTelephoneActivity.class));
        click(password.findViewById(R.id.tv_password_login));
        // The password screen is opened and left through its back button at once, then destroyed;
        // a second copy is opened below from the same phone login activity, which must still
        // respond.
        Activity left = followNext(1000);
        click(left.findViewById(R.id.iv_back));
        destroy(left);
        advance(1000); // left before its keyboard shows: nothing runs on the gone screen
        click(password.findViewById(R.id.tv_password_login));
        Activity byPassword = followNext(1000);
        assertTrue(byPassword instanceof LoginByPassWordActivity);
        type(byPassword, R.id.username, PHONE);
        type(byPassword, R.id.et_password, "wrong999");
        click(byPassword.findViewById(R.id.btn_login));
        // Only the wrong-password toast is expected, and no token may have been stored.
        assertTrue(waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(storedToken());

        // The same screen is reused: the username typed above stays, only the password changes.
        type(byPassword, R.id.et_password, "abc12345");
        click(byPassword.findViewById(R.id.btn_login));
        assertTrue(followNext(5000) instanceof HomeActivity);
        assertNotNull(storedToken());
    }

    @Test
    public void passwordLoginTakesThePhoneTypedOnThePhoneLoginScreen() {
        Activity login = toLoginScreen();
        register(login, "abc12345");
        assertTrue(followNext(5000) instanceof HomeActivity);
        ApplicationData.getInstance().setDataNull(RuntimeEnvironment.getApplication());

        Activity phoneLogin = start(new Intent(RuntimeEnvironment.getApplication(), LoginByTelephoneActivity.class));
        type(phoneLogin, R.id.et_phone, PHONE);
        click(phoneLogin.findViewById(R.id.tv_password_login));
        Activity byPassword = followNext(1000);
        // The number typed on the phone login screen must arrive prefilled in the password
        // screen's username field, so only the password is typed.
        assertEquals(PHONE, ((EditText) byPassword.findViewById(R.id.username)).getText().toString());
        type(byPassword, R.id.et_password, "abc12345");
        click(byPassword.findViewById(R.id.btn_login));
        assertTrue(followNext(5000) instanceof HomeActivity);
    }

    @Test
    public void resetPasswordBySmsThenLogInWithTheNewOne() {
        Activity login = toLoginScreen();
        register(login, "abc12345");
        assertTrue(followNext(5000) instanceof HomeActivity);
        ApplicationData.getInstance().setDataNull(RuntimeEnvironment.getApplication());

        Activity phoneLogin = start(new Intent(RuntimeEnvironment.getApplication(), LoginByTelephoneActivity.class));
        click(phoneLogin.findViewById(R.id.tv_password_login));
        Activity byPassword = followNext(1000);
        click(byPassword.findViewById(R.id.tv_forget_password));
        Activity retrieve = followNext(1000);
        assertTrue(retrieve instanceof RetrievePwdActivity);
        type(retrieve, R.id.et_userphone, PHONE);
        // register() already made the server record a code for PHONE, so before is not null and
        // the wait below needs a different, newer code rather than any code at all.
        String before = server.lastSmsCode(PHONE);
        click(retrieve.findViewById(R.id.tv_send_code));
        assertTrue(waitFor(() -> !server.lastSmsCode(PHONE).equals(before), 5000));
        String code = server.lastSmsCode(PHONE);
        type(retrieve, R.id.et_verification_code, code);
        click(retrieve.findViewById(R.id.tv_next_step));
        Activity reset = followNext(5000);
        assertTrue(reset instanceof ForgetPassWordActivity);
        // The reset screen takes the number from the retrieve step: it must show PHONE and not be
        // editable.
        EditText phoneField = reset.findViewById(R.id.username);
        assertEquals(PHONE, phoneField.getText().toString());
        assertFalse("the number is locked", phoneField.isEnabled());
        type(reset, R.id.et_code, code);
        type(reset, R.id.et_password, "new12345");
        type(reset, R.id.et_comfirm_password, "new12345");
        click(reset.findViewById(R.id.btn_login));
        // Finishing the reset screen is the only sign of success waited for; no new activity is
        // expected here.
        assertTrue(waitFor(reset::isFinishing, 5000));

        // byPassword is the password screen opened earlier; it is reused to show that the old
        // password is now refused and the new one accepted.
        type(byPassword, R.id.username, PHONE);
        type(byPassword, R.id.et_password, "abc12345");
        click(byPassword.findViewById(R.id.btn_login));
        assertTrue(waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        type(byPassword, R.id.et_password, "new12345");
        click(byPassword.findViewById(R.id.btn_login));
        assertTrue(followNext(5000) instanceof HomeActivity);
    }

    @Test
    public void skipRegistrationAndOpenTheTerms() {
        Activity login = toLoginScreen();
        click(login.findViewById(R.id.tv_register));
        Activity register = followNext(1000);
        click(register.findViewById(R.id.tv_terms_of_use));
        // The Intent is checked for its target class before start(terms) builds RulesActivity from
        // it.
        Intent terms = nextStarted();
        assertEquals(RulesActivity.class.getName(), terms.getComponent().getClassName());
        Activity rules = start(terms);
        assertEquals("使用条款", ((android.support.v7.widget.Toolbar) rules.findViewById(R.id.toolbar)).getTitle());
        // The terms page must load the privacy agreement path on the test server's base URL.
        assertTrue(shadowOf((android.webkit.WebView) rules.findViewById(R.id.web_view)).getLastLoadedUrl()
                .equals(server.getBaseUrl() + "/agreement/getPrivacyAgree"));

        // Back on the register screen, skipping goes home with no account: no token is stored and
        // the register screen closes.
        click(register.findViewById(R.id.tv_ignore));
        assertTrue(followNext(1000) instanceof HomeActivity);
        assertTrue(register.isFinishing());
        assertNull(storedToken());
    }

    @Test
    public void thirdPartyLoginReachesTheSignInStandInAndTheScreenStaysUsable() {
        Activity login = toLoginScreen();
        click(login.findViewById(R.id.tv_register));
        Activity register = followNext(1000);
        click(register.findViewById(R.id.iv_login_wechat));
        // Third-party login ends in a toast starting with the failure prefix, and the register
        // screen must stay open.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("失败："));
        assertFalse(register.isFinishing());
        type(register, R.id.et_phone, PHONE);
        click(register.findViewById(R.id.tv_code));
        // After that failure the form must still work: asking for a code still reaches the server.
        assertTrue("the form still works", waitFor(() -> server.lastSmsCode(PHONE) != null, 5000));
    }

    @Test
    public void sessionIsKeptAcrossARestart() {
        Activity login = toLoginScreen();
        type(login, R.id.et_phone, PHONE);
        click(login.findViewById(R.id.tv_code));
        assertTrue(waitFor(() -> server.lastSmsCode(PHONE) != null, 5000));
        type(login, R.id.et_code, server.lastSmsCode(PHONE));
        click(login.findViewById(R.id.btn_login));
        assertTrue(followNext(5000) instanceof HomeActivity);

        // a new process starts with nothing in memory: only what was stored
        ApplicationData.getInstance().setToken(null);
        ApplicationData.getInstance().setUserId(null);
        ApplicationData.getInstance().setUserInfoBean(null);
        // Launched again with only persisted data left; tapping the preloading countdown label
        // (tv_time) skips ahead, and home is expected because the session is restored from
        // storage.
        launch();
        Activity preloading = followNext(8000);
        click(preloading.findViewById(R.id.tv_time));
        assertTrue(followNext(1000) instanceof HomeActivity);
    }
}
