/*
 * Stand-in for the RongIM kit's conversation screen: the messages of one conversation (kept in
 * memory by the RongIM stand-in), oldest first, and a box that sends a text to it. The title
 * follows the info the kit is given for the private chat's user.
 */
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import io.rong.eventbus.EventBus;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * The list is rebuilt from RongIM's stored history on create and after each successful send, and
 * is not refreshed by messages posted in between. The title starts from the intent's extra and,
 * for a private chat, follows the UserInfo events on the event bus, for which the screen registers
 * in onCreate and unregisters in onDestroy.
 */
public class ConversationActivity extends Activity {
    static final String EXTRA_TYPE = "conversationType", EXTRA_TARGET = "targetId", EXTRA_TITLE = "title";
    private Conversation.ConversationType type;
    private String targetId;
    private LinearLayout messages;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = Conversation.ConversationType.valueOf(getIntent().getStringExtra(EXTRA_TYPE));
        targetId = getIntent().getStringExtra(EXTRA_TARGET);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        title.setTextSize(17);
        title.setPadding(24, 24, 24, 24);
        root.addView(title);
        ScrollView scroll = new ScrollView(this);
        messages = new LinearLayout(this);
        messages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messages);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        EditText input = new EditText(this);
        Button send = new Button(this);
        send.setText("发送");
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        root.addView(bar);
        setContentView(root);
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) {
                return;
            }
            TextMessage content = TextMessage.obtain(text);
            content.setUserInfo(RongIM.getInstance().getUserInfo(RongIM.getInstance().getCurrentUserId()));
            RongIM.getInstance().sendMessage(Message.obtain(targetId, type, content), null, null,
                    new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                        }

                        @Override
                        public void onSuccess(Message message) {
                            input.setText("");
                            showMessages();
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            Toast.makeText(ConversationActivity.this, "发送失败: " + errorCode, Toast.LENGTH_SHORT).show();
                        }
                    });
        });
        showMessages();
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(UserInfo userInfo) {
        if (type == Conversation.ConversationType.PRIVATE && userInfo.getUserId().equals(targetId)) {
            title.setText(userInfo.getName());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showMessages() {
        messages.removeAllViews();
        for (Message message : RongIM.getInstance().getHistoryMessages(type, targetId)) {
            TextView row = new TextView(this);
            row.setPadding(24, 12, 24, 12);
            row.setText(summary(message.getContent()));
            messages.addView(row);
        }
    }

    /** The text of a text message, else the content's type name in brackets. */
    static String summary(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return "[" + (tag == null ? content.getClass().getSimpleName() : tag.value()) + "]";
    }
}
