/*
 * Lets the user confirm a one- or two-image post before it is published. The picked images come
 * from the launching intent, and the screen gathers a theme tag, a description, an anonymous flag
 * and topic chips; pressing next hands a ShowItem to the event bus. Topic chips are rebuilt
 * whenever a bus message with flag 33 or 34 delivers a new topic list. Both the chips and the
 * add-topic row open TopicActivity with that list and the allowed count fetched in initData. Draft
 * text, theme and anonymous choice are saved on back, cleared on next and read back in initView,
 * and anonymous posting is refused when the stored anonymous time falls on today.
 */
package com.example.android.lschatting.home.publish;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.android.lschatting.R;
import com.example.android.lschatting.SplashActivity;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.bean.ShowItem;
import com.example.android.lschatting.bean.TopicBean;
import com.example.android.lschatting.bean.user.MomentsUpBean;
import com.example.android.lschatting.customview.FlowViewGroup;
import com.example.android.lschatting.customview.SwitchButton;
import com.example.android.lschatting.home.HomeActivity;
import com.example.android.lschatting.home.recommend.uploadFileUtils.DynamicUploadUtils;
import com.example.android.lschatting.home.topic.TopicActivity;
import com.example.android.lschatting.network.CommonCallback;
import com.example.android.lschatting.network.okinterface.RequestCallBack;
import com.example.android.lschatting.network.service.RequestUtils;
import com.example.android.lschatting.utils.ApiUtils;
import com.example.android.lschatting.utils.AppThreadPool;
import com.example.android.lschatting.utils.AppUtils;
import com.example.android.lschatting.utils.BuryingPointUtils;
import com.example.android.lschatting.utils.DateUtils;
import com.example.android.lschatting.utils.GsonUtil;
import com.example.android.lschatting.utils.ShareLocalUtils;
import com.example.android.lschatting.utils.glide.LoadingImageUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shared state: recordsBeanList holds every topic returned from TopicActivity, including ones
 * removed on screen, which are only flagged done-deleted. themePosition indexes both textViewList
 * and themesEn, with -1 meaning no theme.
 */
