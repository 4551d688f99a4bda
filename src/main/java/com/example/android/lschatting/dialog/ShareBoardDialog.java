/*
 * Shows a bottom action sheet for one feed moment. From it the user can share the moment to
 * WeChat, WeChat Moments, QQ, Qzone or Weibo, send it to an in-app friend, copy its link, shield
 * it or its author, report it, or delete it when it is their own. initView chooses which actions
 * appear from the author and the viewer, and onClick handles every tap. A platform tap first posts
 * a detail request; the callback records the chosen platform as a share type on the returned
 * ShareBean and passes it on to onSuccess. onSuccess builds the web card and starts the Umeng
 * ShareAction, whose listener closes the progress dialog and the board. Confirmed shield and
 * delete choices go to the host through the optional DoSomething hook.
 */
package com.example.android.lschatting.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.R;
import com.example.android.lschatting.SplashActivity;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.BaseResultBean;
import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.bean.ShareBean;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;
import com.example.android.lschatting.chat.share.ShareFriendListActivity;
import com.example.android.lschatting.home.logic.DynamicLogic;
import com.example.android.lschatting.network.CommonCallback;
import com.example.android.lschatting.network.okinterface.RequestCallBack;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;
import com.example.android.lschatting.network.service.RequestUtils;
import com.example.android.lschatting.utils.ApiUtils;
import com.example.android.lschatting.utils.CommonUtils;
import com.example.android.lschatting.utils.MediaFileUtil;
import com.example.android.lschatting.utils.MessageEvent;
import com.example.android.lschatting.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements RequestCallBack so the share-detail request can report back here; onSuccess and
 * onFail react only to R.id.getActiveDetail.
 */
public class ShareBoardDialog extends Dialog implements View.OnClickListener, RequestCallBack {
    private TextView tv_share_copy_links;
    private TextView tv_share_shield;
    private TextView tv_share_report;
    private TextView tv_share_sana;
    private TextView tv_share_qq_zone;
    private TextView tv_share_qq;
    private TextView tv_share_wechat_circle;
    private TextView tv_share_wechat;
    private TextView tv_share_friend;
    private TextView tv_cancel;
    private TextView tv_share;
    private TextView tv_share_delete;
    private View view_weight;
    /**
     * The moment every action reads its id, author and files from; it must be non-null because the
     * constructors read its user id at once.
     */
    private FollowDynamicBean data;
    private boolean isWhite;
    /**
     * True when the moment's author is the signed-in user; it switches the sheet between the
     * delete item and the shield and report items.
     */
    private boolean isMySelf;
    /**
     * List position sent in the deleted-moment event; it stays 0 unless the four-argument
     * constructor set it.
     */
    private int hotPosition;
    /**
     * Host activity, used for the progress dialog, toasts, starting screens and as the share
     * context.
     */
    private BaseActivity activity;

    /**
     * The hook is read only when a confirmation is accepted, so it can be set any time before the
     * user confirms.
     */
    public void setDoSomething(DoSomething doSomething) {
        this.doSomething = doSomething;
    }

    /**
     * Optional host hook for shield and delete; every call site checks it for null, so without it
     * those confirmations only close their dialogs.
     */
    private DoSomething doSomething;

    public ShareBoardDialog(BaseActivity activity, FollowDynamicBean data, boolean isWhite) {
        super(activity, R.style.dialog_actionsheet);
        this.data = data;
        this.activity = activity;
        this.isWhite = true;
        // The author id is turned into a string to compare with the signed-in user; this must
        // happen before initView, which reads isMySelf.
        this.isMySelf = ApplicationData.getInstance().isMySelf(data.getUserId() + "");
        initView();

    }

