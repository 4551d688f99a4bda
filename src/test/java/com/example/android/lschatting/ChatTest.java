/*
 * Drives the chat home and its private conversations from a signed-in start. Each test seeds users
 * and follows on the server through Seed, signs one user in and opens the home screen; chatHome
 * then opens the chat home, and page switches its pager to a tab and returns that tab's list.
 * Conversations are created by inserting messages into the kit after sign-in, so the messages tab
 * has rows before any friends are known. Later steps depend on earlier ones: the second opening of
 * the chat home works only from what the first one left in the device's cache, since the server is
 * stopped by then.
 */
package com.example.android.lschatting;

import static io.rong.imlib.model.Conversation.ConversationType.PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.example.android.lschatting.chat.ChatActivity;
import com.example.android.lschatting.frame.view.SideBar;

import org.junit.Test;

import io.rong.imkit.ConversationActivity;
import io.rong.imkit.RongIM;
import io.rong.message.TextMessage;

/**
 * The chat home and private chats, from a signed-in start.
 */
public class ChatTest extends AppFlowBase {

    /**
     * Clicks the chat entry on the given home screen and fails unless the next activity is a
     * ChatActivity; the result is what page expects as its first argument.
     */
    private Activity chatHome(Activity home) {
        click(home.findViewById(R.id.rl_chat_message));
        Activity chat = followNext(2000);
        assertTrue(chat instanceof ChatActivity);
        return chat;
    }

    /** The nth list of the pager's page (0 friends, 1 messages). */
    private static RecyclerView page(Activity chat, int index) {
        ViewPager pager = chat.findViewById(R.id.viewPager);
        // Any index other than 0 is treated as the messages tab by the lookup below.
        pager.setCurrentItem(index);
        // The switch is settled before the lookup so the page's list is attached when findViewById
        // runs.
        idle();
        return chat.findViewById(index == 0 ? R.id.recycler_view_friend : R.id.recycler_conversations);
    }

    @Test
    public void chatHomeListsFriendsByLetterAndTheConversations() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject friend = seed.user("13800000002");
        JSONObject other = seed.user("13800000003");
        JSONObject followedOnly = seed.user("13800000004");
        seed.follow(me, friend);
        seed.follow(friend, me);
        seed.follow(me, other);
        seed.follow(other, me);
        seed.follow(me, followedOnly);
        // Gives other the nickname Anna as seen by me; the list rows, sort order and conversation
        // titles below are checked against this name rather than the user name.
        seed.call("imUserFollower/updateFriendNickname", me, new JSONObject().fluentPut("friendUserId", other.getLong("id"))
                .fluentPut("nickName", "Anna"));
        signedIn(me);
        // Inserted only after signedIn, so the conversations belong to me; each has the friend as
        // sender, and the message text is how each row is found later.
        RongIM.getInstance().insertMessage(PRIVATE, friend.getString("id"), friend.getString("id"), TextMessage.obtain("hello from before"), null);
        RongIM.getInstance().insertMessage(PRIVATE, other.getString("id"), other.getString("id"), TextMessage.obtain("see you"), null);

