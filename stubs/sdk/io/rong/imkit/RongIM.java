/*
 * Stand-in for the RongIM kit: the chat connection of the signed-in user and the current user's
 * info, the kit's caches of user and group info, and the conversations with their messages, all
 * kept in memory. A message sent or inserted is stored in its conversation and posted on the
 * kit's own event bus, and so is a user's refreshed info. With no chat server to read a token's
 * user from, the connection's user is the first one named current user once connected; messages
 * are sent as him, whoever is named current user later.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.eventbus.EventBus;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private String token;
    private UserInfo currentUserInfo;
    private String connectedUserId;
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private final Map<String, Group> groupInfoCache = new HashMap<>();
    /** "type:targetId" -> conversation, most recently active last. */
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    /** "type:targetId" -> its messages, oldest first. */
    private final Map<String, List<Message>> messages = new HashMap<>();
    private int nextMessageId = 1;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Connects with the user's chat token; an empty token is refused. */
    public static void connect(String token, ConnectCallback callback) {
        INSTANCE.connectedUserId = null;
        if (token == null || token.isEmpty()) {
            INSTANCE.token = null;
            if (callback != null) {
                callback.onError("token is empty");
            }
            return;
        }
        INSTANCE.token = token;
        if (callback != null) {
            callback.onSuccess(token);
        }
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        this.currentUserInfo = userInfo;
        if (userInfo != null) {
            if (token != null && connectedUserId == null) {
                connectedUserId = userInfo.getUserId();
            }
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    /** The id of the connection's user, or null. */
    String getCurrentUserId() {
        return connectedUserId;
    }

    /** Ends the connection and forgets the user's caches and conversations. */
    public synchronized void logout() {
        token = null;
        currentUserInfo = null;
        connectedUserId = null;
        userInfoCache.clear();
        groupInfoCache.clear();
        conversations.clear();
        messages.clear();
    }

    /** Replaces the cached name and portrait shown for the user, and posts the new info. */
    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null) {
            synchronized (this) {
                userInfoCache.put(userInfo.getUserId(), userInfo);
            }
            EventBus.getDefault().post(userInfo);
        }
    }

    /** Replaces the cached name and portrait shown for the group. */
    public synchronized void refreshGroupInfoCache(Group group) {
        if (group != null) {
            groupInfoCache.put(group.getId(), group);
        }
    }

    /** The cached info of the user, or null. */
    public synchronized UserInfo getUserInfo(String userId) {
        return userInfoCache.get(userId);
    }

    /** The cached info of the group, or null. */
    public synchronized Group getGroupInfo(String groupId) {
        return groupInfoCache.get(groupId);
    }

    /** The conversations, the most recently active first. */
    public synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>(conversations.values());
        Collections.reverse(list);
        return list;
    }

    /** The messages of the conversation, oldest first (a copy). */
    public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = messages.get(key(type, targetId));
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * Writes a message into the local conversation only (nothing goes out), as sent by
     * senderUserId. The callback, when given, gets the stored message.
     */
    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                              MessageContent content, RongIMClient.ResultCallback<Message> callback) {
        if (type == null || targetId == null || content == null) {
            if (callback != null) {
                main.post(() -> callback.onError(RongIMClient.ErrorCode.PARAMETER_ERROR));
            }
            return;
        }
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        store(message);
        if (callback != null) {
            main.post(() -> callback.onSuccess(message));
        }
    }

    /**
     * Sends the message from the connection's user to its conversation. It needs a connection; the
     * push texts would show on the receiver's device while the app is in the background.
     */
    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        if (message == null || message.getTargetId() == null || message.getContent() == null) {
            if (callback != null) {
                main.post(() -> callback.onError(message, RongIMClient.ErrorCode.PARAMETER_ERROR));
            }
            return;
        }
        if (token == null) {
            if (callback != null) {
                main.post(() -> callback.onError(message, RongIMClient.ErrorCode.NOT_CONNECTED));
            }
            return;
        }
        message.setSenderUserId(connectedUserId);
        store(message);
        if (callback != null) {
            main.post(() -> {
                callback.onAttached(message);
                callback.onSuccess(message);
            });
        }
    }

    /** Opens the conversation screen of the private chat with the user. */
    public void startPrivateChat(Context context, String targetId, String title) {
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra(ConversationActivity.EXTRA_TYPE, Conversation.ConversationType.PRIVATE.name());
        intent.putExtra(ConversationActivity.EXTRA_TARGET, targetId);
        intent.putExtra(ConversationActivity.EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    /** Files the message in its conversation unless its type is not stored, and posts it. */
    private void store(Message message) {
        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        if (tag == null || (tag.flag() & MessageTag.ISPERSISTED) != 0) {
            synchronized (this) {
                message.setMessageId(nextMessageId++);
                message.setSentTime(System.currentTimeMillis());
                String key = key(message.getConversationType(), message.getTargetId());
                List<Message> list = messages.get(key);
                if (list == null) {
                    list = new ArrayList<>();
                    messages.put(key, list);
                }
                list.add(message);
                Conversation conversation = conversations.remove(key);
                if (conversation == null) {
                    conversation = new Conversation(message.getConversationType(), message.getTargetId());
                }
                conversation.setLatestMessage(message);
                conversations.put(key, conversation);
            }
        }
        EventBus.getDefault().post(message);
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    public interface ConnectCallback {
        void onSuccess(String userId);

        void onError(String error);
    }
}