    public ShareBoardDialog(BaseActivity activity, FollowDynamicBean data, boolean isWhite,int hotPosition) {
        super(activity, R.style.dialog_actionsheet);
        this.data = data;
        this.activity = activity;
        this.isWhite = true;
        // Only this constructor sets hotPosition, which the deleted-moment event carries back to
        // the opener.
        this.hotPosition = hotPosition;
        this.isMySelf = ApplicationData.getInstance().isMySelf(data.getUserId() + "");
        initView();

    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Must run after data, activity and isMySelf are set, because its layout choices read all
     * three.
     */
    private void initView() {
        // Inflated with a null parent, so the layout root's own params are not applied; the window
        // attributes below give the sheet its width and position.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_board, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            if (isWhite) {
                window.setBackgroundDrawableResource(R.drawable.comment_dialog_shape);
            } else {
                window.setBackgroundDrawableResource(R.drawable.comment_dialog_shape_black);
            }
            // Full width and bottom gravity make the dialog sit as a sheet across the foot of the
            // screen.
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(attributes);
        }
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_share_copy_links = view.findViewById(R.id.tv_share_copy_links);
        tv_share_shield = view.findViewById(R.id.tv_share_shield);
        tv_share_report = view.findViewById(R.id.tv_share_report);
        tv_share_sana = view.findViewById(R.id.tv_share_sana);
        tv_share_qq_zone = view.findViewById(R.id.tv_share_qq_zone);
        tv_share_qq = view.findViewById(R.id.tv_share_qq);
        tv_share_wechat_circle = view.findViewById(R.id.tv_share_wechat_circle);
        tv_share_wechat = view.findViewById(R.id.tv_share_wechat);
        tv_share_friend = view.findViewById(R.id.tv_share_friend);
        tv_share = view.findViewById(R.id.tv_share);
        tv_share_delete = view.findViewById(R.id.tv_share_delete);
        view_weight = view.findViewById(R.id.view_weight);
        // The dark theme swaps text colours, divider colours and four action icons; the
        // sharing-platform icons keep their default look.
        if (!isWhite) {
            tv_share_friend.setTextColor(ContextCompat.getColor(activity, R.color.color_9A9899));
            tv_share_wechat.setTextColor(ContextCompat.getColor(activity, R.color.color_9A9899));
            tv_share_wechat_circle.setTextColor(ContextCompat.getColor(activity, R.color.color_9A9899));
            tv_share_qq.setTextColor(ContextCompat.getColor(activity, R.color.color_9A9899));
            tv_share_qq_zone.setTextColor(ContextCompat.getColor(activity, R.color.color_9A9899));
            tv_share_sana.setTextColor(ContextCompat.getColor(activity, R.color.color_9A9899));
            tv_share_report.setTextColor(ContextCompat.getColor(activity, R.color.color_9A9899));
            tv_share_shield.setTextColor(ContextCompat.getColor(activity, R.color.color_9A9899));
            tv_share_copy_links.setTextColor(ContextCompat.getColor(activity, R.color.color_9A9899));
            tv_cancel.setTextColor(ContextCompat.getColor(activity, R.color.color_b4b4b4));
            tv_share.setTextColor(ContextCompat.getColor(activity, R.color.color_b4b4b4));
            view.findViewById(R.id.line1).setBackgroundColor(ContextCompat.getColor(activity, R.color.color_3B393A));
            view.findViewById(R.id.line2).setBackgroundColor(ContextCompat.getColor(activity, R.color.color_3B393A));
            view.findViewById(R.id.line3).setBackgroundColor(ContextCompat.getColor(activity, R.color.color_3B393A));
            tv_share_friend.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_board_share_person_black, 0, 0);
            tv_share_report.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_board_share_reporting_black, 0, 0);
            tv_share_shield.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_board_share_shield_black, 0, 0);
            tv_share_copy_links.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_board_share_copy_links_black, 0, 0);
        }
        // On the user's own moment, shield and report are hidden and delete is shown. Raising the
        // spacer weight to 3 fills the room left by the hidden items; the params object is changed
        // in place before the first layout pass.
        if (isMySelf) {
            tv_share_shield.setVisibility(View.GONE);
            tv_share_report.setVisibility(View.GONE);
            tv_share_delete.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_weight.getLayoutParams();
            layoutParams.weight = 3.0f;
        } else {
            // On someone else's moment, shield is shown and the report item gets its label and the
            // icon for the current theme.
            tv_share_shield.setVisibility(View.VISIBLE);
            tv_share_report.setText("举报");
            if (isWhite) {
                tv_share_report.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_board_share_reporting, 0, 0);
            } else {
                tv_share_report.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_board_share_reporting_black, 0, 0);
            }
        }
        // Runs after the branch above, so for user type 4 the shield item stays hidden even when
        // it was just made visible.
        if (data.getUserType() == 4) {
            tv_share_shield.setVisibility(View.GONE);
        }
        // Every item shares one listener; onClick branches on the view id.
        tv_cancel.setOnClickListener(this);
        tv_share_copy_links.setOnClickListener(this);
        tv_share_shield.setOnClickListener(this);
        tv_share_report.setOnClickListener(this);
        tv_share_sana.setOnClickListener(this);
        tv_share_qq_zone.setOnClickListener(this);
        tv_share_qq.setOnClickListener(this);
        tv_share_wechat_circle.setOnClickListener(this);
        tv_share_wechat.setOnClickListener(this);
        tv_share_friend.setOnClickListener(this);
        tv_share_delete.setOnClickListener(this);
    }

    /**
     * Handles only the detail request started in onClick: it hides the progress dialog opened
     * there and shows the server message.
     */
    @Override
    public void onFail(int requestId, int code, String msg) {
        if (requestId == R.id.getActiveDetail) {
            if (activity != null) {
                activity.dismissCommonPregressDialog();
                activity.showToast(msg);
            }
        }
    }

    /**
     * Reached after onClick's detail request succeeds, with a ShareBean whose share type was
     * already set from the tapped platform.
     */
    @Override
    public void onSuccess(int requestId, int code, String msg, Object info) {
        if (requestId == R.id.getActiveDetail) {
            ShareBean shareBean = (ShareBean) info;
            UMImage image = null;
            // The thumbnail comes from the first attached file; an empty list leaves image null
            // and the card is sent without one. Videos get a snapshot query that returns a frame
            // as JPEG, and images get a resize to 360 px wide.
            if (data.getMomentsFileList().size() > 0) {
                if (MediaFileUtil.isVideoFileType(data.getMomentsFileList().get(0).getFileUrl())) {
                    image = new UMImage(activity, data.getMomentsFileList().get(0).getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_360,m_fast");//资源文件
                } else {
                    image = new UMImage(activity, data.getMomentsFileList().get(0).getFileUrl() + "?x-oss-process=image/resize,w_360");//资源文件
                }
            }
            // The shared link is built from the moment id and matches the link the copy item puts
            // on the clipboard.
            UMWeb web = new UMWeb("http://tool.share.example/app/s.php?&momentsId=" + data.getAloneMomentsId());
            // A title from the server wins; otherwise anonymous moments get a generic "anonymous
            // user shared a moment" line and other moments name the author.
            if (data.getAnonymous() == 1) {
                if (TextUtils.isEmpty(shareBean.getMomentTitle())) {
                    web.setTitle("匿名用户分享了一条动态");//标题
                } else {
                    web.setTitle(shareBean.getMomentTitle());//标题
                }
            } else {
                if (TextUtils.isEmpty(shareBean.getMomentTitle())) {
                    web.setTitle(data.getUserName() + "分享了一条动态");//标题
                } else {
                    web.setTitle(shareBean.getMomentTitle());//标题
                }
            }
            // The description prefers the server content, then the moment's own text, then the app
            // slogan.
            if (TextUtils.isEmpty(shareBean.getMomentContent())) {
                if (TextUtils.isEmpty(data.getMomentsInfo() + "") || data.getMomentsInfo() == null) {
                    web.setDescription(getContext().getString(R.string.app_Slogan));
                } else {
                    web.setDescription(data.getMomentsInfo() + "");
                }
            } else {
                web.setDescription(shareBean.getMomentContent());
            }
            web.setThumb(image);  //缩略图
            // Maps the share type back to a platform, reversing onClick's mapping; for example, a
            // WeChat Moments tap stored 2, which gives WEIXIN_CIRCLE here. A type outside 1 to 5
            // leaves platform null.
            SHARE_MEDIA platform = null;
            if (shareBean.getShareType() == 1) {
                platform = SHARE_MEDIA.WEIXIN;
            } else if (shareBean.getShareType() == 2) {
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
            } else if (shareBean.getShareType() == 3) {
                platform = SHARE_MEDIA.QQ;
            } else if (shareBean.getShareType() == 4) {
                platform = SHARE_MEDIA.QZONE;
            } else if (shareBean.getShareType() == 5) {
                platform = SHARE_MEDIA.SINA;
            }
            if (activity != null) {
                // The progress dialog is shown again for the share itself; umShareListener hides
                // it on every outcome.
                activity.showCommonProgressDialog();
            }
            // umShareListener is a field initialised when the dialog is constructed, so it exists
            // before any share can start.
            new ShareAction(activity)
                    .setPlatform(platform)
                    .withMedia(web)
                    .setCallback(umShareListener).share();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the five platform cases set this; every other case either returns or, for delete,
        // leaves it null so the request below is skipped.
        SHARE_MEDIA platform = null;
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                return;
            // Copies the same link the web share uses and reports the result by toast; the board
            // stays open.
            case R.id.tv_share_copy_links:
                boolean isCopy = CommonUtils.copy(activity, "http://tool.share.example/app/s.php?&momentsId=" + data.getAloneMomentsId());
                if (isCopy) {
                    activity.showToast("复制成功");
                } else {
                    activity.showToast("复制失败");
                }
                return;
            // The board closes first. The shield choice then opens a confirmation, and only a
            // confirmed choice reaches the host through doSomething.
            case R.id.tv_share_shield:
                dismiss();
                ShieldDialog shieldDialog = new ShieldDialog(getContext(), new ShieldDialog.OnShieldClick() {
                    @Override
                    public void onShieldDynamic() {
                        ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), "确定要屏蔽这条动态吗？");
                        confirmDialog.setBackgroundColor(R.color.color_ccf2f2f2);
                        confirmDialog.setTitleColor(R.color.black);
                        confirmDialog.setSureMessage("确定");
                        confirmDialog.setSureColor(R.color.color_007AFF);
                        confirmDialog.setCancelColor(R.color.color_007AFF);
                        confirmDialog.setViewLineTwoColor(R.color.color_4a3c3c43);
                        confirmDialog.setViewLineOneColor(R.color.color_4a3c3c43);
                        confirmDialog.setCancelMessage("取消");
                        confirmDialog.setOnSureClickLister(new ConfirmDialog.OnSureClickLister() {
                            @Override
                            public void onSureClick() {
                                if (doSomething != null) {
                                    doSomething.shieldDynamic();
                                }
                                // Dismissing goes through the overridden dismiss, which also
                                // releases the Umeng share API.
                                ShareBoardDialog.this.dismiss();

                            }

                            @Override
                            public void onCanelClick() {
                            }
                        });
                        confirmDialog.show();
                    }

                    @Override
                    public void onShieldUser() {
                        // The confirmation names the author and warns that their moments will no
                        // longer appear in the follow and hot feeds.
                        String shiledContent = "确定屏蔽" + data.getUserName() + "吗？屏蔽后，关注和热门都不会再看到他的动态";
                        ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), shiledContent);
                        confirmDialog.setBackgroundColor(R.color.color_ccf2f2f2);
                        confirmDialog.setTitleColor(R.color.black);
                        confirmDialog.setSureMessage("确定");
                        confirmDialog.setSureColor(R.color.color_007AFF);
                        confirmDialog.setCancelColor(R.color.color_007AFF);
                        confirmDialog.setViewLineTwoColor(R.color.color_4a3c3c43);
                        confirmDialog.setViewLineOneColor(R.color.color_4a3c3c43);
                        confirmDialog.setCancelMessage("取消");
                        confirmDialog.setOnSureClickLister(new ConfirmDialog.OnSureClickLister() {
                            @Override
                            public void onSureClick() {
                                if (doSomething != null) {
                                    doSomething.shieldUser();
                                }
                                ShareBoardDialog.this.dismiss();
                            }

                            @Override
                            public void onCanelClick() {
                            }
                        });
                        confirmDialog.show();
                    }
                });
                shieldDialog.show();
                // For anonymous moments the user option is hidden, so their author cannot be
                // shielded from here.
                if (data.getAnonymous() == 1) {
                    shieldDialog.hideUser();
                }
                return;
            // The report dialog opens over the board. A chosen reason is sent only for a signed-in
            // user; anyone else is sent to the splash screen.
            case R.id.tv_share_report:
                new ReportDialog(activity, new ReportDialog.onReportCallBack() {
                    @Override
                    public void onReportItemClick(String content) {
                        if (!ApiUtils.isLogin()) {
                            SplashActivity.start(activity);
                            return;
                        }
                        // The body holds the reason text, flag 1, the reporter and reported user
                        // ids, and the moment id. A JSON failure is only logged, so a partial body
                        // would still be posted.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("content", content);
                            jsonObject.put("flag", 1);
                            jsonObject.put("fromUserId", ApplicationData.getInstance().getUserId());
                            jsonObject.put("momentId", data.getAloneMomentsId());
                            jsonObject.put("toUserId", data.getUserId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        CommonApiProvider.getPostCommon("https://release.api.example/imReport/insertReport", "insertReport", jsonObject.toString(), new CommonResponse<BaseResultBean<String>>() {
                            @Override
                            public void onSuccess(BaseResultBean<String> bean) {
                                super.onSuccess(bean);
                                // On success an acknowledgement dialog is shown; on failure the
                                // server message is toasted.
                                new ReportAnswerDialog(activity).show();
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                super.onFail(code, msg);
                                ToastUtils.showToast(msg);
                            }
                        }, activity);
                    }
                }).show();
                return;
            // Platform items only record their target here; sharing starts after the detail
            // request below.
            case R.id.tv_share_sana:
                platform = SHARE_MEDIA.SINA;
                break;
            case R.id.tv_share_qq_zone:
                platform = SHARE_MEDIA.QZONE;
                break;
            case R.id.tv_share_qq:
                platform = SHARE_MEDIA.QQ;
                break;
            case R.id.tv_share_wechat_circle:
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.tv_share_wechat:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            // Hands the moment's summary to the friend picker through extras. The name falls back
            // to the nickname when the user name is empty. Cover and file count are added only
            // when files exist, so the receiver must handle their absence.
            case R.id.tv_share_friend:
                Intent intent = new Intent(activity, ShareFriendListActivity.class);
                intent.putExtra("anonymous", data.getAnonymous());
                intent.putExtra("avaImageUrl", data.getUserPortrait());
                intent.putExtra("publishUser_name", TextUtils.isEmpty(data.getUserName()) ? data.getNickName() : data.getUserName());
                intent.putExtra("moment_id", data.getAloneMomentsId() + "");
                intent.putExtra("textString", data.getMomentsInfo());
                if(data.getMomentsFileList().size()>0){
                    intent.putExtra("coverImageView", data.getMomentsFileList().get(0).getFileUrl());
                    intent.putExtra("fileSize", data.getMomentsFileList().size());
                }
                intent.putExtra("momentsType", data.getMomentsType());
                intent.putExtra("userType", data.getUserType());
                intent.putExtra("momentLogo", data.getMomentLogo());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                dismiss();
                return;
            // Delete needs a session. The confirm dialog passes the choice to the host, and the
            // board itself stays open. The break reaches the platform check, which does nothing
            // because platform is null.
            case R.id.tv_share_delete:
                if (!ApiUtils.isLogin()) {
                    SplashActivity.start(activity);
                    return;
                }
                DeleteDynamicDialog deleteDynamicDialog = new DeleteDynamicDialog(activity, new DeleteDynamicDialog.onDynamicCallBack() {
                    @Override
                    public void onConfirm() {
                        if (doSomething != null) {
                            doSomething.deleteDynamic();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                deleteDynamicDialog.show();
                break;
        }
        // Before sharing, the moment's detail is fetched to check that it still exists and to get
        // its share title and content. The progress dialog stays up until the share listener or
        // onFail closes it.
        if (platform != null) {
            activity.showCommonProgressDialog();
            DynamicLogic dynamicLogic = new DynamicLogic();
            // Copied into an effectively final local so the anonymous callback can read it.
            SHARE_MEDIA finalPlatform = platform;
            RequestUtils.getInstance().postExecute(R.id.getActiveDetail, "https://release.api.example/moments/judgeParticipateInActivities", dynamicLogic.getActiveDetail(data.getAloneMomentsId() + ""), activity, new CommonCallback<ShareBean>(this) {
                @Override
                public void onResponse(ShareBean info, int requestId) {
                    // A null detail means the moment no longer exists. The event (flag 10001)
                    // carries hotPosition and the moment id, and the screen that opened this
                    // board, whose list drops that item. With the three-argument constructor,
                    // hotPosition is 0.
                    if (info == null) {
                        ToastUtils.showToast("动态已经被删除!");
                        MessageEvent messageEvent=new MessageEvent();
                        messageEvent.setPosition(hotPosition);
                        messageEvent.setAloneMomentsId(data.getAloneMomentsId());
                        MsgBean msgBean = new MsgBean();
                        msgBean.setFlag(10001);
                        msgBean.setObject(messageEvent);
                        msgBean.setObjectOther(activity);
                        EventBus.getDefault().post(msgBean);
                        activity.dismissCommonPregressDialog();
                        ShareBoardDialog.this.dismiss();
                        return;
                    }
                    // Stores the platform on the bean as a number from 1 to 5, because onSuccess
                    // receives only the bean and rebuilds the platform from it.
                    if (finalPlatform == SHARE_MEDIA.WEIXIN) {
                        info.setShareType(1);
                    } else if (finalPlatform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                        info.setShareType(2);
                    } else if (finalPlatform == SHARE_MEDIA.QQ) {
                        info.setShareType(3);
                    } else if (finalPlatform == SHARE_MEDIA.QZONE) {
                        info.setShareType(4);
                    } else if (finalPlatform == SHARE_MEDIA.SINA) {
                        info.setShareType(5);
                    }
                    // Passes the bean on through getRequestCallBack(); the callback was built with
                    // this dialog, whose onSuccess starts the share.
                    if (getRequestCallBack() != null) {
                        getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), info);
                    }
                }
            });

        }
    }

    /**
     * On every outcome the listener hides the progress dialog, shows a toast and dismisses the
     * board; a cancel gets the same failure toast as an error.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        // Nothing to do at start; the progress dialog is already showing.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            activity.dismissCommonPregressDialog();
            activity.showToast("分享成功");
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            activity.dismissCommonPregressDialog();
            activity.showToast("分享失败");
            dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            activity.dismissCommonPregressDialog();
            activity.showToast("分享失败");
            dismiss();
        }
    };

    /**
     * Every close path comes through here, so the Umeng share API for the activity is released
     * whenever the board is dismissed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        UMShareAPI.get(activity).release();
    }

    /**
     * Host actions for confirmed shield and delete choices; the dialog only asks for confirmation
     * and leaves the work to the implementer.
     */
    public interface DoSomething {
        void shieldUser();

        void shieldDynamic();
        void deleteDynamic();
    }
}
