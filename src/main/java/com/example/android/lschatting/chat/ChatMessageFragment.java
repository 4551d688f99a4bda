/*
 * Shows the unread notice counts and the conversation list held by the RongIM kit. onResume
 * reloads the conversations and asks the server for the counts; the JSON reply replaces counts,
 * which also carries the like, comment and reply numbers into InteractiveNewsActivity when that
 * row is tapped. The kit's event bus, registered in initData and unregistered in onDestroyView,
 * reloads the list on each message event and redraws the rows when user info arrives. A bus
 * message of the handled flag updates only the three interaction numbers.
 */
package com.example.android.lschatting.chat;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseFragment;
import com.example.android.lschatting.bean.BaseResultBean;
import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.bean.NoticeNumBean;
import com.example.android.lschatting.bean.chat.FriendBean;
import com.example.android.lschatting.chat.notice.ChatNoticeActivity;
import com.example.android.lschatting.network.service.CommonApiProvider;
import com.example.android.lschatting.network.service.CommonResponse;
import com.example.android.lschatting.utils.greendaoutils.GreenDaoUtils;
import com.example.android.lschatting.utils.glide.LoadingImageUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * The messages tab of the chat home: the interaction notices and the chat notices with their
 * unread counts, then the conversations the RongIM kit holds, the latest first.
 */
public class ChatMessageFragment extends BaseFragment {
    private TextView interactiveNum;
    private TextView noticeNum;
    private BaseQuickAdapter<Conversation, BaseViewHolder> adapter;
    /**
     * Starts empty, so a tap before the first reply sends zeros; getIntValue gives 0 for a missing
     * key.
     */
    private JSONObject counts = new JSONObject();

    public static ChatMessageFragment newInstance() {
        return new ChatMessageFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_message;
    }

    @Override
    public void initView() {
        View root = getView();
        interactiveNum = root.findViewById(R.id.tv_interactive_num);
        noticeNum = root.findViewById(R.id.tv_notice_num);
        root.findViewById(R.id.rl_interactive).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), InteractiveNewsActivity.class);
            intent.putExtra("likeNum", counts.getIntValue("likeNum"));
            intent.putExtra("commentNum", counts.getIntValue("commentNum"));
            intent.putExtra("replyNum", counts.getIntValue("replyNum"));
            startActivity(intent);
        });
        root.findViewById(R.id.rl_chat_notice).setOnClickListener(v -> startActivity(ChatNoticeActivity.class));
        RecyclerView list = root.findViewById(R.id.recycler_conversations);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseQuickAdapter<Conversation, BaseViewHolder>(R.layout.item_conversation) {
            @Override
            protected void convert(BaseViewHolder helper, Conversation item) {
                // The kit may not know the user yet; name() and a null portrait cover that, and a
                // later UserInfo event redraws the row.
                UserInfo user = RongIM.getInstance().getUserInfo(item.getTargetId());
                helper.setText(R.id.tv_name, name(user, item.getTargetId()));
                MessageContent content = item.getLatestMessage().getContent();
                // Messages that are not text show a fixed label instead of their content.
                helper.setText(R.id.tv_message, content instanceof TextMessage ? ((TextMessage) content).getContent() : "[消息]");
                LoadingImageUtils.loadHeaderRoundImg(mContext, user == null || user.getPortraitUri() == null ? null
                        : user.getPortraitUri().toString(), (android.widget.ImageView) helper.getView(R.id.iv_head), 1f);
            }
        };
        adapter.bindToRecyclerView(list);
        adapter.setOnItemClickListener((a, view, position) -> {
            Conversation conversation = adapter.getData().get(position);
            UserInfo user = RongIM.getInstance().getUserInfo(conversation.getTargetId());
            // Every row opens a private chat with its target id, titled by the same name the row
            // shows.
            RongIM.getInstance().startPrivateChat(getActivity(), conversation.getTargetId(), name(user, conversation.getTargetId()));
        });
    }

    @Override
    public void initData() {
        // Pairs with the unregister in onDestroyView, so the bus holds this fragment only while it
        // has a view.
        io.rong.eventbus.EventBus.getDefault().register(this);
    }

    /** A message stored in a conversation (sent or received) moves it to the top. */
    public void onEventMainThread(Message message) {
        if (getView() != null) {
            // The whole list is fetched again from the kit rather than patched.
            adapter.setNewData(RongIM.getInstance().getConversationList());
        }
    }

    /** The kit was given a user's name and portrait: the rows show them. */
    public void onEventMainThread(UserInfo userInfo) {
        if (getView() != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handlerMeg(MsgBean msgBean) {
        // the interaction notices were left with these unread counts
        if (msgBean.getFlag() == 38) {
            // The message object is expected to be a NoticeNumBean for this flag.
            NoticeNumBean num = (NoticeNumBean) msgBean.getObject();
            counts.put("likeNum", num.getLikeNum());
            counts.put("commentNum", num.getCommentNum());
            counts.put("replyNum", num.getReplyNum());
            // The badge shows the sum of the three counts; noticeNum is left as it was.
            showCount(interactiveNum, num.getLikeNum() + num.getCommentNum() + num.getReplyNum());
        }
    }

    @Override
    public void onDestroyView() {
        io.rong.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.setNewData(RongIM.getInstance().getConversationList());
        JSONObject body = new JSONObject();
        body.put("userId", getUserId());
        CommonApiProvider.getPostCommon("https://release.app.example/imUserNotice/unreadNoticeNumsNew", "imUserNotice/unreadNoticeNumsNew",
                body.toJSONString(), new CommonResponse<BaseResultBean<JSONObject>>() {
                    @Override
                    public void onSuccess(BaseResultBean<JSONObject> result) {
                        // A reply that arrives after the view is destroyed is neither shown nor
                        // kept.
                        if (result.getData() == null || getView() == null) {
                            return;
                        }
                        // Replaces counts as a whole, so keys missing from the reply read as 0 on
                        // the next tap.
                        counts = result.getData();
                        showCount(interactiveNum, counts.getIntValue("likeNum") + counts.getIntValue("commentNum") + counts.getIntValue("replyNum"));
                        showCount(noticeNum, counts.getIntValue("noticeNum"));
                    }
                }, getActivity());
    }

    /** The kit's name of the user, else the name his friend row on the device shows, else his id. */
    private static String name(UserInfo user, String targetId) {
        // The device cache is only searched when the kit has no user; an unknown user with no
        // cached friend shows the raw target id.
        FriendBean friend = user == null ? GreenDaoUtils.searchFriendById(targetId) : null;
        return user != null ? user.getName() : friend != null ? friend.getUserName() : targetId;
    }

    private static void showCount(TextView view, int count) {
        view.setText(String.valueOf(count));
        // Zero or negative counts hide the badge.
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
