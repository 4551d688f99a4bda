/*
 * Bottom-anchored sheet for writing a comment on one moment, laid out at screen width and resized
 * with the soft keyboard. It closes when the keyboard hides or the outer layout is tapped. The
 * anonymous toggle only flips for the moment's owner or for mutual followers. Logged-out users are
 * sent to the splash screen instead. getComment posts a paged query and merges the results into
 * dataBeanList, using page, isLoadMore and commentId as shared paging state, then hands the list
 * to the adapter and the count label. Like taps go to ApiUtils and profile taps go to
 * PersonalCenterActivity.
 */
package com.example.android.lschatting.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.lschatting.ApplicationData;
import com.example.android.lschatting.Interface.OnCommenntOrReplyCallBack;
import com.example.android.lschatting.Interface.onSupportCallBack;
import com.example.android.lschatting.R;
import com.example.android.lschatting.SplashActivity;
import com.example.android.lschatting.adapter.CommentListAdapter;
import com.example.android.lschatting.bean.BaseResultBean;
import com.example.android.lschatting.bean.showbeans.LeafCommentVo;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;
import com.example.android.lschatting.user.PersonalCenterActivity;
import com.example.android.lschatting.utils.ApiUtils;
import com.example.android.lschatting.utils.ScreenUtil;
import com.example.android.lschatting.utils.glide.LoadingImageUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.woodys.tools.keyboard.KeyboardWatcher;
import com.woodys.tools.keyboard.callback.OnKeyboardStateChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommentBoxDialog extends Dialog implements OnCommenntOrReplyCallBack {


    private Activity context;
    private EditText comment;
    private ImageView face;
    private ImageView state;
    private TextView send;
    private KeyboardWatcher keyboardWatcher;
    private int mainHeight;
    private int linerEditextHeight;
    private SmartRefreshLayout refreshLayout;
    private CommentListAdapter adapter;
    /**
     * Page index sent with each query. It is lowered after an empty result, or after a failure
     * above page 1, so the next request asks for that page again.
     */
    private int page = 0;
    private List<LeafCommentVo> dataBeanList = new ArrayList<>();
    private TextView supportCount;
    /**
     * Sent in the query body only when dataBeanList already holds items.
     */
    private long commentId;
    /**
     * When false, a successful fetch clears the list before adding items (refresh). When true, new
     * items are appended to the existing ones.
     */
    private boolean isLoadMore = false;
    private long aloneMomentsId;
    private long aloneMomentsUserId;
    private String aloneMomentsUserName;
    private String aloneMomentsUserPortrait;
    private ImageView delete;
    /**
     * Anonymous comments require both isFollow and isFollowing to be true, unless the viewer owns
     * the moment.
     */
    private boolean isFollow;
    private boolean isFollowing;

    private int dialogheight;

    public CommentBoxDialog(Activity context,
                            long aloneMomentsId,
                            long aloneMomentsUserId,
                            String aloneMomentsUserName,
                            String aloneMomentsUserPortrait,
                            boolean isFollow,
                            boolean isFollowing
    ) {
        super(context, R.style.dialog_actionsheet);
        this.context = context;
        this.aloneMomentsId = aloneMomentsId;
        this.aloneMomentsUserId = aloneMomentsUserId;
        this.aloneMomentsUserName = aloneMomentsUserName;
        this.aloneMomentsUserPortrait = aloneMomentsUserPortrait;
        this.isFollow = isFollow;
        this.isFollowing = isFollowing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears fullscreen on the host activity and sets adjust-resize on both the activity and
        // dialog windows, so the input row can be pushed up by the keyboard.
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = View.inflate(context, R.layout.dialog_comment_box, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        // A tap on the root layout dismisses the dialog, together with the cancel-on-outside-touch
        // setting above.
        RelativeLayout rl_main = (RelativeLayout) view.findViewById(R.id.rl_main);
        rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Full screen width, wrapped height and bottom gravity make the window sit as a strip
        // along the bottom edge.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtil.getScreenWidth(context);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(lp);
        }

        // Any report that the keyboard is hidden closes the dialog, so dropping the keyboard also
        // drops the comment box.
        keyboardWatcher = KeyboardWatcher.get().init(context, getWindow().getDecorView(), new OnKeyboardStateChangeListener() {
            @Override
            public void onKeyboardStateChange(boolean isVisible, int keyboardHeight) {
                if(!isVisible){
                   dismiss();
                }
            }
        });


        send = (TextView) view.findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        comment = (EditText) view.findViewById(R.id.comment);
        face = (ImageView) view.findViewById(R.id.face);
        // Appends an image-resize query requesting a 50-pixel-wide version of the current user's
        // portrait.
        LoadingImageUtils.loadHeaderRoundImg(context,
                ApplicationData.getInstance().getPortrait() + "?x-oss-process=image/resize,w_50",
                face, ApplicationData.getInstance().getUserId(), 0.1f);
        state = (ImageView) view.findViewById(R.id.state);
        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are routed to SplashActivity, and the toggle is left unchanged.
                if (!ApplicationData.getInstance().isUserLogin()) {
                    context.startActivity(new Intent(context, SplashActivity.class));
                    return;
                }
                // The owner check passes the moment author's id as a string. The selected state of
                // the icon is what records the anonymous choice.
                if (ApplicationData.getInstance().isMySelf(aloneMomentsUserId + "") || (isFollow && isFollowing)) {
                    if (state.isSelected()) {
                        state.setSelected(false);
                    } else {
                        state.setSelected(true);
                    }
                } else {
                    // Everyone else gets a toast saying anonymous comments are for friends only,
                    // and the state stays as it was.
                    Toast.makeText(context, "仅好友间可匿名评论", Toast.LENGTH_SHORT).show();
                    return;
                }

            }
        });
    }


    @Override
    public void show() {
        // The dialog is shown only while the host activity is still alive, so no window is
        // attached to an activity that is finishing.
        if (context != null) {
            if (!context.isFinishing()) {
                super.show();
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }


    /*
     * 刷新评论条数
     *
     * @param count
     */
    private void refreshCount(int count) {
        supportCount.setText(count + "条评论");
    }


    @Override
    public void onSupportClick(long commentId, long userId, boolean isLive, onSupportCallBack callBack) {

        // Forwards the comment and its author together with this dialog's moment id. The result is
        // reported through callBack, not returned.
        ApiUtils.updateCommentAgreeNum(context, userId, commentId, aloneMomentsId, isLive, callBack);

    }

    @Override
    public void onUserCenterClick(String ungisn) {
        // Opens the profile screen for the given user identifier.
        PersonalCenterActivity.start(getContext(), ungisn);
    }

    /**
     * Requests one page of 20 comments for aloneMomentsId, identifying the current user by id and
     * portrait.
     */
    private void getComment() {
        JSONObject body = new JSONObject();
        //放入body中
        try {
            body.put("momentsId", aloneMomentsId);
            body.put("pageSize", 20);
            body.put("page", page);
            body.put("userId", ApplicationData.getInstance().getUserId());
            body.put("userPortrait", ApplicationData.getApplication().getPortrait());
            // The cursor commentId is added only when items are already loaded, so a first load
            // sends no cursor.
            int count = dataBeanList.size();
            if (count > 0) {
                body.put("commentId", commentId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CommonApiProvider.getPostCommon("https://release.app.example/leafComments/findComments", "findComments", body.toString(),
                new CommonResponse<BaseResultBean<List<LeafCommentVo>>>() {
                    @Override
                    public void onSuccess(BaseResultBean<List<LeafCommentVo>> bean) {
                        super.onSuccess(bean);
                        // When data is null, the list, the page and the refresh indicators are all
                        // left as they were.
                        if (bean.getData() != null) {
                            // A refresh replaces the list and ends the pull-to-refresh animation.
                            // Load-more completion is ended in both modes.
                            if (!isLoadMore) {
                                dataBeanList.clear();
                                refreshLayout.finishRefresh();
                            }
                            refreshLayout.finishLoadMore();

                            dataBeanList.addAll(bean.getData());

                            // The adapter receives the same list instance this dialog keeps
                            // appending to.
                            adapter.setNewData(dataBeanList);

                            if (dataBeanList.size() > 0) {
                                // The total count comes from the first item's getLeafCommentNum,
                                // not from the size of the list.
                                refreshCount(dataBeanList.get(0).getLeafCommentNum());
                            } else {
                                // An empty result steps page back, for example from 3 to 2, so the
                                // next load repeats that index.
                                page--;
                            }
                        }
                    }


                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        // The indicators are ended only when refreshLayout exists. page is lowered
                        // only above 1, so a failed page 3 becomes 2 while 0 and 1 stay put.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }


}
