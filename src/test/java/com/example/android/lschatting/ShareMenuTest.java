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
        RecyclerView list = home.findViewById(R.id.recyclerView);
        final View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        }, 8000);
        return found[0];
    }

    /** Opens the moment's menu with the given button of its row (share or more). */
    private Dialog menu(Activity home, String text, int button) {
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
        seed.follow(me, friend);
        long id = seed.moment(friend, "shared moment", "a.png").getLongValue("aloneMomentsId");
        signedIn(me);
        Activity home = launchToHome();

        Dialog board = menu(home, "shared moment", R.id.share);
        click(board.findViewById(R.id.tv_share_wechat));
        assertTrue("the platform app is missing", waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(board.isShowing());

        board = menu(home, "shared moment", R.id.more);
        click(board.findViewById(R.id.tv_share_copy_links));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("momentsId=" + id));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAMomentToOneFriendAndToSeveral() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject ann = seed.user("13800000002");
        JSONObject bob = seed.user("13800000003");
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
        click(several.findViewById(R.id.linear_right));
        click(rowOf(list, ann.getString("userName")).findViewById(R.id.ll_friend_item));
        click(rowOf(list, bob.getString("userName")).findViewById(R.id.ll_friend_item));
        click(several.findViewById(R.id.linear_right));
        assertTrue(waitFor(several::isFinishing, 5000));
        assertEquals(1, server.sharedTo(ann.getLongValue("id")).size());
        assertEquals(1, server.sharedTo(bob.getLongValue("id")).size());
        assertFalse("progress closed", latestDialog() != null && latestDialog().isShowing());
    }

    private static View rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }
}
