/*
 * Covers the ShareBoardDialog that a moment's share and more buttons open in the home feed. Each
 * test first seeds users, follows and moments through Seed and then signs in and launches home, so
 * the feed already holds them. It then taps through the board and its follow-up dialogs or screens
 * and checks the result. Results are checked on screen and in toasts, and on the server through
 * feed queries and the share and report records ApiServer keeps, as well as in the RongIM message
 * history for a one-friend share.
 */
package com.example.android.lschatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.example.android.lschatting.dialog.ShareBoardDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The moment's share and more menu in the following feed, from a signed-in start.
 */
public class ShareMenuTest extends AppFlowBase {

    /** The feed row showing the text, once it is laid out. */
    private View row(Activity home, String text) {
        // Looks the row up in the home feed's recyclerView through the RecyclerView overload.
        return row((RecyclerView) home.findViewById(R.id.recyclerView), text);
    }

    /** Opens the moment's menu with the given button of its row (share or more). */
    private Dialog menu(Activity home, String text, int button) {
        // Both the share and the more button must open a ShareBoardDialog; the caller picks its
        // entries by id.
        click(row(home, text).findViewById(button));
        Dialog board = latestDialog();
        assertTrue(board instanceof ShareBoardDialog);
        return board;
    }

    @Test
    public void shareToAPlatformAndCopyTheLink() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject friend = seed.user("13800000002");
        // Following the friend is what puts the friend's moment into my following feed.
        seed.follow(me, friend);
        long id = seed.moment(friend, "shared moment", "a.png").getLongValue("aloneMomentsId");
        signedIn(me);
        Activity home = launchToHome();

        Dialog board = menu(home, "shared moment", R.id.share);
        click(board.findViewById(R.id.tv_share_wechat));
        // The share fails with a toast, and the board must close anyway.
        assertTrue("the platform app is missing", waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(board.isShowing());

        board = menu(home, "shared moment", R.id.more);
        click(board.findViewById(R.id.tv_share_copy_links));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with the moment's id as the momentsId query value.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("momentsId=" + id));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The board is cancelled so the next menu opens a new dialog.
        click(board.findViewById(R.id.tv_cancel));

        // deleted by its author meanwhile: the share stops there
        seed.call("moments/deleteAloneMoments", friend, new JSONObject().fluentPut("momentsId", id));
        Dialog again = menu(home, "shared moment", R.id.share);
        click(again.findViewById(R.id.tv_share_qq));
        // A share of a deleted moment stops with a toast, closes the board, leaves no loading
        // dialog and drops the row from the feed.
        assertTrue(waitFor(() -> "动态已经被删除!".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(again.isShowing());
        assertTrue("no spinner left", latestDialog() == null);
        assertFalse("gone from the feed", texts(home.findViewById(R.id.recyclerView)).contains("shared moment"));
    }

    @Test
    public void shareAMomentToOneFriendAndToSeveral() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject ann = seed.user("13800000002");
        JSONObject bob = seed.user("13800000003");
        // Mutual follows with both users give the friend picker exactly two rows.
        for (JSONObject friend : new JSONObject[]{ann, bob}) {
            seed.follow(me, friend);
            seed.follow(friend, me);
        }
        seed.moment(ann, "moment for friends", "a.png");
        signedIn(me);
        Activity home = launchToHome();

        click(menu(home, "moment for friends", R.id.share).findViewById(R.id.tv_share_friend));
        Activity pick = followNext(2000);
        RecyclerView friends = pick.findViewById(R.id.recycle_view);
        assertTrue(waitFor(() -> friends.getChildCount() == 2, 5000));
        View bobRow = rowOf(friends, bob.getString("userName"));
        // One tap on a row sends right away and closes the picker; bob's private history then
        // holds a single moment-share message carrying the moment's text.
        click(bobRow.findViewById(R.id.ll_friend_item));
        assertTrue(pick.isFinishing());
        java.util.List<io.rong.imlib.model.Message> sent = io.rong.imkit.RongIM.getInstance()
                .getHistoryMessages(io.rong.imlib.model.Conversation.ConversationType.PRIVATE, bob.getString("id"));
        assertEquals(1, sent.size());
        assertEquals("moment for friends", ((com.example.android.lschatting.chat.provider.bean.LTMomentShareMesageTypeIdentifier)
                sent.get(0).getContent()).getTextString());

        click(menu(home, "moment for friends", R.id.share).findViewById(R.id.tv_share_friend));
        Activity several = followNext(2000);
        RecyclerView list = several.findViewById(R.id.recycle_view);
        assertTrue(waitFor(() -> list.getChildCount() == 2, 5000));
        // linear_right is tapped before and after picking both rows, and the second tap must send
        // to both and close the screen.
        click(several.findViewById(R.id.linear_right));
        click(rowOf(list, ann.getString("userName")).findViewById(R.id.ll_friend_item));
        click(rowOf(list, bob.getString("userName")).findViewById(R.id.ll_friend_item));
        click(several.findViewById(R.id.linear_right));
        assertTrue(waitFor(several::isFinishing, 5000));
        // The server records one share for each picked friend.
        assertEquals(1, server.sharedTo(ann.getLongValue("id")).size());
        assertEquals(1, server.sharedTo(bob.getLongValue("id")).size());
        assertFalse("progress closed", latestDialog() != null && latestDialog().isShowing());
    }

    /** The moments of my following feed as the server answers them now. */
    private static String serverFeed(Seed seed, JSONObject me) {
        // Returns the feed as one JSON string, up to 50 moments, so the checks are plain substring
        // tests on the text.
        return seed.call("moments/getAllMoments", me, new JSONObject().fluentPut("size", 50)).getJSONArray("data").toJSONString();
    }

    @Test
    public void deleteMyOwnMomentAfterConfirming() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        seed.moment(me, "kept moment", "k.png");
        seed.moment(me, "moment to delete", "d.png");
        signedIn(me);
        Activity home = launchToHome();

        Dialog board = menu(home, "moment to delete", R.id.more);
        // The report entry is hidden on a menu for my own moment.
        assertEquals(View.GONE, board.findViewById(R.id.tv_share_report).getVisibility());
        click(board.findViewById(R.id.tv_share_delete));
        Dialog confirm = latestDialog();
        assertTrue(confirm instanceof com.example.android.lschatting.dialog.DeleteDynamicDialog);
        click(confirm.findViewById(R.id.tv_sure));
        // The row goes at once, while the server delete is awaited separately.
        assertFalse(texts(home.findViewById(R.id.recyclerView)).contains("moment to delete"));
        assertTrue("deleted on the server", waitFor(() -> !serverFeed(seed, me).contains("moment to delete"), 5000));
        assertTrue(serverFeed(seed, me).contains("kept moment"));

        // and from its detail, which closes: the feed reloads without it, and the detail's result puts it back nowhere
        click(row(home, "kept moment").findViewById(R.id.comment));
        Activity detail = followNext(2000);
        click(detail.findViewById(R.id.more));
        click(latestDialog().findViewById(R.id.tv_share_delete));
        click(latestDialog().findViewById(R.id.tv_sure));
        assertTrue(waitFor(() -> detail.isFinishing() && !texts(home.findViewById(R.id.recyclerView)).contains("kept moment"), 5000));
        // The detail's result is delivered to home by hand to show that handling it does not bring
        // the deleted moment back.
        org.robolectric.Shadows.shadowOf(home).receiveResult(detail.getIntent(),
                org.robolectric.Shadows.shadowOf(detail).getResultCode(), org.robolectric.Shadows.shadowOf(detail).getResultIntent());
        assertFalse(texts(home.findViewById(R.id.recyclerView)).contains("kept moment"));
        assertFalse(serverFeed(seed, me).contains("kept moment"));
    }

