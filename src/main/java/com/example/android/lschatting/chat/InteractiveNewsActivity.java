package com.example.android.lschatting.chat;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.bean.NoticeNumBean;
import com.example.android.lschatting.chat.fragment.CommentFragment;
import com.example.android.lschatting.chat.fragment.LikesFragment;
import com.example.android.lschatting.chat.fragment.ReplyFragment;
import com.example.android.lschatting.popwindow.NotifyPopWindow;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;

/**
 * 通知界面
 */
public class InteractiveNewsActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.menu)
    RelativeLayout menu;
    @BindView(R.id.tablayout)
    SlidingTabLayout mTablayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Tab order is fixed: 0 likes, 1 comments, 2 replies. It must match the fragment order in
     * initViewPager and the indices used by the badge, read-all and clear code.
     */
    private final String[] mTitles = {
            "点赞", "评论", "回复"
    };

    ArrayList<Fragment> fragmentList;
    /**
     * Unread counts per tab. A zero hides that tab's badge. The counts are sent back with flag 38
     * when the screen is left.
     */
    int likeNum;
    int commentNum;
    int replyNum;

    /**
     * Flags 44, 45 and 46 mark the likes, comments or replies tab as read. The badge is hidden and
     * the count is zeroed, so flag 38 later reports 0. Other flags only go to super.
     */
    @Override
    public void handlerMeg(MsgBean messageBean) {
        super.handlerMeg(messageBean);
        int flag = messageBean.getFlag();
        if (flag == 44) { //点赞已读全部
            mTablayout.hideMsg(0);
            doReadAll(0);
        } else if (flag == 45) { //评论已读全部
            mTablayout.hideMsg(1);
            doReadAll(1);
        } else if (flag == 46) { //回复已读全部
            mTablayout.hideMsg(2);
            doReadAll(2);
        }
    }

    @Override
    public void initView() {
        // A missing extra defaults to 0, which hides that tab's badge.
        if (getIntent() != null) {
            likeNum = getIntent().getIntExtra("likeNum", 0);
            commentNum = getIntent().getIntExtra("commentNum", 0);
            replyNum = getIntent().getIntExtra("replyNum", 0);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        initViewPager();
    }

    private void initViewPager() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new LikesFragment());
        fragmentList.add(new CommentFragment());
        fragmentList.add(new ReplyFragment());
        // A limit of 2 keeps all three pages alive, so switching tabs never recreates a fragment.
        viewPager.setOffscreenPageLimit(2);
        // The badges exist only after the pager is attached, so the getMsgView calls must follow
        // this line.
        mTablayout.setViewPager(viewPager, mTitles, this, fragmentList);
        MsgView likeMsgView = mTablayout.getMsgView(0);
        MsgView commentMsgView = mTablayout.getMsgView(1);
        MsgView replyMsgView = mTablayout.getMsgView(2);
        likeMsgView.setBackgroundColor(Color.parseColor("#FF5844"));
        commentMsgView.setBackgroundColor(Color.parseColor("#FF5844"));
        replyMsgView.setBackgroundColor(Color.parseColor("#FF5844"));
        // A count of 0 hides the badge; any other value is shown as the number.
        if (likeNum == 0) {
            mTablayout.hideMsg(0);
        } else {
            mTablayout.showMsg(0, likeNum);
        }
        if (commentNum == 0) {
            mTablayout.hideMsg(1);
        } else {
            mTablayout.showMsg(1, commentNum);
        }
        if (replyNum == 0) {
            mTablayout.hideMsg(2);
        } else {
            mTablayout.showMsg(2, replyNum);
        }
        mTablayout.setMsgMargin(0, 20, 13);
        mTablayout.setMsgMargin(1, 20, 13);
        mTablayout.setMsgMargin(2, 20, 13);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_interactive_news;
    }

    @OnClick({R.id.back, R.id.more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                /**
                 * 返回时发送当前未读数量，通知刷新界面
                 */
                MsgBean msgBean = new MsgBean();
                // Flag 38 carries the current counts so the previous screen can refresh its
                // totals. onBackPressed posts the same event.
                msgBean.setFlag(38);
                msgBean.setObject(new NoticeNumBean(likeNum, commentNum, replyNum));
                getEventBus().post(msgBean);
                finish();
                break;
            case R.id.more:
                NotifyPopWindow.onNotifyMoreCallBack callBack = new NotifyPopWindow.onNotifyMoreCallBack() {
                    @Override
                    public void onClearAll() {
                        // Both popup actions apply only to the tab selected when the popup was
                        // opened.
                        doClear(mTablayout.getCurrentTab());
                    }

                    @Override
                    public void onReadAll() {
                        // The tab's list marks its notices read (flag 39, 40 or 41), then hides
                        // the badge with flag 44, 45 or 46.
                        MsgBean readAll = new MsgBean();
                        readAll.setFlag(39 + mTablayout.getCurrentTab());
                        getEventBus().post(readAll);
                    }
                };
                // The view is the "more" button. Gravity value 3 is Gravity.LEFT, and the offsets
                // shift the popup from that anchor.
                new NotifyPopWindow(InteractiveNewsActivity.this, callBack).showAsDropDown(view, -265, -40, 3);
                break;
            default:
                break;
        }
    }

    /**
     * Maps tab 0, 1 or 2 to flag 35, 36 or 37; any other index also gives 37. Counts and badges
     * are left unchanged here.
     */
    private void doClear(int param) {
        MsgBean msgBean = new MsgBean();
        if (param == 0) {
            msgBean.setFlag(35);
        } else if (param == 1) {
            msgBean.setFlag(36);
        } else {
            msgBean.setFlag(37);
        }
        getEventBus().post(msgBean);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MsgBean msgBean = new MsgBean();
        msgBean.setFlag(38);
        msgBean.setObject(new NoticeNumBean(likeNum, commentNum, replyNum));
        getEventBus().post(msgBean);
        finish();
    }

    /**
     * Only the local count is zeroed; the badge is hidden by the caller. Any index other than 0 or
     * 1 clears replies.
     */
    private void doReadAll(int param) {
        if (param == 0) {
            likeNum = 0;
        } else if (param == 1) {
            commentNum = 0;
        } else {
            replyNum = 0;
        }
    }
}
