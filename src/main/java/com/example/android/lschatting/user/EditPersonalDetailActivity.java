/*
 * Lets the signed-in user edit their profile. initData copies the cached UserInfoBean into the
 * views, and each click handler, text watcher or picker that alters a value raises a per-field
 * flag such as isNameChange or isSexChange. backSaveChange sends only the flagged fields, passes
 * an empty string for the rest, and on a 200 reply returns result 1001 with the shown values and
 * closes. Portrait and background changes share the isHeadImage field: it is set when the user
 * taps an image, and handlerMeg, the upload callbacks and refreshHeaderOrBg all read it to decide
 * which image a picked file belongs to. The account field is checked with the server one second
 * after typing stops, and the answer arrives through onSuccess. Addresses come either from a
 * two-level region picker fed by the server, or from AddressPicker combined with a one-shot AMap
 * location fix.
 */
package com.example.android.lschatting.user;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.Interface.OptListener;
import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.BaseResultBean;
import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.bean.chat.FriendBean;
import com.example.android.lschatting.bean.user.AddressResultBean;
import com.example.android.lschatting.bean.user.UserInfoBean;
import com.example.android.lschatting.camera.AlbumActivity;
import com.example.android.lschatting.chat.logic.UserLogic;
import com.example.android.lschatting.dialog.ViewPortraitDialog;
import com.example.android.lschatting.frame.permission.PermissionUtils;
import com.example.android.lschatting.frame.view.CircleImageView;
import com.example.android.lschatting.frame.view.addressview.AddressBean;
import com.example.android.lschatting.frame.view.addressview.AddressPicker;
import com.example.android.lschatting.frame.view.addressview.AddressPickerView;
import com.example.android.lschatting.frame.view.addressview.CityConfig;
import com.example.android.lschatting.frame.view.addressview.OnCityItemClickListener;
import com.example.android.lschatting.frame.view.datepicker.DatePickerDialog;
import com.example.android.lschatting.frame.view.datepicker.DateUtil;
import com.example.android.lschatting.frame.view.datepicker.SexPickerDialog;
import com.example.android.lschatting.network.CommonCallback;
import com.example.android.lschatting.network.okinterface.RequestCallBack;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;
import com.example.android.lschatting.network.service.RequestUtils;
import com.example.android.lschatting.oss.service.OssService;
import com.example.android.lschatting.user.adapter.EditPersonalDetailAdapter;
import com.example.android.lschatting.utils.CommonUtils;
import com.example.android.lschatting.utils.ScreenUtil;
import com.example.android.lschatting.utils.ToastUtils;
import com.example.android.lschatting.utils.glide.GlideUtil;
import com.example.android.lschatting.utils.glide.LoadingImageUtils;
import com.example.android.lschatting.utils.greendaoutils.GreenDaoUtils;
import com.luck.picture.lib.tools.ScreenUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 个人资料编辑
 */
