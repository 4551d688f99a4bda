/*
 * Drives the notice screens end to end: each test seeds users, moments, comments and follows
 * through the server's API, signs one user in and clicks from home into the screens. It then
 * checks both what they show and the notice records read back through the same API. In these tests
 * type 2 notices with content "0", "4" and "5" are the likes, comments and replies, in tabs 0, 1
 * and 2, and type 1 holds follow notices. A status of "1" is unread and "0" read.
 */
package com.example.android.lschatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.android.lschatting.chat.InteractiveNewsActivity;
import com.example.android.lschatting.chat.fragment.ReplyFragment;
import com.example.android.lschatting.chat.notice.ChatNoticeActivity;
import com.example.android.lschatting.home.HomeActivity;
import com.example.android.lschatting.home.NotifyDetailActivity;
import com.example.android.lschatting.home.follow.followdetail.FollowDetailActivity;
import com.example.android.lschatting.home.push.MipushActivity;
import com.example.android.lschatting.user.PersonalCenterActivity;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Interaction notices, chat notices and push clicks, from a signed-in start.
 */
public class NoticesTest extends AppFlowBase {

    /**
     * Reads page 1, up to 50 rows, of the user's notices filtered by type and content and returns
     * the data array; the chat test passes a null content.
     */
    private JSONArray notices(Seed seed, JSONObject user, int type, String content) {
        return seed.call("imUserNotice/selectNoticeList", user, new JSONObject().fluentPut("page", 1).fluentPut("pageSize", 50)
                .fluentPut("type", type).fluentPut("content", content)).getJSONArray("data");
    }

    private Activity messagesTab(Activity home) {
        click(home.findViewById(R.id.rl_chat_message));
        return followNext(2000);
    }

    /**
     * Takes the fragment at the tab's index, so the manager's fragments must be in tab order; tab
     * 0 uses the likes list id and every other tab the comment list id, which the comments and
     * replies tabs share.
     */
    private static View list(FragmentActivity activity, int tab) {
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(tab);
        return fragment.getView().findViewById(tab == 0 ? R.id.recyclerView_likes : R.id.recyclerView_comment);
    }

    @Test
    public void likesCommentsAndRepliesShowOpenReplyClearAndReadAll() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject other = seed.user("13800000002");
        long moment = seed.moment(me, "my moment", "m.png").getLongValue("aloneMomentsId");
        seed.call("moments/updateMomentAgreeNum", other, new JSONObject().fluentPut("momentsId", moment).fluentPut("type", true));
        seed.call("leafComments/sendComments", other, new JSONObject().fluentPut("aloneMomentsId", moment).fluentPut("commentInfo", "nice one"));
        long mine = seed.call("leafComments/sendComments", me, new JSONObject().fluentPut("aloneMomentsId", moment)
                .fluentPut("commentInfo", "thanks")).getJSONObject("data").getLongValue("commentId");
        seed.call("leafComments/sendComments", other, new JSONObject().fluentPut("aloneMomentsId", moment)
                .fluentPut("commentInfo", "you are welcome").fluentPut("commentId", mine));
        signedIn(me);
        Activity home = launchToHome();
        assertTrue("unread on the chat entry", waitFor(() -> ((com.example.android.lschatting.frame.view.bgview.BGABadgeTextView)
                home.findViewById(R.id.bbg_tv_message_num)).isShowBadge(), 5000));