        // The friend list answers 2000 late, so the messages tab and the first conversation appear
        // before the app knows any names, which is the case the comment below checks.
        server.delay("imUserFollower/selectFriendList", 2000);
        Activity chat = chatHome(launchToHome());
        // The chat home opens on the messages tab, index 1, not on friends.
        assertEquals("opens on messages", 1, ((ViewPager) chat.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView conversations = page(chat, 1);
        // on the first opening the kit knows nobody: once the friends are stored, the rows and an
        // open conversation's title show their names
        click(row(conversations, "see you"));
        // The conversation's content view is kept so its title can be checked again once the
        // friends have arrived.
        View conversation = followNext(2000).findViewById(android.R.id.content);
        // Up to 5000 for both rows to pick up names: the user name for the plain friend, the
        // nickname for the nicknamed one.
        assertTrue(waitFor(() -> texts(row(conversations, "hello from before")).contains(friend.getString("userName"))
                && texts(row(conversations, "see you")).contains("Anna"), 5000));
        assertTrue(texts(conversation).contains("Anna"));

        RecyclerView friends = page(chat, 0);
        assertTrue(row(friends, friend.getString("userName")) != null);
        // The nicknamed friend must appear before the other friend in the list's texts, so the
        // sort uses the nickname.
        assertTrue(texts(friends).indexOf("Anna") < texts(friends).indexOf(friend.getString("userName")));
        assertTrue(!texts(friends).contains(followedOnly.getString("userName")));
        SideBar sideBar = chat.findViewById(R.id.sidebar);
        assertEquals(View.VISIBLE, sideBar.getVisibility());

        // the cache answers when the server is gone
        server.stop();
        // Finishing the chat home means the next chatHome builds a new one, which must fill both
        // tabs with the server stopped.
        chat.finish();
        Activity again = chatHome(launchToHome());
        assertTrue(row(page(again, 0), "Anna") != null);
        // a conversation the kit has no name for shows the friend's, and so does its screen
        View withAnna = row(page(again, 1), "see you");
        assertTrue(texts(withAnna).contains("Anna"));
        click(withAnna);
        assertTrue(texts(followNext(2000).findViewById(android.R.id.content)).contains("Anna"));
    }

    /**
     * Returns the same activity after typing text into its input bar and clicking send, waiting up
     * to 2000 for the text to show in the screen. The bar is taken as the last child of the
     * conversation's root view, with the EditText as its first child and the Button as its second,
     * so a change in the kit's layout order breaks these casts.
     */
    private Activity send(Activity conversation, String text) {
        assertTrue(conversation instanceof ConversationActivity);
        ViewGroup root = (ViewGroup) ((ViewGroup) conversation.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup bar = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        ((EditText) bar.getChildAt(0)).setText(text);
        click((Button) bar.getChildAt(1));
        assertTrue(waitFor(() -> texts(root).contains(text), 2000));
        return conversation;
    }

    @Test
    public void privateChatFromChatHomeProfileAndMoment() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject friend = seed.user("13800000002");
        seed.follow(me, friend);
        seed.follow(friend, me);
        // The friend's moment gives the home feed a card whose face, long pressed, is the third
        // way into the conversation.
        seed.moment(friend, "friend moment", "f.png");
        signedIn(me);
        Activity home = launchToHome();

        // chat home, friend, his profile, send a message
        Activity chat = chatHome(home);
        click(row(page(chat, 0), friend.getString("userName")).findViewById(R.id.ll_friend_item));
        Activity profile = followNext(2000);
        // Up to 5000 for the send-message entry, which the profile shows only once it has loaded.
        assertTrue(waitFor(() -> profile.findViewById(R.id.tv_send_message).getVisibility() == View.VISIBLE, 5000));
        click(profile.findViewById(R.id.tv_send_message));
        Activity conversation = send(followNext(2000), "hi there");
        java.util.List<io.rong.imlib.model.Message> sent = RongIM.getInstance().getHistoryMessages(PRIVATE, friend.getString("id"));
        // The newest message in the history with this friend must carry my id as sender.
        assertEquals("sent as me, not as the profile's user", me.getString("id"), sent.get(sent.size() - 1).getSenderUserId());
        // Finishing both screens leaves the chat home on top again, whose messages tab must now
        // hold the new conversation.
        conversation.finish();
        profile.finish();
        assertTrue("in the messages tab", row(page(chat, 1), "hi there") != null);

        // the conversation again from the messages tab, then from the moment's face (long press)
        click(row(page(chat, 1), "hi there"));
        // Sends a second message in the conversation reopened from the messages tab; the first
        // message has to be shown there too.
        assertTrue(texts(send(followNext(2000), "second").findViewById(android.R.id.content)).contains("hi there"));
        // The home activity stays alive under the chat screens, so its feed is still searched for
        // the friend's card.
        View card = row(home.findViewById(R.id.recyclerView), "friend moment");
        card.findViewById(R.id.userface).performLongClick();
        idle();
        // The long press leads to the same conversation, which shows the second message.
        assertTrue(texts(followNext(2000).findViewById(android.R.id.content)).contains("second"));
    }
}