public class PublishABConfirmActivity extends BaseActivity {

    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.fun)
    TextView fun;
    @BindView(R.id.foods)
    TextView foods;
    @BindView(R.id.animals)
    TextView animals;
    @BindView(R.id.sports)
    TextView sports;
    @BindView(R.id.fashion)
    TextView fashion;
    @BindView(R.id.others)
    TextView others;

    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.imageContent)
    RelativeLayout imageContent;
    @BindView(R.id.imageA)
    ImageView imageA;

    private int themePosition = -1;
    private String[] themesEn;

    private String themeS;

    /**
     * Filled in initView in the order fun, foods, animals, fashion, sports, others, which matches
     * the positions onViewClick passes, so changeThemeBg can pick the highlighted view by index.
     */
    private List<TextView> textViewList = new ArrayList<>();
    private List<LocalMedia> selectionMedias = new ArrayList<>();
    @BindView(R.id.imageB)
    ImageView imageB;
    @BindView(R.id.iv_a_switch)
    ImageView ivASwitch;
    @BindView(R.id.iv_b_switch)
    ImageView ivBSwitch;
    @BindView(R.id.iv_is_anonymous)
    ImageView ivIsAnonymous;

    private Bitmap bitmapA;
    private Bitmap bitmapB;
    private long anonymousSecond;
    private String imagePathA;
    private String imagePathB;
    private List<String> imagePaths;
    private String bitmapPathA;
    private String bitmapPathB;
    /**
     * True while image A is in front; the imageA click listener reads it to decide whether to show
     * B or bring A back.
     */
    private boolean isShowA = true;
    @BindView(R.id.layout_add_topic)
    RelativeLayout layoutAddTopic;
    @BindView(R.id.flow_selected_group)
    FlowViewGroup flowSelectedGroup;
    @BindView(R.id.switchButton)
    SwitchButton switchButton;

    /**
     * Removed chips keep their entry here and only set doneDeleted, so the indexes captured by
     * chip listeners stay valid.
     */
    private List<TopicBean.RecordsBean> recordsBeanList = new ArrayList();


    @Override
    public void handlerMeg(MsgBean message) {
        super.handlerMeg(message);

        // Flags 33 and 34 both replace the whole topic list with the one carried in the message
        // and redraw every chip from scratch; the cast expects the payload to be a list of
        // RecordsBean.
        int flag = message.getFlag();
        if (flag == 33) {
            recordsBeanList.clear();
            List<TopicBean.RecordsBean> recordsBeanS = (List<TopicBean.RecordsBean>) message.getObject();
            recordsBeanList.addAll(recordsBeanS);
            Log.e("TGB", "handlerMeg: " + recordsBeanList);
            // Clearing first keeps old chips from staying next to the redrawn ones when a new list
            // arrives.
            flowSelectedGroup.removeAllViews();
            for (int i = 0; i < recordsBeanList.size(); i++) {
                // Entries flagged as deleted stay in the list but get no chip.
                if (!recordsBeanList.get(i).isDoneDeleted()) {
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this)
                            .inflate(R.layout.item_selected_topic, flowSelectedGroup, false);
                    TextView textView = linearLayout.findViewById(R.id.tv_select_name);
                    ImageView imageView = linearLayout.findViewById(R.id.iv_delete);
                    // Captured index into recordsBeanList; it keeps pointing at the same topic
                    // because deleting a chip never shrinks the list.
                    final int finalI = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            flowSelectedGroup.removeView(linearLayout);
                            // Only the flag changes, so uploadFile and next skip this topic while
                            // TopicActivity still receives it in the list.
                            recordsBeanList.get(finalI).setDoneDeleted(true);
                        }
                    });
                    // Tapping a chip reopens TopicActivity with the full list, the tapped index
                    // and the allowed topic count.
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //去查找话题
                            TopicActivity.start(PublishABConfirmActivity.this, recordsBeanList, finalI, canChooseNum);
                        }
                    });
                    textView.setText(recordsBeanList.get(i).getName());
                    flowSelectedGroup.addView(linearLayout);

                }

            }
        } else if (flag == 34) {
            // Same rebuild as for flag 33; the delete handler is written as a lambda but does the
            // same soft delete.
            recordsBeanList.clear();
            List<TopicBean.RecordsBean> list = (List<TopicBean.RecordsBean>) message.getObject();
            recordsBeanList.addAll(list);
            flowSelectedGroup.removeAllViews();
            for (int i = 0; i < recordsBeanList.size(); i++) {
                if (!recordsBeanList.get(i).isDoneDeleted()) {
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this)
                            .inflate(R.layout.item_selected_topic, flowSelectedGroup, false);
                    TextView textView = linearLayout.findViewById(R.id.tv_select_name);
                    ImageView imageView = linearLayout.findViewById(R.id.iv_delete);
                    final int finalI = i;
                    imageView.setOnClickListener(v -> {
                        flowSelectedGroup.removeView(linearLayout);
                        recordsBeanList.get(finalI).setDoneDeleted(true);
                    });
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //去查找话题
                            TopicActivity.start(PublishABConfirmActivity.this, recordsBeanList, finalI, canChooseNum);
                        }
                    });
                    textView.setText(recordsBeanList.get(i).getName());
                    flowSelectedGroup.addView(linearLayout);
                }

            }
        }
    }

    @Override
    public void initView() {

        // Order must match the positions used in onViewClick: fun 0, foods 1, animals 2, fashion
        // 3, sports 4, others 5.
        textViewList.add(fun);
        textViewList.add(foods);
        textViewList.add(animals);
        textViewList.add(fashion);
        textViewList.add(sports);
        textViewList.add(others);

        themesEn = getResources().getStringArray(R.array.theme_comment_en);

        // Restores the theme saved by onBack; next resets the stored value to -1, so a fresh post
        // starts with no theme.
        int themeId = ShareLocalUtils.getShare("publishType", -1);
        if (themeId != -1) {
            themePosition = themeId;
            changeThemeBg(themeId);
        }
        fileTypes = getResources().getStringArray(R.array.directories);

        // The anonymous choice is restored only if the draft had it on. A stored anonymous time
        // from today starts both the switch and the icon off; a time from another day, or -1 for
        // none, starts them on. Example: a stored time from this morning leaves both unchecked.
        if (ShareLocalUtils.getShare("anonymousType", false)) {
            SharedPreferences sharedPreferences = getSharedPreferences("isChat", MODE_PRIVATE);
            anonymousSecond = sharedPreferences.getLong("anonymousSecond", -1);
            if (anonymousSecond != -1) {
                if (DateUtils.isSameDay(new Date(anonymousSecond), new Date(System.currentTimeMillis()))) {
                    switchButton.setChecked(false);
                    ivIsAnonymous.setSelected(false);
                } else {
                    switchButton.setChecked(true);
                    ivIsAnonymous.setSelected(true);
                }
            } else {
                switchButton.setChecked(true);
                ivIsAnonymous.setSelected(true);
            }

        }
        // Restores the draft text saved by onBack; next clears it to an empty string.
        edit.setText(ShareLocalUtils.getShare("ContentAB", ""));


        ivIsAnonymous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselecting is always allowed; selecting is checked against today's stored
                // anonymous post time.
                if (ivIsAnonymous.isSelected()) {
                    ivIsAnonymous.setSelected(false);
                } else {
                    // anonymousSecond is still the field default 0 when initView skipped the
                    // preference read, so this branch rereads the preference. It is -1 only after
                    // initView read -1, and then selection is allowed without rereading.
                    if (anonymousSecond != -1) {
                        SharedPreferences sharedPreferences = getSharedPreferences("isChat", MODE_PRIVATE);
                        anonymousSecond = sharedPreferences.getLong("anonymousSecond", -1);
                        if (anonymousSecond != -1) {
                            if (DateUtils.isSameDay(new Date(anonymousSecond), new Date(System.currentTimeMillis()))) {
                                ivIsAnonymous.setSelected(false);
                                // Refuses a second anonymous post on the same day and explains why
                                // with a toast.
                                showToast(getString(R.string.anonymous_second));
                            } else {
                                ivIsAnonymous.setSelected(true);
                            }
                        } else {
                            // no anonymous post recorded yet
                            ivIsAnonymous.setSelected(true);
                        }
                    } else {
                        ivIsAnonymous.setSelected(true);
                    }
                }
            }
        });
        layoutAddTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去查找话题
                TopicActivity.start(PublishABConfirmActivity.this, recordsBeanList, canChooseNum);
            }
        });

        // Only a change to checked is tested against the stored time; on the same day the switch
        // is flipped back off. The switch and ivIsAnonymous keep separate states, and uploadFile
        // reads only the icon's selected state.
        switchButton.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                if (isChecked) {
                    if (anonymousSecond != -1) {
                        SharedPreferences sharedPreferences = getSharedPreferences("isChat", MODE_PRIVATE);
                        anonymousSecond = sharedPreferences.getLong("anonymousSecond", -1);
                        if (anonymousSecond != -1) {
                            if (DateUtils.isSameDay(new Date(anonymousSecond), new Date(System.currentTimeMillis()))) {
                                switchButton.setChecked(false);
                                showToast(getString(R.string.anonymous_second));
                            }

                        }
                    }
                }

            }
        });


        // On success the progress dialog is closed, a flag 1001 message is posted, RESULT_OK is
        // set and the screen finishes; on failure only the dialog is closed and a toast is shown,
        // so the user stays here and can try again.
        dynamicUploadUtils = new DynamicUploadUtils(this);
        dynamicUploadUtils.setUploadCallBack(new DynamicUploadUtils.onUploadCallBack() {
            @Override
            public void onSuccess() {
                dismissCommonPregressDialog();
                showToast("发布成功!");
                MsgBean msgBean = new MsgBean();
                msgBean.setFlag(1001);
                getEventBus().post(msgBean);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail() {
                dismissCommonPregressDialog();
                showToast("发布失败，请重试");
            }
        });

        imageA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // B and its marker move to the front and A is disabled so taps during the 1.5 s
                // wait are ignored. After the sleep the worker re-clicks A on the UI thread;
                // isShowA is still false then, so that click takes the else branch and brings A
                // back before isShowA and enabled are restored.
                if (isShowA) {
                    // Show image B for 1.5 s, then click again to bring A back
                    imageB.bringToFront();
                    ivBSwitch.bringToFront();
                    isShowA = false;
                    v.setEnabled(false);
                    AppThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // View changes must run on the main thread, so the re-click is posted
                            // back through runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    v.performClick();
                                    isShowA = true;
                                    v.setEnabled(true);
                                }
                            });
                        }
                    });
                    BuryingPointUtils.clickBurying(PublishABConfirmActivity.this, "click_x_reviewab",
                            "source", "ABpost");
                } else {
                    v.bringToFront();
                    ivASwitch.bringToFront();
                }

            }
        });

        // The empty listener makes B clickable, so taps on B are consumed there and only A's
        // listener drives the switching.
        imageB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @OnClick(R.id.next)
    public void next(View view) {
        // Ignores a rapid second tap so the post is not handed on twice.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        // Clears the draft keys that initView restores so the next post starts empty; this happens
        // even when the user is sent to SplashActivity instead.
        ShareLocalUtils.saveShare("ContentAB", "");
        ShareLocalUtils.saveShare("anonymousType", false);
        ShareLocalUtils.saveShare("publishType", -1);
        // Logged in: post the item, remember the chosen topics, log analytics and open
        // HomeActivity; otherwise open SplashActivity.
        if (ApiUtils.isLogin()) {
            uploadFile();
            // saved_topic holds a JSON list of recent topics; only entries not flagged
            // done-deleted count as selected here.
            String save = ShareLocalUtils.getShare("saved_topic", "");
            List<TopicBean.RecordsBean> selectedTopics = new ArrayList<>();
            for (TopicBean.RecordsBean bean : recordsBeanList) {
                if (bean != null && !bean.isDoneDeleted()) {
                    selectedTopics.add(bean);
                }
            }

            if (!TextUtils.isEmpty(save)) {
                List<TopicBean.RecordsBean> topicBeans = GsonUtil.jsonToList(save, TopicBean.RecordsBean.class);
                List<TopicBean.RecordsBean> recordsBeanS = new ArrayList<>();

                // Collects every saved entry whose name matches a selected topic, so after removal
                // and re-adding each chosen name sits once at the end. Example: saved a, b, c, d
                // with selected b, e becomes a, c, d after removeAll and a, c, d, b, e after
                // addAll.
                for (int i = 0; i < topicBeans.size(); i++) {
                    for (int j = 0; j < selectedTopics.size(); j++) {
                        if (TextUtils.equals(topicBeans.get(i).getName(), selectedTopics.get(j).getName())) {
                            recordsBeanS.add(topicBeans.get(i));
                        }
                    }
                }
                topicBeans.removeAll(recordsBeanS);//去除重复的
                topicBeans.addAll(selectedTopics);//再加上新选择的
                String save_topics;
                // Keeps only the five newest entries. Example: six entries a to f give subList(1,
                // 6), that is b to f.
                if (topicBeans.size() > 5) {
                    save_topics = JSON.toJSON(topicBeans.subList(topicBeans.size() - 5, topicBeans.size())).toString();
                } else {
                    save_topics = JSON.toJSON(topicBeans).toString();
                }

                if (!TextUtils.isEmpty(save_topics)) {
                    ShareLocalUtils.saveShare("saved_topic", save_topics.trim());
                }

            } else {
                // Nothing saved yet, so the selected list is stored as it is, without the
                // five-entry cap.
                String save_topics = JSON.toJSON(selectedTopics).toString();

                if (!TextUtils.isEmpty(save_topics)) {
                    ShareLocalUtils.saveShare("saved_topic", save_topics.trim());
                }
            }


            BuryingPointUtils.clickBurying(this, "click_x_post", "source", "ABpost");
            if (!TextUtils.isEmpty(edit.getText().toString()))
                BuryingPointUtils.clickBurying(this, "input_x_description", "source", "ABpost");
            if (ivIsAnonymous.isSelected())
                BuryingPointUtils.clickBurying(this, "turnon_x_anonymous", "source", "ABpost");
            // Theme label for analytics; both -1 (no theme) and 5 give "others", and the labels
            // are fixed here rather than read from themesEn.
            String theme = "others";
            if (themePosition == 0) {
                theme = "fun";
            } else if (themePosition == 1) {
                theme = "food";
            } else if (themePosition == 2) {
                theme = "animals";
            } else if (themePosition == 3) {
                theme = "fashion";
            } else if (themePosition == 4) {
                theme = "sports";
            } else if (themePosition == 5) {
                theme = "others";
            }
            BuryingPointUtils.clickBurying(this, "select_x_tag", "source", "ABpost", "type",
                    theme);
            // Opens HomeActivity right after the events are posted, without waiting for any upload
            // result.
            startActivity(HomeActivity.class);
        } else {
            startActivity(SplashActivity.class);
        }

    }

    @OnClick(R.id.back)
    public void onBack() {
        // Saves the current text, anonymous state and theme so initView can restore them the next
        // time this screen opens.
        BuryingPointUtils.clickBurying(this, "click_x_back", "source", "Abpost");
        onBackPressed();
        ShareLocalUtils.saveShare("ContentAB", edit.getText().toString());
        ShareLocalUtils.saveShare("anonymousType", ivIsAnonymous.isSelected());
        ShareLocalUtils.saveShare("publishType", themePosition);
    }

    @Override
    public void initData() {
        // Reads the cropped images chosen in the picker from the launching intent.
        selectionMedias.addAll(PictureSelector.obtainMultipleResult(getIntent()));
        // No images: toast and close. One image: hide B and both switch markers so only A shows.
        // Two images: load both crops into A and B.
        if (selectionMedias.size() == 0) {
            showToast("图片解析错误");
            finish();
        } else if (selectionMedias.size() == 1) {
            ivASwitch.setVisibility(View.GONE);
            ivBSwitch.setVisibility(View.GONE);
            imageB.setVisibility(View.GONE);
            LoadingImageUtils.loadRectangleImg(this, selectionMedias.get(0).getCropPath(), imageA);
        } else if (selectionMedias.size() == 2) {
            LoadingImageUtils.loadRectangleImg(this, selectionMedias.get(0).getCropPath(), imageA);
            LoadingImageUtils.loadRectangleImg(this, selectionMedias.get(1).getCropPath(), imageB);
        }
        // Starts the request for the allowed topic count; canChooseNum stays 0 until it answers.
        getCanChoosNum();
    }

    @OnClick({R.id.fun, R.id.foods, R.id.animals, R.id.fashion, R.id.sports, R.id.others})
    public void onViewClick(View view) {
        // Each id maps to its index in textViewList, which themePosition and themesEn share.
        switch (view.getId()) {
            case R.id.fun:
                changeTextState(fun, 0);
                break;
            case R.id.foods:
                changeTextState(foods, 1);
                break;
            case R.id.animals:
                changeTextState(animals, 2);
                break;
            case R.id.fashion:
                changeTextState(fashion, 3);
                break;
            case R.id.sports:
                changeTextState(sports, 4);
                break;
            case R.id.others:
                changeTextState(others, 5);
                break;
            default:
                break;
        }
    }

    private void changeTextState(TextView textView, int position) {
        // Tapping the selected theme again clears it: only that view is restyled and themePosition
        // returns to -1, while themeS keeps its last value. Tapping another theme selects it,
        // stores its English name in themeS and restyles all six through changeThemeBg.
        if (themePosition == position) {
            textView.setSelected(false);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setTextColor(getResources().getColor(R.color.color_9A9A9A));
            themePosition = -1;
        } else {
            themePosition = position;
            themeS = themesEn[themePosition];
            changeThemeBg(position);
        }
    }

    private void changeThemeBg(int position) {
        // Highlights exactly the view at position and resets the others; a position outside 0 to
        // 5, such as a bad stored value, leaves all of them unselected.
        for (int i = 0; i < textViewList.size(); i++) {
            if (i == position) {
                textViewList.get(i).setSelected(true);
                textViewList.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textViewList.get(i).setTextColor(getResources().getColor(R.color.white));
            } else {
                textViewList.get(i).setSelected(false);
                textViewList.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textViewList.get(i).setTextColor(getResources().getColor(R.color.color_9A9A9A));
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Deletes the files at bitmapPathA and bitmapPathB when they are set, before the normal
        // back handling closes the screen.
        if (!TextUtils.isEmpty(bitmapPathA)) {
            AppUtils.deleteFile(bitmapPathA);
        }
        if (!TextUtils.isEmpty(bitmapPathB)) {
            AppUtils.deleteFile(bitmapPathB);
        }
        super.onBackPressed();
    }

    /**
     * Maximum number of topics TopicActivity may allow; it is 0 until getCanChoosNum succeeds.
     */
    int canChooseNum;


    //   上传相关
    public String[] fileTypes;
    private DynamicUploadUtils dynamicUploadUtils;


    private void uploadFile() {
        // One image is posted as an album item and anything else as an AB item. Otherwise both
        // branches build the same ShowItem, skip null and deleted topic entries, and post flag 1011
        // with the item and then flag 1002.
        if (selectionMedias.size() == 1) {
            // The description is trimmed, and anonymity comes from the icon's selected state, not
            // from switchButton.
            ShowItem showItem = new ShowItem(edit.getText().toString().trim(),
                    ivIsAnonymous.isSelected(),
                    themePosition, selectionMedias);
            showItem.setShowType(0);
            showItem.setShareType(ShowItem.ALBUMTYPE);
            List<MomentsUpBean> moments = new ArrayList<>();

            for (int i = 0; i < recordsBeanList.size(); i++) {
                if (recordsBeanList.get(i) != null && !recordsBeanList.get(i).isDoneDeleted()) {
                    MomentsUpBean momentsUpBean = new MomentsUpBean();
                    momentsUpBean.setName(recordsBeanList.get(i).getName());
                    moments.add(momentsUpBean);
                }
            }
            showItem.setMomentsUpBeanList(moments);

            MsgBean msgBean = new MsgBean();
            msgBean.setObject(showItem);
            msgBean.setFlag(1011);
            getEventBus().post(msgBean);

            MsgBean msgBean1 = new MsgBean();
            msgBean1.setFlag(1002);
            getEventBus().post(msgBean1);
        } else {
            ShowItem showItem = new ShowItem(edit.getText().toString().trim(),
                    ivIsAnonymous.isSelected(),
                    themePosition, selectionMedias);
            showItem.setShowType(0);
            showItem.setShareType(ShowItem.ABTYPE);

            List<MomentsUpBean> moments = new ArrayList<>();

            for (int i = 0; i < recordsBeanList.size(); i++) {
                if (recordsBeanList.get(i) != null && !recordsBeanList.get(i).isDoneDeleted()) {
                    MomentsUpBean momentsUpBean = new MomentsUpBean();
                    momentsUpBean.setName(recordsBeanList.get(i).getName());
                    moments.add(momentsUpBean);
                }
            }
            showItem.setMomentsUpBeanList(moments);

            MsgBean msgBean = new MsgBean();
            msgBean.setObject(showItem);
            msgBean.setFlag(1011);
            getEventBus().post(msgBean);

            MsgBean msgBean1 = new MsgBean();
            msgBean1.setFlag(1002);
            getEventBus().post(msgBean1);
        }
    }


    //请求可选话题数量
    private void getCanChoosNum() {
        // Asks the server how many topics may be picked; R.id.selectMomentSubjectQty is the id
        // that tags this request in the callbacks.
        RequestUtils.getInstance().getExecute(R.id.selectMomentSubjectQty, "https://release.api.example/subject/momentsubject/selectMomentSubjectQty", PublishABConfirmActivity.this, new CommonCallback<String>(new RequestCallBack() {
            @Override
            public void onSuccess(int id, int code, String message, Object response) {
                // The response carries the count as a string; for example "3" sets canChooseNum to
                // 3, and a null response leaves the previous value.
                if (response != null) {
                    String num = (String) response;
                    canChooseNum = Integer.parseInt(num);
                }
            }

            // Failure is ignored, so canChooseNum keeps whatever value it had, 0 on first load.
            @Override
            public void onFail(int id, int code, String message) {
            }
        }) {
            @Override
            public void onResponse(String response, int id) {
                if (getRequestCallBack() != null)
                    getRequestCallBack().onSuccess(id, getCode(), getMessage(), response);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_confirm_ab;
    }
}