public class EditPersonalDetailActivity extends BaseActivity implements AMapLocationListener, OptListener, RequestCallBack {
    private static final String TAG = "EditPersonalDetailActiv";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.linear_back)
    LinearLayout linearBack;
    @BindView(R.id.linear_right)
    LinearLayout linearRight;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.et_ab)
    EditText etAb;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.confim_icon)
    ImageView confim_icon;
    @BindView(R.id.layout_head)
    RelativeLayout layout_head;
    @BindView(R.id.layout_choose_birthday)
    LinearLayout layoutChooseBirthday;
    @BindView(R.id.layout_choose_sex)
    LinearLayout layoutChooseSex;
    @BindView(R.id.layout_choose_area)
    LinearLayout layout_choose_area;
    @BindView(R.id.tv_only_one)
    TextView tvOnlyOne;
    @BindView(R.id.tv_only_one_sex)
    TextView tvOnlyOneSex;

    private boolean sexCanClick = false;//性别是否可修改
    /**
     * Built on the first showEmotoinDialog call and shown again on later calls; SendLovers
     * dismisses it when an invitation succeeds.
     */
    private Dialog emotionDialog;
    @BindView(R.id.tv_sex_male)
    TextView tvSexMale;
    @BindView(R.id.tv_sex_female)
    TextView tvSexFemale;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_birthday_new)
    TextView tvBirthdayNew;
    @BindView(R.id.tv_constellation)
    TextView tvConstellation;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.iv_choose)
    ImageView iv_choose;
    @BindView(R.id.tv_emotion)
    TextView tvEmotion;
    @BindView(R.id.ll_emotion)//修改的感情状态
            RelativeLayout llEmotion;
    @BindView(R.id.ll_birthday)//修改的生日
            RelativeLayout llBirthday;
    @BindView(R.id.tv_emotion_left)
    TextView tvEmotionLeft;
    @BindView(R.id.tv_emotion_right)
    TextView tvEmotionRight;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.linear_bg)
    LinearLayout linearBg;

    /**
     * Created in initView and shared with the portrait viewer dialog and the friend list adapter,
     * so both load images through this activity's Glide manager.
     */
    private RequestManager glideRequestManger;
    /**
     * Built lazily by showAddressSelectDialog and reused, so its listeners and picker data are set
     * up only on the first call.
     */
    private Dialog addressSelectDialog;//地址选择框


    /**
     * Taken from ApplicationData in initData when still null; initData, the province loop in
     * getAddressNew and upDateEmotionUi read from it directly.
     */
    private UserInfoBean userInfoBean;//用户信息
    /**
     * Holds one of the codes "0", "1", "2" or "3" that upDateEmotionUi maps to text; the emotion
     * buttons replace it, and backSaveChange sends it only when isEmotionChange is set.
     */
    private String emotion;//用户感情状态
    /**
     * The date dialog stores month and day joined by a hyphen, so 15 March becomes "3-15".
     * initData stores that same form for birthdays written with 月 and 日, but keeps the stored text
     * unchanged for the dotted form. It is sent only when isBirthdayChange is true.
     */
    private String upDateBirthday;//需要更新的生日

    /**
     * Loaded from the local database in initData for the current user's id; searchCustomer filters
     * from it and does not change it.
     */
    private List<FriendBean> allfriendBeanList;//所有靓仔
    /**
     * Given to EditPersonalDetailAdapter when the emotion dialog is built; searchCustomer clears
     * and refills this same list and then notifies that adapter.
     */
    private List<FriendBean> searchFriendBeanList;//搜索的靓仔
    private EditPersonalDetailAdapter editPersonalDetailAdapter;

    /**
     * Set when the address dialog reports a level-0 pick; the level-1 and level-2 picks append to
     * it to build the label text.
     */
    private String province;

    /**
     * "1" for male, "2" for female, and "" when the stored sex is "0"; updateUserInfo maps any
     * other value to 未知 in the returned intent.
     */
    private String mSex;

    private String userId;
    private UserLogic userLogic;

    /**
     * One dispatcher for every click bound by the annotation. The sex, image and address cases
     * also raise the change flags and set isHeadImage, which the save and upload paths read later.
     */
    @OnClick({R.id.iv_bg, R.id.iv_choose, R.id.iv_head, R.id.layout_choose_area, R.id.layout_choose_birthday, R.id.layout_choose_sex, R.id.linear_back, R.id.linear_right, R.id.ll_birthday, R.id.ll_emotion, R.id.tv_location, R.id.tv_sex_female, R.id.tv_sex_male})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_location:
                // The flag is raised before the permission check, so it stays set whether or not
                // location access is granted.
                isAddressChange=true;
                // When this returns false, the flow resumes in requestPermissionSuccess, which
                // calls getAddress for the same ResultCode1.
                if (!requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PermissionUtils.ResultCode1)) {
                    return;
                }
                getAddress();
                break;
            case R.id.layout_choose_birthday:
                // Only the first call uses these values: the dialog is built once, and later calls
                // only show the existing dialog again.
                showDateDialog(month, day);
                break;
            case R.id.layout_choose_sex:
                // sexCanClick is false when the bean's getSexNum is "1", so in that case this
                // picker and the two sex labels below ignore taps.
                if (sexCanClick) {
                    isSexChange = true;
                    showSexPicker();
                }
                break;
            case R.id.linear_back:
                finish();
                break;
            case R.id.linear_right:
                // Saves and leaves; backSaveChange stays on this screen when the nickname is blank
                // or when nothing was edited.
                backSaveChange();
                break;
            case R.id.ll_emotion:
                showEmotoinDialog();
                break;
            case R.id.tv_sex_female://女
                if (sexCanClick) {
                    // The chosen label gets color_9A9A9A and the other gets color_D9D9D9, matching
                    // what initData does for a stored sex; tv_sex is left as it was.
                    tvSexFemale.setTextColor(getResources().getColor(R.color.color_9A9A9A));
                    tvSexMale.setTextColor(getResources().getColor(R.color.color_D9D9D9));
                    isSexChange = true;
                    mSex = "2";
                }
                break;
            case R.id.tv_sex_male://男
                if (sexCanClick) {
                    tvSexFemale.setTextColor(getResources().getColor(R.color.color_D9D9D9));
                    tvSexMale.setTextColor(getResources().getColor(R.color.color_9A9A9A));
                    isSexChange = true;
                    mSex = "1";
                }
                break;
            case R.id.layout_choose_area:
                isAddressChange=true;
                // Fetches the region list and opens the two-level picker, whose choice lands in
                // tv_area_new, the field that backSaveChange sends.
                getAddressNew();
                break;
            case R.id.iv_choose:
                // handlerMeg routes a received file path by isHeadImage, so it is set to true
                // before the album opens; type 1 here and type 2 in showBgDialog are the only
                // difference between the two album launches.
                isHeadImage = true;
                Intent intent = new Intent(this, AlbumActivity.class);
                intent.putExtra("title", "更换头像");
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.iv_head:
                isHeadImage = true;
                MsgBean msgBean = new MsgBean();
                // Posts flag 30 carrying the current isHeadImage value before the viewer opens;
                // the background case below does the same with false.
                msgBean.setFlag(30);
                msgBean.setObject(isHeadImage);
                getEventBus().post(msgBean);
                // The viewer gets the current userPortrait, which is the stored portrait until an
                // upload replaces it.
                ViewPortraitDialog viewPortraitDialog = new ViewPortraitDialog(this, glideRequestManger, userPortrait, true);
                viewPortraitDialog.show();
                break;
            case R.id.iv_bg:
                isHeadImage = false;
                MsgBean msgBean1 = new MsgBean();
                msgBean1.setFlag(30);
                msgBean1.setObject(isHeadImage);
                getEventBus().post(msgBean1);
                // The dialog only offers a way into the album; the background itself changes when
                // the picked file is uploaded in upLoadBg.
                showBgDialog();
                break;
        }
    }


    /**
     * Set only by the portrait branch of refreshHeaderOrBg. It does not trigger a save; it only
     * lets backSaveChange close the screen silently when no other flag is set.
     */
    private boolean isHeadChange = false;
    private boolean isNameChange = false;
    private boolean isAbChange = false;
    private boolean isSexChange = false;
    private boolean isBirthdayChange = false;
    private boolean isEmotionChange = false;
    /**
     * Raised by the location row, the area row and the address dialog; backSaveChange then sends
     * the text of tv_area_new.
     */
    private boolean isAddressChange = false;
    /**
     * Set after a successful portrait upload, which also replaces userPortrait.
     */
    private boolean isUserPortraitChange = false;
    /**
     * Set after a successful background upload, together with the new userBg.
     */
    private boolean isUserBg = false;

    /**
     * Starts empty, is set from the bean in initData, and is replaced by the portrait upload
     * reply; refreshHeaderOrBg and the viewer dialog read it.
     */
    private String userPortrait = ""; //用户头像
    /**
     * Set from the bean in initData and replaced by the file name that the background upload
     * reports.
     */
    private String userBg = "";  //用户背景

    /**
     * 显示背景图修改对话框
     */
    private void showBgDialog() {
        // Builds a fresh dialog from dialog_change_pic on each call. Its single action relabels
        // the button and opens the album for a background. It resets isHeadImage to false inside
        // the click as well, since handlerMeg reads that field when the picked file comes back.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_change_pic, null);
        AlertDialog alertDialog = new AlertDialog
                .Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setView(view)
                .create();
        TextView tvChange = view.findViewById(R.id.tv_change);
        tvChange.setText("更 换 背 景");

        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更改背景图
                isHeadImage = false;
                Intent intent = new Intent(EditPersonalDetailActivity.this, AlbumActivity.class);
                intent.putExtra("title", "更换背景");
                intent.putExtra("type", 2);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private boolean isHeadImage = true;//是否为编辑头像或者背景

    /**
     * 选择性别
     */
    private void showSexPicker() {
        // Fills a two-item wheel, and the picked index plus one becomes mSex, so index 0 gives "1"
        // and index 1 gives "2"; tv_sex shows the picked label. The cancel text is a single space
        // in white on a white title bar, so only the submit button is visible.
        List<String> list = new ArrayList<>();
        list.add("男");
        list.add("女");
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = list.size() > 0 ? list.get(options1) : "";
                tv_sex.setText(tx);
                tv_sex.setTextColor(getResources().getColor(R.color.content_text_color));
                mSex = (options1 + 1) + "";
            }
        })
                .setSubCalSize(14)
                .setCancelText(" ")//取消按钮文字
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色 Night mode
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色 Night mode
                .setSubmitColor(0xFF00A1AE)
                .setCancelColor(0xFFffffff)
                .setTextColorCenter(0xFF000000)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(list);
        pvOptions.show();
    }

    /**
     * Selection positions for showAddressPicker, computed in getAddressNew by matching names
     * against the user's address. Both start at 0 and keep their previous value when nothing
     * matches. provPos is the last province whose name appears in the address. cityPos is
     * overwritten across every province, so it holds the index of the last matching city found in
     * any of them.
     */
    int cityPos;
    int provPos;

    /***
     * 显示地址选择
     */
    private void showAddressPicker() {
        // Shows a province and city wheel built from options1Items and options2Items, which
        // getAddressNew must have filled, and preselects provPos and cityPos.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = (options1Items.size() > 0 ? options1Items.get(options1) : "")
                        + " " + (options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(options2) : "");
                Log.e(TAG, "onOptionsSelect: " + tx);
                // With options1 = 2 and options2 = 0, the text is options1Items[2] + " " +
                // options2Items[2][0]; a province without cities gives its name followed by one
                // space. isAddressChange was already raised when the area row was tapped, and
                // backSaveChange reads this label.
                tv_area_new.setText(tx);
                tv_area_new.setTextColor(getResources().getColor(R.color.content_text_color));
            }
        })
                .setSubCalSize(14)
                .setCancelText(" ")//取消按钮文字
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色 Night mode
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色 Night mode
                .setSubmitColor(0xFF00A1AE)
                .setCancelColor(0xFFffffff)
                .setTextColorCenter(0xFF000000)
                .setContentTextSize(20)
                .setSelectOptions(provPos, cityPos)
                .build();

        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
    }

    @BindView(R.id.tv_area_new)
    TextView tv_area_new;
    AddressPicker addressPicker;
    /**
     * A default config built once; initView hands it to AddressPicker.
     */
    private CityConfig cityConfig = new CityConfig.Builder().build();
    /**
     * Region tree from the server, replaced by each getAddressNew or getAddress reply; each entry
     * is a province with its cities under getChildImAreaVos.
     */
    List<AddressResultBean> addressResultBeanList;

    /**
     * Created with the activity on the main thread and used only to delay the account check.
     */
    private Handler handler = new Handler();

    /**
     * The latest account text; runnable reads it when it fires, so the check uses the text from
     * the last edit that passed the format checks.
     */
    private String abInput;
    //延时校验AB号是否可用
    private Runnable runnable = new Runnable() {

        // Sends the account check with request id R.id.judgeAccount; the reply is forwarded to
        // this activity's onSuccess, which shows or hides the confirmation icon and sets
        // isAbChange.
        @Override
        public void run() {
            String body = new UserLogic().judgeAccount(abInput);
            RequestUtils.getInstance().postExecute(
                    R.id.judgeAccount,
                    "https://api.lschatting.example/imUser/judgeAccount",
                    body,
                    EditPersonalDetailActivity.this,
                    new CommonCallback<String>(EditPersonalDetailActivity.this) {
                        @Override
                        public void onResponse(String result, int requestId) {

                            // The code goes to doFailByErrorCode first and is then forwarded
                            // whatever its value, so onSuccess sees failures too and decides by
                            // comparing the code with 200.
                            doFailByErrorCode(getCode());
                            if (getRequestCallBack() != null) {
                                getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), result);
                            }

                        }
                    });

        }
    };

    /**
     * Repaints either the portrait from userPortrait or the background from userBg, chosen by
     * isHeadImage. The portrait branch also sets isHeadChange and pushes the user name and the
     * portrait to RongIM as the current user's info.
     */
    private void refreshHeaderOrBg() {
        if (isHeadImage) {
            GlideUtil.load(EditPersonalDetailActivity.this,
                    userPortrait,
                    ivHead,
                    R.mipmap.ic_default_head,
                    R.mipmap.ic_default_head,
                    0.1f, true, getUserId_2(), true);
            isHeadChange = true;
            // Keeps the chat library's copy of the current user in step with the portrait just
            // shown.
            RongIM.getInstance().setCurrentUserInfo(new UserInfo("" + getUserId_2(),
                    ApplicationData.getInstance().getUserName(), Uri.parse(userPortrait)));
        } else {
            GlideUtil.load(EditPersonalDetailActivity.this,
                    userBg,
                    ivBg,
                    R.mipmap.ic_bg_blake,
                    R.mipmap.ic_bg_blake,
                    0.8f, false,
                    getUserId_2(), false);
        }
    }

    /**
     * Sets the toolbar title and the 保存 action and creates the Glide manager. It then starts
     * parsing the bundled address file on a worker thread and prepares AddressPicker with
     * cityConfig.
     */
    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        linearBack.setVisibility(View.VISIBLE);
        tvTitle.setText("编辑资料");
        tvTitle.setTextSize(16);
        tvRight.setTextSize(16);
        tvRight.setText("保存");
        tvRight.setTextColor(getmColor(R.color.color_00A1AE));
        linearRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);
        glideRequestManger = Glide.with(this);
        // Returns at once; addressBean stays null until the worker thread finishes parsing.
        initAddressData();
        addressPicker = new AddressPicker();
        addressPicker.init(this);
        addressPicker.setConfig(cityConfig);
    }

    /**
     * Fills the views from the cached user bean, then attaches the nickname and account watchers
     * and loads both images. The text fields are filled before their watchers are attached, so the
     * initial values do not raise isNameChange or start an account check.
     */
    @Override
    public void initData() {
        userId = ApplicationData.getApplication().getUserId();
        userLogic = new UserLogic();
        if (null == userInfoBean) {
            userInfoBean = ApplicationData.getInstance().getUserInfoBean();
        }
        if (null == allfriendBeanList && userInfoBean != null) {
            //所有靓仔
            allfriendBeanList = GreenDaoUtils.searchFriendListByUserId(userInfoBean.getId() + "");
        }
        // Without a cached bean the fields keep their layout defaults, but the watchers below are
        // still attached.
        if (userInfoBean != null) {//用户信息存在
            etNickName.setText(userInfoBean.getUserName().trim());//用户昵称
            etNickName.setSelection(userInfoBean.getUserName().trim().length());
            // An account number flag of "1" disables the field, so the user cannot edit the
            // account.
            if ("1".equals(userInfoBean.getAccountNum())) {
                etAb.setFocusable(false);
                etAb.setEnabled(false);
            }
            etAb.setText(userInfoBean.getAccount());//用户ab号
            // The sex may be changed only while getSexNum is not "1"; this decides sexCanClick.
            if ("1".equals(userInfoBean.getSexNum())) {//用户性别
                sexCanClick = false;
            } else {
                sexCanClick = true;
            }
            String sex = userInfoBean.getSex();
            // "0" leaves both labels grey and mSex empty, while "1" and "2" highlight the matching
            // label and fill tv_sex. Any other value leaves mSex null.
            if ("0".equals(sex)) {//用户性别
                tvSexFemale.setTextColor(getResources().getColor(R.color.color_D9D9D9));
                tvSexMale.setTextColor(getResources().getColor(R.color.color_D9D9D9));
                mSex = "";
            } else if ("1".equals(sex)) {
                tv_sex.setText("男");
                tv_sex.setTextColor(getResources().getColor(R.color.content_text_color));
                tvSexFemale.setTextColor(getResources().getColor(R.color.color_D9D9D9));
                tvSexMale.setTextColor(getResources().getColor(R.color.color_9A9A9A));
                mSex = "1";
            } else if ("2".equals(sex)) {
                tv_sex.setText("女");
                tv_sex.setTextColor(getResources().getColor(R.color.content_text_color));
                tvSexFemale.setTextColor(getResources().getColor(R.color.color_9A9A9A));
                tvSexMale.setTextColor(getResources().getColor(R.color.color_D9D9D9));
                mSex = "2";
            }
            //用户生日
            tvBirthdayNew.setText(userInfoBean.getBirthday());
            tvBirthdayNew.setTextColor(getResources().getColor(R.color.content_text_color));

            // Two stored forms are parsed. For "3月15日", m = 1 and d = 4, so month = 3, day = 15,
            // and birthday becomes "3-15". "3.15" has no 月, so it is split on the dot into month 3
            // and day 15, and the label becomes "3月15日 " plus the constellation. Non-empty
            // birthdays are expected in one of these two forms.
            String birthday = userInfoBean.getBirthday();
            if (!TextUtils.isEmpty(birthday)) {
                int m = birthday.indexOf("月");
                int d = birthday.indexOf("日");
                if (-1 == m) {
                    String[] date = birthday.split("\\.");
                    tvBirthdayNew.setText(date[0] + "月"
                            + date[1] + "日 " + CommonUtils.getConstellations(birthday));
                    tvBirthdayNew.setTextColor(getResources().getColor(R.color.content_text_color));
                    month = Integer.parseInt(date[0]);
                    day = Integer.parseInt(date[1]);
                } else {
                    month = Integer.parseInt(birthday.substring(0, m).trim());
                    day = Integer.parseInt(birthday.substring(m + 1, d).trim());
                    birthday = birthday.substring(0, m).trim() + "-" + birthday.substring(m + 1, d).trim();
                }

                // The constellation below is computed from the hyphenated string for the first
                // form and from the dotted string for the second.
                upDateBirthday = birthday;
                tvConstellation.setText(CommonUtils.getConstellations(birthday));
            }

            //用户感情状态
            emotion = userInfoBean.getLoversType();
            // upDateEmotionUi shows the side labels only for "2"; they are hidden first, so the
            // other codes start from a known state.
            tvEmotionLeft.setVisibility(View.GONE);
            tvEmotionRight.setVisibility(View.GONE);
            upDateEmotionUi(emotion);
            // tvArea is hidden when an address exists; tvLocation and tv_area_new both show that
            // address.
            if (!TextUtils.isEmpty(userInfoBean.getAddress())) {
                tvArea.setVisibility(View.GONE);
            }
            tvLocation.setText(userInfoBean.getAddress());//地址更新
            tv_area_new.setText(userInfoBean.getAddress());//地址更新
            tv_area_new.setTextColor(getResources().getColor(R.color.content_text_color));
        }


        etNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Any edit marks the nickname as changed, even one that restores the original text;
            // backSaveChange sends the trimmed text.
            @Override
            public void afterTextChanged(Editable editable) {
                //昵称变化
                isNameChange = true;
            }
        });
        etAb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit cancels the pending check, so typing "abc" quickly produces one check
                // for "abc", about a second after the last key.
                handler.removeCallbacks(runnable);
                //AB号变化
                Pattern p = Pattern.compile("([\\w_]{0,13})$");
                // The checks run in order: the whole text must match at most 13 word characters,
                // then contain no CJK ideograph, then be at least 2 long. Only text that passes
                // all three schedules the server check. For "a" the first two checks pass and the
                // length check shows 至少2位; for 14 letters the first check fails.
                Pattern p2 = Pattern.compile("[\\u4e00-\\u9fa5]");
                abInput = s.toString();
                if (!p.matcher(abInput).matches()) {
                    confim_icon.setVisibility(View.GONE);
                    showToast("仅支持2-13个字母、数字");
                    // Rejected text clears isAbChange at once, while valid text leaves the flag as
                    // it was until the server reply sets it.
                    isAbChange = false;
                } else if (p2.matcher(abInput).find()) {
                    confim_icon.setVisibility(View.GONE);
                    showToast("不支持中文");
                    isAbChange = false;
                } else if (abInput.length() < 2) {
                    confim_icon.setVisibility(View.GONE);
                    showToast("至少2位");
                    isAbChange = false;
                } else {
                    handler.postDelayed(runnable, 1000);
                }

            }
        });

        // The header loads a copy resized to 360 pixels wide by appending an x-oss-process resize
        // parameter to the portrait address; the background loads the stored address as is.
        if (userInfoBean != null) {
            userPortrait = userInfoBean.getPortrait();
            LoadingImageUtils.loadHeaderRoundImg(this,
                    userPortrait + "?x-oss-process=image/resize,w_360",
                    ivHead,
                    getUserId_2(),
                    0.1f);
            userBg = userInfoBean.getBackground();
            GlideUtil.load(EditPersonalDetailActivity.this,
                    userBg,
                    ivBg,
                    R.mipmap.ic_bg_blake,
                    R.mipmap.ic_bg_blake,
                    0.8f, false, getUserId_2(), false);
        }


    }



    /**
     * Parallel lists for the two-level picker: options2Items.get(i) holds the city names of
     * options1Items.get(i).
     */
    private List<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Request code for the location settings screen opened by openGPS; onActivityResult matches it
     * to restart location.
     */
    private int REQUEST_GPS = 887;
    /**
     * Requests the region tree for "CN", rebuilds the picker lists, works out preselected
     * positions from the saved address and opens showAddressPicker; failures are only logged.
     */
    private void getAddressNew() {
        String body = userLogic.getArea("CN");
        RequestUtils.getInstance().postExecute(
                1,
                "https://api.lschatting.example/imArea/searchImAreaVos",
                body,
                null,
                new CommonCallback<List<AddressResultBean>>(new RequestCallBack() {
                    // The reply is handled by this inline RequestCallBack rather than by the
                    // activity's own onSuccess switch.
                    @Override
                    public void onSuccess(int requestId, int code, String message, Object data) {
                        Log.e(TAG, "onFail: " + data);
                        addressResultBeanList = (List<AddressResultBean>) data;
                        // Both lists are cleared first, so repeated taps on the area row rebuild
                        // the lists rather than append to them.
                        options1Items.clear();
                        options2Items.clear();
                        for (int i = 0; i < addressResultBeanList.size(); i++) {//遍历省份
                            String n = addressResultBeanList.get(i).getAreaName();//省份名称
                            String address = userInfoBean.getAddress();//用户信息地址
                            ArrayList<String> childName = new ArrayList<>();
                            options1Items.add(n);

                            if (!TextUtils.isEmpty(address)) {//用户地址不为空
                                // A province matches when its name occurs anywhere in the saved
                                // address; with a match at index 4, provPos becomes 4, and later
                                // matches replace earlier ones.
                                if (address.contains(n)) {
                                    provPos = i;
                                }
                            }

                            for (int m = 0; m < addressResultBeanList.get(i).getChildImAreaVos().size(); m++) {//遍历城市
                                String cityName = addressResultBeanList.get(i).getChildImAreaVos().get(m).getAreaName();//城市名称
                                childName.add(cityName);
                                if (!TextUtils.isEmpty(address)) {//用户地址不为空
                                    if (address.contains(cityName)) {
                                        cityPos = m;
                                    }
                                }
                            }
                            options2Items.add(childName);
                        }

                        showAddressPicker();
                    }

                    @Override
                    public void onFail(int requestId, int code, String message) {
                        Log.e(TAG, "onFail: " + message);
                    }
                }) {
                    @Override
                    public void onResponse(List<AddressResultBean> result, int requestId) {

                        // Forwards the parsed list with the reply code whatever that code is; the
                        // onSuccess above then casts the data to the list type.
                        doFailByErrorCode(getCode());
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), result);
                        }
                    }

                });
    }

    /**
     * 获取地区数据并开始定位
     */
    private void getAddress() {
        // Shows a progress dialog and fetches the same region tree. On code 200 it hands the tree
        // to AddressPicker, opens its city picker bound to tvArea and tvLocation, and starts a
        // one-shot location fix, whose result onLocationChanged writes into that picker.
        showCommonProgressDialog();
        CommonApiProvider.getPostCommon("https://api.lschatting.example/imArea/searchImAreaVos",
                "",
                userLogic.getArea("CN"),
                new CommonResponse<BaseResultBean<List<AddressResultBean>>>() {
                    @Override
                    public void onSuccess(BaseResultBean<List<AddressResultBean>> resultBean) {
                        super.onSuccess(resultBean);
                        Log.e(TAG, "onSuccess: " + resultBean.toString() + "\n" + String.valueOf(resultBean.getData()));
                        if (resultBean.getCode() == 200) {
                            addressResultBeanList = resultBean.getData();
                            addressPicker.initData(addressResultBeanList);
                            // Receives mlocationClient as it is at this moment; on the first call,
                            // the client is only created further down.
                            addressPicker.showCityPicker(mlocationClient, tvArea, tvLocation);
                            addressPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                                @Override
                                public void onSelected(AddressResultBean provinceBean,
                                                       AddressResultBean.ChildImAreaVosBean cityBean) {
                                    // A city choice overwrites the province-only text with
                                    // "province city", and both choices raise isAddressChange;
                                    // these writes go to tvLocation, not to tv_area_new.
                                    super.onSelected(provinceBean, cityBean);
                                    if (null != provinceBean) {
                                        tvLocation.setText(provinceBean.getAreaName());
                                        isAddressChange =true;
                                    }
                                    if (null != cityBean) {
                                        tvLocation.setText(provinceBean.getAreaName() + " " + cityBean.getAreaName());
                                        isAddressChange =true;
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    super.onCancel();
                                }
                            });


                            // The client is created once and reused, with this activity as its
                            // listener. setOnceLocation(true) makes each startLocation deliver one
                            // fix, and the start call below runs on every successful fetch, so
                            // each tap on the location row asks for a fresh fix.
                            if (null == mlocationClient) {
                                //初始化定位
                                mlocationClient = new AMapLocationClient(EditPersonalDetailActivity.this);
                                //初始化定位参数
                                mLocationOption = new AMapLocationClientOption();
                                //设置返回地址信息
                                mLocationOption.setNeedAddress(true);
                                //设置定位监听
                                mlocationClient.setLocationListener(EditPersonalDetailActivity.this);
                                //设置定位模式为高精度模式
                                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                                mLocationOption.setOnceLocation(true);
                                //给定位客户端对象设置定位参数
                                mlocationClient.setLocationOption(mLocationOption);
                            }
                            //启动定位
                            mlocationClient.startLocation();
                        } else {
                            showToast(resultBean.getMsg());
                        }
                        // The progress dialog is closed on both the 200 branch and the
                        // error-message branch, and in onFail as well.
                        dismissCommonPregressDialog();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        dismissCommonPregressDialog();
                    }
                });
    }

    /**
     * Left empty: the onResponse overrides in this class pass every parsed reply to onSuccess with
     * its code, and that is where success and failure are told apart.
     */
    @Override
    public void onFail(int requestId, int code, String message) {

    }

    /**
     * Dispatches replies by request id; the account check and the portrait upload arrive here, and
     * each is decided by a code of 200.
     */
    @Override
    public void onSuccess(int requestId, int code, String message, Object data) {
        switch (requestId) {
            case R.id.judgeAccount: {//判断Ab号是否可用
                if (200 == code) {//ab号可用
                    confim_icon.setVisibility(View.VISIBLE);
                    // While the account is accepted, the account field also shows the load_end
                    // drawable on its right; a refused account removes it.
                    etAb.setCompoundDrawables(null, null, getResources().getDrawable(R.mipmap.load_end), null);
                    isAbChange = true;
                } else {
                    confim_icon.setVisibility(View.GONE);
                    etAb.setCompoundDrawables(null, null, null, null);
                    isAbChange = false;
                }
                break;
            }
            // A finished portrait upload repaints the image chosen by isHeadImage; the new avatar's
            // address goes with the next save.
            case R.id.upLoadPortrait: {
                if (200 == code) {
                    userPortrait = (String) data;
                    isUserPortraitChange = true;
                }
                // Because isHeadImage picks the branch, this repaint relies on the field still
                // being true from the portrait pick.
                refreshHeaderOrBg();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 保存更改并返回
     */
    public void backSaveChange() {

        // Rejects a blank nickname first, then builds each argument as an empty string unless its
        // flag is set. If only the sex was changed to female, the call becomes updateUserInfo("",
        // "", "", "", "", "", "2", user id, "", "").
        if (TextUtils.isEmpty(etNickName.getText().toString().trim())) {
            Toast.makeText(EditPersonalDetailActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String account = "";
        String ab = "";
        String userid = getUserId_2();
        String nickName = "";
        if (isNameChange) {
            nickName = etNickName.getText().toString().trim();
        }


        if (isAbChange) {
            // Both the existing account from the bean and the new text are sent; the new text goes
            // into the argument named none.
            account = userInfoBean.getAccount();
            ab = etAb.getText().toString();
        }

        String sex = "";
        if (isSexChange) {
            sex = mSex;
        }

        String birthday = "";
        if (isBirthdayChange) {
            birthday = upDateBirthday;
        }

        String address = "";
        if (isAddressChange) {
            // Reads tv_area_new, which initData and the two-level picker fill; the paths that
            // write tvLocation still raise this flag.
            address = tv_area_new.getText().toString();//地址更新
        }

        String emotion1 = "";
        if (isEmotionChange) {
            emotion1 = emotion;
        }

        String portrait = "";
        if (isUserPortraitChange) {
            portrait = userPortrait;
        }
        String bg = "";
        if (isUserBg) {
            bg = userBg;
        }
        // isHeadChange alone does not count as an edit: it closes the screen without a request,
        // while every other flag leads to the update call.
        if (isNameChange || isAbChange || isSexChange || isBirthdayChange || isAddressChange || isEmotionChange || isUserPortraitChange || isUserBg) {
            updateUserInfo(account, address, birthday, emotion1, ab, portrait, sex, userid, nickName,bg);
        } else {//没有修改内容
            if (isHeadChange) {
                finish();//直接返回
            } else {
                ToastUtils.showToast("尚未编辑过内容，无需保存");
            }

        }
    }

    /**
     * 性别选择的 Dialog
     */
    private void showSexDialog(List<String> sex) {

        // Uses the same mapping as showSexPicker, where position 0 gives "1" and position 1 gives
        // "2"; only tv_sex and mSex change, and no flag is raised.
        new SexPickerDialog.Builder(this)
                .setData(sex)
                .setSelection(0)
                .setTitle("取消")
                .setOnDataSelectedListener(new SexPickerDialog.OnSexSelectedListener() {
                    @Override
                    public void onSexSelected(String item, int position) {
                        tv_sex.setText(item);
                        mSex = (position + 1) + "";
                    }

                }).create().show();


    }


    /**
     * Both start at 1 and are replaced by the birthday parsed in initData and by each confirmed
     * date.
     */
    private int month = 1;// 出生月
    private int day = 1;// 出生日
    private DatePickerDialog datePickerDialog;

    /**
     * 显示生日设置Dialog
     */
    private void showDateDialog(int month, int day) {
        // Builds the picker once. The preselected date comes from "2000-month-day", e.g.
        // "2000-3-15", and the three parts from getDateForString are each reduced by one before
        // being passed as selection positions. The latest selectable date is today.
        if (null == datePickerDialog) {
            //日期选择 dialog

            String string = "2000" + "-" + month + "-" + day;
            List<Integer> integers = DateUtil.getDateForString(string);

            DatePickerDialog.Builder builder;
            builder = new DatePickerDialog.Builder(EditPersonalDetailActivity.this);
            builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                @Override
                public void onSure(int[] selectedDate) {
                    // selectedDate[1] and selectedDate[2] are used as month and day. Picking 15
                    // March sets the label to "3月15日 " plus its constellation, sets upDateBirthday
                    // to "3-15" and raises isBirthdayChange.
                    tvConstellation.setText(CommonUtils.getConstellations(selectedDate[1] + "." + selectedDate[2]));

                    tvBirthdayNew.setText(selectedDate[1] + "月" + selectedDate[2] + "日 "
                            + CommonUtils.getConstellations(selectedDate[1] + "." + selectedDate[2]));

                    EditPersonalDetailActivity.this.month = selectedDate[1];
                    EditPersonalDetailActivity.this.day = selectedDate[2];
                    upDateBirthday = selectedDate[1] + "-" + selectedDate[2];
                    isBirthdayChange = true;

                    // The dialog is dismissed rather than dropped, so the next call shows the same
                    // instance.
                    datePickerDialog.dismiss();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onDateSelected(int[] selectedDate) {
                }
            }).setSelectYear(integers.get(0) - 1).setSelectMonth(integers.get(1) - 1).setSelectDay(integers.get(2) - 1);

            builder.setMaxYear(DateUtil.getYear());
            builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
            builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
            datePickerDialog = builder.create();
            datePickerDialog.show();
        } else {
            datePickerDialog.show();
        }
    }

    //=========================================地址相关=========================================

    private TextView tv_location_address;
    private ProgressBar progressBar;

    /**
     * 显示地址选择Dialog
     */
    private void showAddressSelectDialog() {
        // Builds a full-width bottom dialog with a three-level address picker and a
        // current-location label, then starts a fresh one-shot location client; later calls only
        // show the dialog again.
        if (null == addressSelectDialog) {
            addressSelectDialog = new Dialog(this, R.style.Theme_Light_NoTitle_NoShadow_Dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.activity_address_dialog, null);
            final AddressPickerView addressPickerView = (AddressPickerView) view.findViewById(R.id.address_select_view);

            if (null != addressBean) {
                // Reuses the data parsed by initAddressData when it is ready. Otherwise the asset
                // is read again on a new thread, which then hands the result to the picker from
                // that thread.
                addressPickerView.initData(addressBean);
            } else {
                new Thread() {
                    @Override
                    public void run() {
                        StringBuilder builder = new StringBuilder();
                        try {
                            BufferedReader bufferedReader = new BufferedReader(
                                    new InputStreamReader(getAssets().open("address.json")));
                            String line = "";
                            while ((line = bufferedReader.readLine()) != null) {// 使用readLine方法，一次读一行
                                builder.append(line);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        addressBean = JSON.parseObject(builder.toString(), AddressBean.class);

                        if (null != addressPickerView) {
                            addressPickerView.initData(addressBean);
                        }
                    }
                }.start();
            }

            tv_location_address = (TextView) view.findViewById(R.id.tv_location_address);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            //初始化默认状态
            tv_location_address.setVisibility(View.GONE);
            // The label stays hidden behind the progress bar until a fix is shown.
            progressBar.setVisibility(View.VISIBLE);

            final TextView tv_select_address = (TextView) view.findViewById(R.id.tv_select_address);
            TextView tv_get_location = (TextView) view.findViewById(R.id.tv_get_location);
            ImageView iv_address_back = (ImageView) view.findViewById(R.id.iv_address_back);

            //重新定位
            tv_get_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A visible progress bar means a fix is pending, so a second request is
                    // refused with 定位中.
                    if (progressBar.getVisibility() == View.VISIBLE) {
                        showToast("定位中");
                        return;
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    tv_location_address.setVisibility(View.GONE);
                    mlocationClient.startLocation();
                }
            });
            //当前定位城市
            tv_location_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A label reading 定位失败 acts as a retry button rather than as an address
                    // choice.
                    if ("定位失败".equals(tv_location_address.getText().toString())) {
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            showToast("定位中");
                            return;
                        }
                        progressBar.setVisibility(View.VISIBLE);
                        tv_location_address.setVisibility(View.GONE);
                        mlocationClient.startLocation();
                        return;
                    }
                    // Any other label text becomes the chosen address in tvLocation and raises
                    // isAddressChange; tvArea is hidden only for non-empty text.
                    addressSelectDialog.dismiss();
                    TextView textView = (TextView) v;
                    if (!TextUtils.isEmpty(textView.getText())) {//地址不为空
                        tvArea.setVisibility(View.GONE);
                    }
                    tvLocation.setText(textView.getText());//地址更新
                    isAddressChange = true;
                }
            });
            //确定
            tv_select_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addressSelectDialog.dismiss();
                    TextView textView = (TextView) v;
                    if (!TextUtils.isEmpty(textView.getText())) {//地址不为空
                        tvArea.setVisibility(View.GONE);
                    }
                    tvLocation.setText(textView.getText());//地址更新
                    isAddressChange = true;
                }
            });
            //address back
            iv_address_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addressPickerView.backSelect();
                }
            });

            addressPickerView.setOnItemClickListener(new AddressPickerView.OnItemClickListener() {
                @Override
                public void onItemClick(String name, String id, int level) {
                    // Each level clears the levels below it: picking a province empties city and
                    // district, and picking a city empties district. At level 2 the label grows to
                    // "province city district".
                    switch (level) {
                        case 0:
                            province = name;
                            city = "";
                            district = "";
                            tv_select_address.setText(province);
                            break;
                        case 1:
                            city = name;
                            district = "";
                            tv_select_address.setText(province + " " + city);
                            break;
                        case 2:
                            district = name;
                            tv_select_address.setText(province + " " + city + " " + district);
                            break;
                    }
                }
            });

            final Window window = addressSelectDialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The dialog fills the screen height minus 48 dp and is anchored to the bottom.
            wl.height = ScreenUtils.getScreenHeight(this) - ScreenUtil.dip2px(this, 48.0F);
            window.setAttributes(wl);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.Animation_Bottom_Rising);
            addressSelectDialog.setContentView(view);
            addressSelectDialog.setCanceledOnTouchOutside(true);
            addressSelectDialog.setCancelable(true);

            addressSelectDialog.show();

            //初始化定位
            mlocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置返回地址信息
            mLocationOption.setNeedAddress(true);
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Uses the same one-shot, high-accuracy, address-returning settings as getAddress; the
            // client built here replaces whatever mlocationClient held before.
            mLocationOption.setOnceLocation(true);
            //给定位客户端对象设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        } else {
            addressSelectDialog.show();
        }
    }

    private String city;
    private String district;
    private AddressBean addressBean;

    private AMapLocationClient mlocationClient;//声明mLocationClient对象
    public AMapLocationClientOption mLocationOption = null;//声明mLocationOption对象

    /**
     * Writes the fix into the text view and progress bar of AddressPicker, both of which may be
     * null and are checked. Code 0 shows "province city". Code 12 also offers the location
     * settings when location is off. Every other code shows 定位失败, and a null location changes
     * nothing.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        String errText = "定位失败";
        TextView location_address = addressPicker.getTextView();
        ProgressBar progress_bar = addressPicker.getProgressBar();
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                amapLocation.getLocationType();//获取当前定位结果来源
                // Only getProvince and getCity affect the screen; the results of these calls,
                // including the formatted time, are not kept.
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                amapLocation.getAddress();//地址
                amapLocation.getCountry();//国家信息
                amapLocation.getProvince();//省信息
                amapLocation.getCity();//城市信息
                amapLocation.getDistrict();//城区信息
                amapLocation.getStreet();//街道信息
                amapLocation.getStreetNum();//街道门牌号信息
                amapLocation.getCityCode();//城市编码
                amapLocation.getAdCode();//地区编码
                if (null != location_address) {
                    location_address.setVisibility(View.VISIBLE);
                    location_address.setText(amapLocation.getProvince() + " " + amapLocation.getCity());
                }
                if (null != progress_bar) {
                    progress_bar.setVisibility(View.GONE);
                }
            } else if (amapLocation.getErrorCode() == 12) {
                // The settings screen opened by openGPS returns to onActivityResult, which
                // restarts location if it was switched on.
                if (!isLocationEnabled()) {
                    openGPS();
                }
                if (null != location_address) {
                    location_address.setVisibility(View.VISIBLE);
                    location_address.setText(errText);
                }
                if (null != progress_bar) {
                    progress_bar.setVisibility(View.GONE);
                }
            } else {
                if (null != location_address) {
                    location_address.setVisibility(View.VISIBLE);
                    location_address.setText(errText);
                }
                if (null != progress_bar) {
                    progress_bar.setVisibility(View.GONE);
                }
                //定位失败
            }
        }

    }


    /**
     * 修改用户信息
     */
    private void updateUserInfo(String account, String address, String birthday, String loversType, String none, String portrait, String sex, String user_id, String user_name, String background) {
        // Posts the profile update. On code 200 it returns the current on-screen values rather
        // than only the changed ones, posts flag 27 and closes with result 1001. Any other code,
        // or a failure, shows the message and keeps the screen open.
        String body = userLogic.updateUserInfo(account,
                address,
                birthday,
                loversType,
                none,
                portrait,
                sex,
                user_id,
                user_name,
                background);


        showCommonProgressDialog();
        CommonApiProvider.getPostCommon(
                "https://api.lschatting.example/imUser/updateUserInfo",
                "updateUserInfo",
                body,
                new CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> resultBean) {
                        super.onSuccess(resultBean);
                        if (resultBean.getCode() == 200) {//修改成功
                            Intent intent = new Intent();
                            intent.putExtra("nickName", etNickName.getText().toString().trim());
                            intent.putExtra("ab", etAb.getText().toString());
                            // mSex "1" maps to 男 and "2" maps to 女; "" or null give 未知.
                            if ("1".equals(mSex)) {
                                intent.putExtra("sex", "男");
                            } else if ("2".equals(mSex)) {
                                intent.putExtra("sex", "女");
                            } else {
                                intent.putExtra("sex", "未知");
                            }
                            intent.putExtra("birthday", tvBirthdayNew.getText().toString());
                            intent.putExtra("constellation", tvConstellation.getText().toString());
                            intent.putExtra("address", tv_area_new.getText().toString());
                            intent.putExtra("emotion", emotion);
                            MsgBean msgBean = new MsgBean();
                            msgBean.setFlag(27);
                            // Flag 27 carries no object; it is posted before the result is set and
                            // the screen closes.
                            getEventBus().post(msgBean);
                            showToast(resultBean.getMsg());
                            dismissCommonPregressDialog();
                            setResult(1001, intent);
                            finish();
                        } else {
                            showToast(resultBean.getMsg());
                            dismissCommonPregressDialog();
                        }


                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        dismissCommonPregressDialog();
                        showToast(msg);
                    }
                },
                this
        );
    }

    /**
     * 初始化省市区地址数据
     */
    private void initAddressData() {
        // Reads address.json from the assets on a worker thread, joining lines without separators,
        // and parses it into addressBean; showAddressSelectDialog reuses that value when present.
        // The try-with-resources block closes the reader.
        new Thread() {
            @Override
            public void run() {
                StringBuilder builder = new StringBuilder();
                try (BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(getAssets().open("address.json")))) {
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {// 使用readLine方法，一次读一行
                        builder.append(line);
                    }

                } catch (IOException e) {
                    // On a read error, the text gathered so far is still passed to the parser.
                    e.printStackTrace();
                }

                addressBean = JSON.parseObject(builder.toString(), AddressBean.class);
            }
        }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the click handler to this activity once super.onCreate
        // returns.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the location client only if one of the address paths created it.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_personal_detail;
    }


    /**
     * 情感状态弹出框
     */
    private void showEmotoinDialog() {
        // Builds the status dialog once. 不想说, 单身 and 暂不公开 set the codes "0", "1" and "3", refresh
        // the row and close the dialog. bt_with_him only reveals the search box and the friend
        // list, whose send action goes through onOptClick.
        if (null == emotionDialog) {
            emotionDialog = new Dialog(this, R.style.Theme_Light_NoTitle_NoShadow_Dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.activity_emotion_dialog, null);
            Button bt_not_say = (Button) view.findViewById(R.id.bt_not_say);
            Button bt_alone = (Button) view.findViewById(R.id.bt_alone);
            Button bt_with_him = (Button) view.findViewById(R.id.bt_with_him);
            Button btn_secrecy = (Button) view.findViewById(R.id.btn_secrecy);
            final EditText et_search = (EditText) view.findViewById(R.id.et_search);
            final RecyclerView recycler_friends = (RecyclerView) view.findViewById(R.id.recycler_friends);

            //搜索的列表
            searchFriendBeanList = new ArrayList<>();
            // The search list starts as a full copy of allfriendBeanList, which initData loaded.
            searchFriendBeanList.addAll(allfriendBeanList);

            editPersonalDetailAdapter = new EditPersonalDetailAdapter(R.layout.activity_edit_personal_detail_item, searchFriendBeanList, glideRequestManger, this);
            recycler_friends.setLayoutManager(new LinearLayoutManager(this));
            recycler_friends.setAdapter(editPersonalDetailAdapter);
            // The list takes half of the screen height minus 48 dp; with a 1920-pixel screen and
            // 144 pixels from dip2px, that is (1920 - 144) / 2 = 888.
            recycler_friends.getLayoutParams().height = (ScreenUtils.getScreenHeight(this) - ScreenUtil.dip2px(this, 48.0F)) * 1 / 2;

            recycler_friends.setVisibility(View.GONE);
            et_search.setVisibility(View.GONE);
            bt_not_say.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isEmotionChange = true;
                    emotion = "0";
                    recycler_friends.setVisibility(View.GONE);
                    et_search.setVisibility(View.GONE);
                    // Closing keeps the dialog for reuse; its list and search box are hidden
                    // first, so the next showing opens on the buttons only.
                    emotionDialog.dismiss();
                    upDateEmotionUi(emotion);
                    isEmotionChange = true;
                }
            });
            bt_alone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isEmotionChange = true;
                    emotion = "1";
                    recycler_friends.setVisibility(View.GONE);
                    et_search.setVisibility(View.GONE);
                    emotionDialog.dismiss();
                    upDateEmotionUi(emotion);
                    isEmotionChange = true;
                }
            });

            btn_secrecy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isEmotionChange = true;
                    emotion = "3";
                    recycler_friends.setVisibility(View.GONE);
                    et_search.setVisibility(View.GONE);
                    emotionDialog.dismiss();
                    upDateEmotionUi(emotion);
                    isEmotionChange = true;
                }
            });

            bt_with_him.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No code is set here; the choice completes only when an invitation is sent
                    // from the list.
                    recycler_friends.setVisibility(View.VISIBLE);
                    et_search.setVisibility(View.VISIBLE);
                }
            });


            et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Every edit re-filters the friend list.
                    searchCustomer(editable.toString());
                }
            });

            final Window window = emotionDialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.Animation_Bottom_Rising);
            emotionDialog.setContentView(view);
            emotionDialog.setCanceledOnTouchOutside(true);
            emotionDialog.setCancelable(true);

            emotionDialog.show();
        } else {
            emotionDialog.show();
        }
    }

    /**
     * 更新情感状态
     */
    private void upDateEmotionUi(String emotion) {

        // Maps "0", "1" and "3" to fixed grey text with the side labels hidden. Maps "2" to the
        // partner name from the user bean in color_4967AD with the side labels shown. Any other
        // value leaves the views as they were.
        if ("0".equals(emotion)) {
            tvEmotion.setText("不想说");
            tvEmotion.setTextColor(getmColor(R.color.color_9A9A9A));
            tvEmotion.setVisibility(View.VISIBLE);
            tvEmotionLeft.setVisibility(View.GONE);
            tvEmotionRight.setVisibility(View.GONE);
        } else if ("1".equals(emotion)) {
            tvEmotion.setText("单身");
            tvEmotion.setTextColor(getmColor(R.color.color_9A9A9A));
            tvEmotion.setVisibility(View.VISIBLE);
            tvEmotionLeft.setVisibility(View.GONE);
            tvEmotionRight.setVisibility(View.GONE);
        } else if ("2".equals(emotion)) {
            tvEmotion.setText(userInfoBean.getLovers_name());
            tvEmotion.setTextColor(getmColor(R.color.color_4967AD));
            tvEmotion.setVisibility(View.VISIBLE);
            tvEmotionLeft.setVisibility(View.VISIBLE);
            tvEmotionRight.setVisibility(View.VISIBLE);
        } else if ("3".equals(emotion)) {
            tvEmotion.setText("暂不公开");
            tvEmotion.setTextColor(getmColor(R.color.color_9A9A9A));
            tvEmotion.setVisibility(View.VISIBLE);
            tvEmotionLeft.setVisibility(View.GONE);
            tvEmotionRight.setVisibility(View.GONE);
        }

    }

    /**
     * 搜索功能
     */
    private void searchCustomer(String s) {
        //清除缓存
        if (searchFriendBeanList != null && searchFriendBeanList.size() > 0) {
            searchFriendBeanList.clear();
        }

        // Uses a case-sensitive substring match on the user name: the query "an" keeps "Jane" but
        // not "ANNA". An empty query restores the whole list.
        if (!TextUtils.isEmpty(s)) {
            for (int i = 0; i < allfriendBeanList.size(); i++) {
                FriendBean friend = allfriendBeanList.get(i);
                if (friend.getUserName().toString().indexOf(s) >= 0) {
                    searchFriendBeanList.add(friend);
                }
            }
        } else {
            searchFriendBeanList.addAll(allfriendBeanList);
        }
        editPersonalDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Callback from the friend adapter; a tap on tv_send_request passes the FriendBean as the
     * first extra argument.
     */
    @Override
    public void onOptClick(View v, Object... objects) {
        switch (v.getId()) {
            case R.id.tv_send_request://发送邀请
                FriendBean friendBean = (FriendBean) objects[0];
                SendLovers(friendBean);//发送请求
                break;
        }
    }

    /**
     * 发送邀请靓仔请求
     */
    private void SendLovers(FriendBean friendBean) {
        // Sends an invitation with the current user id, the friend's id and the code "2". Success
        // closes the emotion dialog and shows a notice, but emotion and isEmotionChange stay as
        // they were.
        String body = userLogic.sendLovers(getUserId_2(), friendBean.getFriendUserId() + "", "2");


        showCommonProgressDialog();
        CommonApiProvider.getPostCommon(
                "https://api.lschatting.example/imUser/sendLovers",
                "sendLovers",
                body,
                new CommonResponse<BaseResultBean<String>>() {
                    @Override
                    public void onSuccess(BaseResultBean<String> resultBean) {
                        super.onSuccess(resultBean);
                        if (resultBean.getCode() == 200) {//数据成功
                            if (null != emotionDialog) {
                                emotionDialog.dismiss();
                            }
                            showToastDialog("对方确认后，你的主页会显示他的名字");
                        } else {
                            showToast(resultBean.getMsg());
                        }
                        dismissCommonPregressDialog();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        dismissCommonPregressDialog();
                        showToast(msg);
                    }
                },
                this
        );
    }

    /**
     * 弹出提示框
     *
     * @param msg 提示内容
     */
    private void showToastDialog(String msg) {
        // A message-only dialog with no buttons, built on each call.
        AlertDialog.Builder builder = new AlertDialog.Builder(EditPersonalDetailActivity.this, R.style.MyAlertDialog);
        builder.setMessage(msg);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void handlerMeg(MsgBean msgBean) {
        // The base class handles the message first; only flags 22 and 29 are acted on here.
        super.handlerMeg(msgBean);
        switch (msgBean.getFlag()) {
            // Flag 22 repaints whichever image isHeadImage points to. Flag 29 carries a local file
            // path to upload as the new portrait, or as the background when isHeadImage is false.
            case 22://刷新头像背景

                refreshHeaderOrBg();
                break;
            case 29://修改头像图片
                String userUrl = (String) msgBean.getObject();
                if (isHeadImage) {
                    upDateHead(userUrl);
                } else {
                    upLoadBg(userUrl);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 修改用户头像
     *
     * @param url 头像文件路径
     */
    private void upDateHead(String url) {
        // Uploads the single file under request id R.id.upLoadPortrait; the reply is forwarded
        // with its code to onSuccess, which stores the new portrait address on 200.
        List<File> files = new ArrayList<>();
        files.add(new File(url));
        RequestUtils.getInstance().postFile(R.id.upLoadPortrait,
                "https://api.lschatting.example/leafMomentsFile/uploadPortrait",
                null,
                files, this, new CommonCallback<String>(this) {

                    @Override
                    public void onResponse(String result, int requestId) {

                        doFailByErrorCode(getCode());
                        if (getRequestCallBack() != null) {
                            getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), result);
                        }
                        if (getCode() == 200) {

                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);

                    }
                });

    }


    /**
     * Puts the picked background into the object storage; its address goes with the next save.
     */
    private void upLoadBg(String path) {
        showCommonProgressDialog();
        OssService ossService = new OssService(this, "app-im-portrait");
        ossService.setOnUploadFile(new OssService.OnUploadFile() {
            @Override
            public void onUploadFileSuccess(String file) {
                dismissCommonPregressDialog();
                userBg = file;
                isUserBg = true;
                refreshHeaderOrBg();
            }

            @Override
            public void onUploadFileFailed(String errorMessage) {
                dismissCommonPregressDialog();
                showToast(errorMessage);
            }
        });
        // The object key is fixed per user: for user id 42 it is "portrait/42background.png". On
        // success, the reported file becomes userBg, isUserBg is raised and the background is
        // repainted.
        ossService.asyncPutImage("portrait/" + getUserId_2() + "background.png", path);
    }

    /**
     * Only the settings request code is checked, and the location setting is read again. When a
     * client exists, the progress bar of the picker is shown again before a new fix is requested.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GPS) {
            if (isLocationEnabled()) {
                if (mlocationClient != null) {
                    addressPicker.getProgressBar().setVisibility(View.VISIBLE);
                    addressPicker.getTextView().setVisibility(View.GONE);
                    mlocationClient.startLocation();
                }
            }
        }
    }

    /**
     * Hands the results to answerPermissionRequest; requestPermissionSuccess and
     * requestPermissionFail below react to ResultCode1.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        answerPermissionRequest(requestCode, permissions, grantResults);
    }

    @Override
    public void requestPermissionSuccess(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.requestPermissionSuccess(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PermissionUtils.ResultCode1:
                // Resumes the location-row flow that onViewClicked paused to ask for permission.
                getAddress();
                break;
        }
    }

    @Override
    public void requestPermissionFail(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.requestPermissionFail(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PermissionUtils.ResultCode1:
                showToast(getString(R.string.Permission_Refuse));
                break;
        }
    }


    /**
     * Asks before leaving the app; 打开 opens the system location settings with REQUEST_GPS, so
     * onActivityResult can retry.
     */
    public void openGPS() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle("打开定位")
                .setMessage("没有开启定位")
                .setNegativeButton("取消", null)
                .setPositiveButton("打开", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, REQUEST_GPS);//此为设置完成后返回到获取界面
                    dialog.dismiss();
                }).show();
    }

    /**
     * 判断定位功能是否开启
     * @return true 表示开启
     */
    public boolean isLocationEnabled() {
        // On API 19 and later, location counts as on unless LOCATION_MODE is off, and a missing
        // setting counts as off. Older versions treat any non-empty allowed-provider list as on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }
}
