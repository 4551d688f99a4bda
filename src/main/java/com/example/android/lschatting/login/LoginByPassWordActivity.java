/*
 * Runs the password login screen. It fills the phone field from the launching intent and later
 * raises the keyboard on it. initView pads the toolbar under the status bar and builds an
 * LOrRViewUtils over the parent view. In that helper, the login button callback calls login(), the
 * back callback finishes the screen, and the other three callbacks are empty.
 */
package com.example.android.lschatting.login;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.frame.view.CleanableEditText;
import com.example.android.lschatting.utils.AppUtils;
import com.example.android.lschatting.utils.ViewUtils.LOrRViewUtils;
import com.example.android.lschatting.utils.statebar.StatusBarUtil;

public class LoginByPassWordActivity extends BaseActivity {

    @BindView(R.id.username)
    CleanableEditText username;
    /**
     * Created in initView with the parent view; its overridden callbacks are where this screen
     * reacts to the layout's actions.
     */
    LOrRViewUtils lOrRViewUtils;


    @Override
    public int getLayoutId() {
        return R.layout.activity_login_password;
    }
    /**
     * The account is put under "phone" even when null. The intent then still has extras, so
     * initData schedules the keyboard but leaves the text unset.
     */
    public static void start(Context context , String account)
    {
        Intent intent = new Intent(context , LoginByPassWordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("phone" , account);
        context.startActivity(intent);
    }
    @Override
    public void initView()
    {

        StatusBarUtil.setPaddingSmart(this , findViewById(R.id.toolbar));
        // The anonymous subclass defines this screen's reactions. The two edit callbacks and
        // nextAfterCode are left empty here.
        lOrRViewUtils = new LOrRViewUtils(this , findViewById(R.id.parent_view)) {
            @Override
            public void phoneNumberOnEdit(String phoneNumber) { }
            @Override
            public void codeNumberOnEdit(String phoneNumber) { }
            @Override
            public void onLoginButtonClick() {
                login();
            }
            @Override
            public void back() {
                finish();
            }
            @Override
            public void nextAfterCode() {

            }
        };
    }

    @Override
    public void initData() {
        // The keyboard is shown 800 ms later, but only when the launching intent carried extras
        // and the screen (its binding) is still there.
        if (getIntent().getExtras() != null) {
            String phone = getIntent().getExtras().getString("phone");
            // A null or empty phone leaves the field's current text unchanged.
            if (phone != null && !phone.isEmpty()) username.setText(phone);
            username.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (username != null) AppUtils.show_keyboard_from(LoginByPassWordActivity.this, username);
                }
            }, 800);
        }
    }

}