    /** From the menu of the moment, shield (moment or author, the row of the shield choice) and confirm. */
    private void shield(Activity home, String text, int choice) {
        click(menu(home, text, R.id.more).findViewById(R.id.tv_share_shield));
        click(latestDialog().findViewById(choice));
        Dialog confirm = latestDialog();
        assertTrue(confirm instanceof com.example.android.lschatting.dialog.ConfirmDialog);
        click(confirm.findViewById(R.id.tv_sure));
    }

    @Test
    public void shieldAMomentAndItsAuthor() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject ann = seed.user("13800000002");
        JSONObject bob = seed.user("13800000003");
        seed.follow(me, ann);
        seed.follow(me, bob);
        seed.moment(ann, "ann first", "a1.png");
        seed.moment(ann, "ann older", "a3.png");
        seed.moment(bob, "bob moment", "b.png");
        seed.moment(ann, "ann second", "a2.png");
        signedIn(me);
        Activity home = launchToHome();

        shield(home, "ann second", R.id.tv_shield_first);
        assertTrue(waitFor(() -> !serverFeed(seed, me).contains("ann second"), 5000));
        assertTrue(waitFor(() -> !texts(home.findViewById(R.id.recyclerView)).contains("ann second"), 5000));
        // Shielding one moment leaves the same author's other moments in the feed.
        assertTrue(serverFeed(seed, me).contains("ann first"));

        shield(home, "bob moment", R.id.tv_shield_second);
        assertTrue(waitFor(() -> !serverFeed(seed, me).contains("bob moment"), 5000));
        assertTrue(waitFor(() -> !texts(home.findViewById(R.id.recyclerView)).contains("bob moment"), 5000));
        assertTrue(texts(home.findViewById(R.id.recyclerView)).contains("ann first"));
        // A moment posted after its author was shielded never reaches my feed.
        seed.moment(bob, "bob again", "b2.png");
        assertFalse(serverFeed(seed, me).contains("bob again"));
    }

    @Test
    public void reportAMoment() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject friend = seed.user("13800000002");
        seed.follow(me, friend);
        long id = seed.moment(friend, "bad moment", "a.png").getLongValue("aloneMomentsId");
        signedIn(me);
        Activity home = launchToHome();

        // Report is reached here from the share button's board, since it is not my own moment.
        click(menu(home, "bad moment", R.id.share).findViewById(R.id.tv_share_report));
        Dialog reasons = latestDialog();
        assertTrue(reasons instanceof com.example.android.lschatting.dialog.ReportDialog);
        android.widget.TextView reason = (android.widget.TextView)
                ((android.view.ViewGroup) reasons.findViewById(R.id.ll_report_items)).getChildAt(0);
        click(reason);
        assertTrue("answer shows", waitFor(() -> latestDialog() instanceof com.example.android.lschatting.dialog.ReportAnswerDialog, 5000));
        // The server keeps exactly one report, linking the moment, its author as target and me as
        // sender.
        assertEquals(1, server.reports().size());
        JSONObject report = server.reports().get(0);
        assertEquals(id, report.getLongValue("momentId"));
        assertEquals(friend.getLongValue("id"), report.getLongValue("toUserId"));
        assertEquals(me.getLongValue("id"), report.getLongValue("fromUserId"));
        assertEquals(reason.getText().toString(), report.getString("content"));
    }

    /**
     * Searches only the rows laid out now and returns the first whose texts contain the given
     * text; it fails the test if none does.
     */
    private static View rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }
}