        Activity chat = messagesTab(home);
        // The count of 3 is the like, the comment and the reply seeded above.
        assertTrue(waitFor(() -> "3".equals(((android.widget.TextView) chat.findViewById(R.id.tv_interactive_num)).getText().toString()), 5000));
        click(chat.findViewById(R.id.rl_interactive));
        FragmentActivity news = (FragmentActivity) followNext(2000);
        assertTrue(news instanceof InteractiveNewsActivity);
        SlidingTabLayout tabs = news.findViewById(R.id.tablayout);
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, tabs.getMsgView(i).getVisibility());
        }
        RecyclerView likes = (RecyclerView) list(news, 0);
        assertTrue(row(likes, "赞了你的动态") != null);
        // Showing the likes tab first marks only likes read: they go to "0" while replies keep "1"
        // until their own tab is shown.
        assertTrue("read once shown", waitFor(() -> tabs.getMsgView(0).getVisibility() == View.GONE, 5000));
        assertEquals("0", notices(seed, me, 2, "0").getJSONObject(0).getString("status"));
        assertEquals("replies wait for their tab", "1", notices(seed, me, 2, "5").getJSONObject(0).getString("status"));
        assertTrue(row((RecyclerView) list(news, 1), "nice one") != null);
        assertTrue(row((RecyclerView) list(news, 2), "you are welcome") != null);

        // a comment notice opens its moment, where a comment is replied to
        click(row((RecyclerView) list(news, 1), "nice one"));
        Activity detail = followNext(2000);
        assertTrue(detail instanceof FollowDetailActivity);
        RecyclerView comments = detail.findViewById(R.id.comments);
        assertTrue(waitFor(() -> texts(detail.getWindow().getDecorView()).contains("my moment"), 5000));
        View comment = row(comments, "nice one");
        android.widget.TextView text = comment.findViewById(R.id.content);
        android.text.Spanned spanned = (android.text.Spanned) text.getText();
        // The comment's text holds several clickable spans; the loop keeps whichever starts
        // latest, and that one is clicked to open the reply box.
        android.text.style.ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class);
        android.text.style.ClickableSpan onComment = spans[0];
        for (android.text.style.ClickableSpan span : spans) {
            if (spanned.getSpanStart(span) > spanned.getSpanStart(onComment)) onComment = span;
        }
        onComment.onClick(text);
        idle();
        AlertDialog box = (AlertDialog) latestDialog();
        findEdit(box.getWindow().getDecorView()).setText("glad you like it");
        click(box.getButton(DialogInterface.BUTTON_POSITIVE));
        // The reply is addressed to the other user, the author of the replied comment.
        assertTrue("the author is told of the reply", waitFor(() -> notices(seed, other, 2, "5").size() == 1, 5000));
        detail.finish();

        // replies tab: read all, then clear all
        tabs.getChildAt(2).performClick();
        idle();
        click(news.findViewById(R.id.more));
        // The menu is a PopupWindow, not a dialog, so it is found through the application shadow's
        // latest popup.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(menu.getContentView().findViewById(R.id.readAll));
        assertTrue(waitFor(() -> tabs.getMsgView(2).getVisibility() == View.GONE, 5000));
        click(news.findViewById(R.id.more));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.clearAll));
        assertTrue(waitFor(() -> notices(seed, me, 2, "5").isEmpty(), 5000));
        assertEquals(0, countRows((RecyclerView) list(news, 2)));
        // Clearing removes replies only: one like plus one comment still make 2.
        assertEquals("likes and comments stay", 2, notices(seed, me, 2, "0").size() + notices(seed, me, 2, "4").size());
    }

    /**
     * Counts the adapter's data rather than laid-out children, so off-screen rows count too; the
     * adapter must be a BaseQuickAdapter or the cast throws.
     */
    private static int countRows(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * Depth-first search for the first EditText, the view itself included; null when there is
     * none.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void chatNoticesListFollowersAndMarkRead() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject fan = seed.user("13800000002");
        // One follow gives me one chat notice, hence the "1" awaited below.
        seed.follow(fan, me);
        signedIn(me);
        Activity chat = messagesTab(launchToHome());
        assertTrue(waitFor(() -> "1".equals(((android.widget.TextView) chat.findViewById(R.id.tv_notice_num)).getText().toString()), 5000));
        click(chat.findViewById(R.id.rl_chat_notice));
        Activity notices = followNext(2000);
        assertTrue(notices instanceof ChatNoticeActivity);
        View row = row(notices.findViewById(R.id.recycler_notices), fan.getString("userName"));
        assertTrue(texts(row).contains("开始关注了你"));
        com.example.android.lschatting.frame.view.bgview.BGABadgeTextView badge = row.findViewById(R.id.bbg_tv_notice);
        // Draws the row's badge onto a recording canvas and takes its first circle; the check
        // needs the dot's left edge at or past 0 and its bottom within the view's height.
        android.graphics.Canvas canvas = new android.graphics.Canvas();
        badge.draw(canvas);
        org.robolectric.shadows.ShadowCanvas.CirclePaintHistoryEvent dot = shadowOf(canvas).getDrawnCircle(0);
        assertTrue("the unread dot fits its view", dot.centerX >= dot.radius && dot.centerY + dot.radius <= badge.getHeight());
        assertTrue(waitFor(() -> texts(notices.findViewById(R.id.tv_message_num)).contains("1条未读"), 2000));
        // The right-hand button marks chat notices read, which both the "0条未读" count and the
        // server's status "0" confirm.
        click(notices.findViewById(R.id.linear_right));
        assertTrue(waitFor(() -> texts(notices.findViewById(R.id.tv_message_num)).contains("0条未读"), 5000));
        assertEquals("0", notices(seed, me, 1, null).getJSONObject(0).getString("status"));
        click(row.findViewById(R.id.tv_name));
        Intent profile = nextStarted();
        assertEquals(PersonalCenterActivity.class.getName(), profile.getComponent().getClassName());
    }

    @Test
    public void pushClickOpensTheScreenItsMessageNames() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject other = seed.user("13800000002");
        long moment = seed.moment(me, "my moment", "m.png").getLongValue("aloneMomentsId");
        seed.call("leafComments/sendComments", other, new JSONObject().fluentPut("aloneMomentsId", moment).fluentPut("commentInfo", "pushed comment"));
        signedIn(me);
        launchToHome();

        // A push click arrives as MipushActivity with a JSON body whose extra.notice picks the
        // screen: "4" leads here to NotifyDetailActivity, "7" below to ChatNoticeActivity.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MipushActivity.class)
                .putExtra("body", "{\"extra\":{\"notice\":\"4\"}}");
        Activity click = start(push);
        // The order of the two nextStarted calls matters: the first yields the detail screen, the
        // second home, which the detail is expected to sit above.
        Intent next = nextStarted();
        assertEquals("above home", HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(NotifyDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(click.isFinishing());
        Activity detail = start(next);
        assertTrue(texts(detail.findViewById(R.id.tv_title)).contains("评论"));
        assertTrue(row(detail.findViewById(R.id.recyclerView_comment), "pushed comment") != null);

        start(new Intent(RuntimeEnvironment.getApplication(), MipushActivity.class).putExtra("body", "{\"extra\":{\"notice\":\"7\"}}"));
        assertEquals(ChatNoticeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
