/*
 * Covers the profile screens from a signed-in start: each test seeds data through the server's
 * API, signs in, reaches the screen by clicks and checks the views together with the server's
 * records. The home field keeps the home activity so myProfile and feedRow can reuse it within one
 * test, and feedRow needs it set first. The static picture path is shared with the Album provider,
 * which serves it as the device's only image once pictureOnDevice has run. Calls a web page would
 * make on its bridge go through fromPage, which runs them off the main thread and then lets the
 * main looper catch up.
 */
package com.example.android.lschatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.hubert.guide.core.GuideLayout;
import com.example.android.lschatting.user.MyPersonalCenterActivity;
import com.example.android.lschatting.user.webjs.JsJavaBridge;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;

/**
 * Profiles from a signed-in start: one's own, another user's, a user's moments, the punch-clock
 * page, the home screen's activity page and the invitation code.
 */
public class ProfileTest extends AppFlowBase {

    /**
     * Null at the start of each test, since JUnit makes a new instance per test method; set by
     * myProfile on first use or directly by a test.
     */
    private Activity home;

    private Activity myProfile() {
        if (home == null) {
            home = launchToHome();
        }
        // Drains intents started before this point, so the intent followed next is the one this
        // click starts.
        while (nextStarted() != null) {
            // screens started before this one
        }
        click(home.findViewById(R.id.rl_user_header));
        return followNext(2000);
    }

    /**
     * Short class names are relative to the app package, as in ".user.set.SetActivity"; null when
     * nothing was started.
     */
    private static String startedClass() {
        Intent next = nextStarted();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    @Test
    public void myProfileShowsHeaderAndPagedGridAndLinks() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject fan = seed.user("13800000002");
        seed.follow(fan, me);
        // Twenty moments: the grid's first page shows 18 and loading more brings the last 2.
        for (int i = 1; i <= 20; i++) {
            seed.moment(me, "mine " + i, "m" + i + ".png");
        }
        signedIn(me);
        // The name changes on the server after sign-in, so "Server Name" in the header proves it
        // was loaded from the server, not from the sign-in data.
        seed.call("imUser/updateUserInfo", me, new JSONObject().fluentPut("userName", "Server Name"));

        Activity profile = myProfile();
        assertTrue(profile instanceof MyPersonalCenterActivity);
        assertTrue("header from the server", waitFor(() -> text(profile, R.id.tv_user_name).equals("Server Name"), 5000));
        // The right counter is the one fan seeded above.
        assertEquals("1", text(profile, R.id.tv_right_num));
        RecyclerView grid = profile.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 18, 5000));
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) profile.findViewById(R.id.refreshLayout)).autoLoadMore();
        assertTrue("second page", waitFor(() -> grid.getAdapter().getItemCount() == 20, 5000));
        idle();
        // Once the looper is idle all 20 cells are laid out as children, not only counted by the
        // adapter.
        assertEquals(20, grid.getChildCount());

        click(profile.findViewById(R.id.ll_left));
        assertEquals(".chat.followfans.FollowActivity", startedClass());
        click(profile.findViewById(R.id.ll_right));
        Intent fans = nextStarted();
        assertEquals(".chat.followfans.FansActivity", fans.getComponent().getShortClassName());
        // On my own profile the fans screen opens for my id.
        assertEquals(me.getString("id"), fans.getStringExtra("visitorId"));
        click(profile.findViewById(R.id.iv_set));
        assertEquals(".user.set.SetActivity", startedClass());
        click(profile.findViewById(R.id.tv_personal_data));
        assertEquals(".user.EditPersonalDetailActivity", startedClass());
    }

    /** A picture of the colour in the device's album (MediaStore) at a real file. */
    private static void pictureOnDevice(int colour) throws Exception {
        // Writes a 40 by 30 PNG filled with the colour into the app's external files dir, points
        // picture at it, then registers Album under the authority "media" so MediaStore queries
        // reach it.
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "photo.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        picture = file.getPath();
        Robolectric.buildContentProvider(Album.class).create("media");
    }

    /**
     * Static because Robolectric creates the provider instance, which has no reference to the
     * test.
     */
    private static String picture;

    /** The device's media store, holding the one picture. */
    public static class Album extends android.content.ContentProvider {
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // Offers the columns an image picker reads; a uri whose path contains "images" gets
            // the one row for picture, any other uri an empty cursor.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{"_data", "mime_type", "width", "height", "date_added"});
            if (uri.getPath().contains("images")) {
                cursor.addRow(new Object[]{picture, "image/png", 40, 30, 1L});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /** Tapping my avatar: whether the big one comes to show the picture's colour (JPEG-near). */
    private static boolean bigAvatarShows(Activity profile, int colour) {
        click(profile.findViewById(R.id.iv_user_header));
        android.widget.ImageView big = latestDialog().findViewById(R.id.iv_portrait);
        // Compares only the low (blue) byte of the colour with the pixel at (10,10), within 24 for
        // JPEG loss; green 0xff33aa33 has 0x33 (51) and blue 0xff3333cc has 0xcc (204), 153 apart,
        // so a stale green picture fails the check for blue.
        boolean shown = waitFor(() -> big.getDrawable() instanceof android.graphics.drawable.BitmapDrawable && Math.abs((colour & 0xff)
                - (((android.graphics.drawable.BitmapDrawable) big.getDrawable()).getBitmap().getPixel(10, 10) & 0xff)) < 24, 5000);
        click(big);
        return shown;
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void changeMyAvatarFromTheDeviceAndTheOneTimeGuide() throws Exception {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        signedIn(me);
        Activity profile = myProfile();

        // the guide over the punch-clock button, once: its tap opens the punch-clock page
        ViewGroup decor = (ViewGroup) profile.getWindow().getDecorView();
        // The guide is the decor view's last child, over the activity's content.
        GuideLayout guide = (GuideLayout) decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(texts(guide).contains("立即领取15经验"));
        click(guide.getChildAt(0));
        Intent punch = nextStarted();
        assertEquals(".user.PunckClockWebActivity", punch.getComponent().getShortClassName());
        assertTrue(punch.getStringExtra("load_url").endsWith("userid=" + me.getString("id")));
        // Tapping it also takes the guide out of the view tree.
        assertNull(guide.getParent());

        // green, then blue at the same address
        for (int colour : new int[]{0xff33aa33, 0xff3333cc}) {
            pictureOnDevice(colour);
            // Expects exactly one more upload than the server counted before this round.
            int uploads = server.calls("leafMomentsFile/uploadPortrait") + 1;
            click(profile.findViewById(R.id.iv_user_header));
            click(latestDialog().findViewById(R.id.tv_change_portrait));
            Activity album = followNext(2000);
            RecyclerView grid = album.findViewById(R.id.recyclerView);
            assertTrue(waitFor(() -> grid.getChildCount() == 1, 5000));
            click(grid.getChildAt(0));
            // The crop screen is started for a result, so the test starts it itself and hands its
            // result back to the album screen, which then finishes.
            Intent cropRequest = shadowOf(album).getNextStartedActivityForResult().intent;
            Activity crop = start(cropRequest);
            click(viewWithText(crop, "完成"));
            shadowOf(album).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
            assertTrue(album.isFinishing());
            // Waits for both the upload count and the portrait address on the server record, which
            // ends with portrait/ and the user's id.
            assertTrue("avatar uploaded", waitFor(() -> server.calls("leafMomentsFile/uploadPortrait") == uploads
                    && seed.call("imUser/modifyImUser", me, new JSONObject())
                    .getJSONObject("data").getString("portrait").endsWith("portrait/" + me.getString("id") + ".jpg"), 5000));
            assertTrue("the header shows it", waitFor(() -> ApplicationData.getInstance().getUserInfoBean().getPortrait()
                    .endsWith("portrait/" + me.getString("id") + ".jpg"), 5000));
            assertTrue("the big avatar shows it", bigAvatarShows(profile, colour));
        }

        // the guide shows only once
        profile.finish();
        // On a second visit the decor's last child is no longer a GuideLayout.
        Activity again = myProfile();
        ViewGroup decor2 = (ViewGroup) again.getWindow().getDecorView();
        assertFalse(decor2.getChildAt(decor2.getChildCount() - 1) instanceof GuideLayout);
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case;
     * found.get(0) throws when nothing matches.
     */
    private static View viewWithText(Activity a, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * Reads whether a follows b from the isFollow flag of a's modifyImUser call aimed at b.
     */
    private boolean follows(Seed seed, JSONObject a, JSONObject b) {
        return seed.call("imUser/modifyImUser", a, new JSONObject().fluentPut("targetUserId", b.getString("id")))
                .getJSONObject("data").getBooleanValue("isFollow");
    }

    /** The feed row showing the text, once it is laid out. */
    private View feedRow(String text) {
        // Reads from the home field, so home must have been launched first.
        return row((RecyclerView) home.findViewById(R.id.recyclerView), text);
    }

    @Test
    public void anotherUsersProfileFollowRemarkMessageFansAndBlock() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject friend = seed.user("13800000002");
        // Follows in both directions are seeded, so the profile opens with the send-message button
        // shown.
        seed.follow(me, friend);
        seed.follow(friend, me);
        seed.moment(friend, "friend moment", "f.png");
        signedIn(me);
        home = launchToHome();

        click(feedRow("friend moment").findViewById(R.id.userface));
        Activity profile = followNext(2000);
        assertTrue(profile instanceof com.example.android.lschatting.user.PersonalCenterActivity);
        assertTrue(waitFor(() -> text(profile, R.id.tv_user_name).equals(friend.getString("userName")), 5000));
        android.widget.ImageView pencil = profile.findViewById(R.id.im_renickname);
        assertTrue("the remark pencil", pencil.isShown());
        FollowFeedTest.shapeWithAWord(pencil.getDrawable());
        RecyclerView grid = profile.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 1, 5000));
        View send = profile.findViewById(R.id.tv_send_message);
        assertEquals("friends can message", View.VISIBLE, send.getVisibility());
        click(send);

        // unfollow, then follow again
        click(profile.findViewById(R.id.tv_follow));
        assertTrue(waitFor(() -> !follows(seed, me, friend), 5000));
        assertTrue(waitFor(() -> text(profile, R.id.tv_follow).equals("关注"), 5000));
        // Unfollowing hides the send-message button; following again brings it back.
        assertEquals(View.GONE, send.getVisibility());
        click(profile.findViewById(R.id.tv_follow));
        assertTrue(waitFor(() -> follows(seed, me, friend), 5000));
        assertTrue(waitFor(() -> send.getVisibility() == View.VISIBLE, 5000));

        // their fans
        click(profile.findViewById(R.id.ll_left));
        Intent fans = nextStarted();
        assertEquals(".chat.followfans.FansActivity", fans.getComponent().getShortClassName());
        assertEquals(friend.getString("id"), fans.getStringExtra("visitorId"));

        // the remark, from the menu
        click(profile.findViewById(R.id.more));
        click(latestDialog().findViewById(R.id.tv_shield_second));
        // The remark screen is started for a result; its result is handed back by hand after it
        // finishes, and the profile then shows the remark as the name.
        Intent remark = shadowOf(profile).getNextStartedActivityForResult().intent;
        Activity revise = start(remark);
        ((android.widget.EditText) revise.findViewById(R.id.et_group_name)).setText("Buddy");
        click(revise.findViewById(R.id.linear_right));
        assertTrue(waitFor(revise::isFinishing, 5000));
        shadowOf(profile).receiveResult(remark, shadowOf(revise).getResultCode(), shadowOf(revise).getResultIntent());
        assertEquals("Buddy", text(profile, R.id.tv_user_name));

        // block after confirming
        click(profile.findViewById(R.id.more));
        click(latestDialog().findViewById(R.id.tv_shield_first));
        click(latestDialog().findViewById(R.id.tv_sure));
        assertTrue(waitFor(() -> latestDialog() instanceof com.example.android.lschatting.dialog.SuccessTipsDialog, 5000));
        // The server then holds one shield record for me.
        assertEquals(1, seed.call("imUserShield/queryListPageByUserId", me, new JSONObject()).getJSONArray("data").size());
    }

    /**
     * Waits for the moment adapter with at least one laid-out cell, then opens the first cell and
     * returns the screen it starts.
     */
    private Activity momentsFromGrid(Activity profile) {
        RecyclerView grid = profile.findViewById(R.id.recycler_view);
        // the moments, not the loading placeholders shown before them
        assertTrue(waitFor(() -> grid.getAdapter() instanceof com.example.android.lschatting.user.adapter.MyDynamicAdapter
                && grid.getChildCount() > 0, 5000));
        click(grid.getChildAt(0));
        return followNext(2000);
    }

    @Test
    public void aUsersMomentsAsAFeedDeleteMineShieldAnothers() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject friend = seed.user("13800000002");
        seed.follow(me, friend);
        // Three of my moments and one of the friend's; mine is the middle one, deleted second
        // below.
        seed.moment(me, "my first", "0.png");
        long mine = seed.moment(me, "my older", "a.png").getLongValue("aloneMomentsId");
        seed.moment(me, "my newest", "b.png");
        long theirs = seed.moment(friend, "their moment", "c.png").getLongValue("aloneMomentsId");
        signedIn(me);

        Activity moments = momentsFromGrid(myProfile());
        assertTrue(moments instanceof com.example.android.lschatting.user.UserDynamicDetailActivity);
        RecyclerView list = moments.findViewById(R.id.recyclerView);
        // two in a row from the top
        for (String note : new String[]{"my newest", "my older"}) {
            // Each delete moves the rows, so the loop waits for the list's animation to end before
            // looking up the next row.
            assertTrue(waitFor(() -> !list.isAnimating(), 5000));
            click(row(list, note).findViewById(R.id.share));
            click(latestDialog().findViewById(R.id.tv_share_delete));
            click(latestDialog().findViewById(R.id.tv_sure));
        }
        // judgeAloneMomentStatus answers false once the moment is gone.
        assertTrue("deleted on the server", waitFor(() -> !seed.call("moments/judgeAloneMomentStatus", me,
                new JSONObject().fluentPut("momentsId", mine)).getBooleanValue("data"), 5000));
        settle();
        assertTrue(waitFor(() -> !list.isAnimating(), 5000));
        assertFalse(texts(list).contains("my older"));
        // The untouched first moment stays in the list.
        assertTrue(texts(list).contains("my first"));

        moments.finish();
        click(feedRow("their moment").findViewById(R.id.userface));
        Activity theirMoments = momentsFromGrid(followNext(2000));
        RecyclerView theirList = theirMoments.findViewById(R.id.recyclerView);
        click(row(theirList, "their moment").findViewById(R.id.share));
        // Shielding goes through the share sheet, then the shield menu's first choice and its
        // confirmation.
        click(latestDialog().findViewById(R.id.tv_share_shield));
        click(latestDialog().findViewById(R.id.tv_shield_first));
        click(latestDialog().findViewById(R.id.tv_sure));
        assertTrue("shielded on the server", waitFor(() -> seed.call("imMomentShield/queryListPageByUserId", me,
                new JSONObject()).getJSONArray("data").size() == 1, 5000));
        assertTrue(waitFor(() -> !texts(theirList).contains("their moment"), 5000));
        // The one shield record names the friend's moment.
        assertEquals(theirs, seed.call("imMomentShield/queryListPageByUserId", me, new JSONObject())
                .getJSONArray("data").getJSONObject(0).getLongValue("aloneMomentsId"));
    }

    /** Runs a call of the page's script: on another thread, as WebView calls its bridge. */
    private static void fromPage(Runnable call) throws InterruptedException {
        // join waits until the call has returned; idle then runs the main-thread work it posted.
        Thread thread = new Thread(call, "JavaBridge");
        thread.start();
        thread.join();
        idle();
    }

    private static String pageImage() {
        // A 30 by 16 PNG in one colour, as a data URI; NO_WRAP keeps the Base64 free of line
        // breaks that would split the URI.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(30, 16, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff00a1ae);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        return "data:image/png;base64," + android.util.Base64.encodeToString(png.toByteArray(), android.util.Base64.NO_WRAP);
    }

    @Test
    public void punchClockPageWithItsBridge() throws Exception {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        signedIn(me);
        Activity profile = myProfile();
        click(profile.findViewById(R.id.iv_punch_clock));
        Activity page = followNext(2000);
        android.webkit.WebView web = page.findViewById(R.id.web_view);
        // The page loads the server's check-in address with the user's id.
        assertEquals(server.getBaseUrl() + "/daka/chengzhang.php?userid=" + me.getString("id"), shadowOf(web).getLastLoadedUrl());
        // The bridge is registered under the name "android", which is how the test reaches the
        // instance the page would call.
        JsJavaBridge bridge = (JsJavaBridge) shadowOf(web).getJavascriptInterface("android");

        // the page's check-in, then the award it shows
        String award = seed.call("daka/punch", null, new JSONObject().fluentPut("userId", me.getString("id"))).getString("data");
        fromPage(() -> bridge.punckClockSuccess(award));
        assertTrue(latestDialog() instanceof com.example.android.lschatting.dialog.ExperienceAwardDialog);
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("经验+15"));

        // asks for the permissions first, and goes on once they are granted
        fromPage(bridge::JumpToPublishAB);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Grants what was asked, then reports it: new int[n] is all zeros, and 0 is
        // PackageManager.PERMISSION_GRANTED, so every permission reads as granted.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        idle();
        assertEquals(".home.publish.PublishABActivity", startedClass());
        fromPage(bridge::JumpToPublishDynamic);
        assertEquals(".home.publish.TakePhtotoVedioActivity", startedClass());
        // The rule page opens in another punch-clock screen with the given address as load_url.
        fromPage(() -> bridge.JumpToPunchGrowUpRule("打卡规则", server.getBaseUrl() + "/daka/rule.php"));
        Intent rule = nextStarted();
        assertEquals(".user.PunckClockWebActivity", rule.getComponent().getShortClassName());
        assertEquals(server.getBaseUrl() + "/daka/rule.php", rule.getStringExtra("load_url"));

        // share the page's image: into the album, to a platform, to friends
        String image = pageImage();
        fromPage(() -> bridge.shareImage(image));
        click(latestDialog().findViewById(R.id.tv_save_album));
        assertEquals("已保存到相册", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Saving writes exactly one file into the system album directory.
        assertEquals(1, new java.io.File(com.example.android.lschatting.utils.AppPathUtils.getSysAlbumPath()).list().length);
        fromPage(() -> bridge.shareImage(image));
        click(latestDialog().findViewById(R.id.tv_share_wechat));
        idle();
        // The platform share ends with this failure toast.
        assertEquals("分享失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        fromPage(() -> bridge.shareImage(image));
        click(latestDialog().findViewById(R.id.tv_share_friend));
        Intent friends = nextStarted();
        assertEquals(".chat.share.ShareFriendListActivity", friends.getComponent().getShortClassName());
        // The friends list gets the saved picture's path, and that file must hold data.
        assertTrue(new java.io.File(friends.getStringExtra("picPath")).length() > 0);
    }

    @Test
    public void activityPageFromHomeWithItsBridge() throws Exception {
        JSONObject me = new Seed(server).user("13800000001");
        signedIn(me);
        home = launchToHome();
        android.widget.ImageView icon = home.findViewById(R.id.iv_active);
        // The icon counts as loaded once its bitmap's pixel at (20,2) is exactly 0xff8bc34a.
        assertTrue("the activity's icon", waitFor(() -> icon.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(20, 2) == 0xff8bc34a, 5000));
        click(home.findViewById(R.id.rl_activity));
        Activity page = followNext(2000);
        android.webkit.WebView web = page.findViewById(R.id.web_view);
        // The activity page's address carries the user id, activity id 1 and isJoinActive=0.
        String url = server.getBaseUrl() + "/hd/?userId=" + me.getString("id") + "&activeId=1&isJoinActive=0";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        JsJavaBridge bridge = (JsJavaBridge) shadowOf(web).getJavascriptInterface("android");

        // the page's share (its title, text, address and picture) to a platform; the sheet offers no friends
        fromPage(() -> bridge.shareObj(new JSONObject().fluentPut("title", "晒出今日穿搭").fluentPut("content", "晒出你今天的穿搭")
                .fluentPut("url", url).fluentPut("imageUrl", server.getBaseUrl() + "/files/active.png").toJSONString()));
        assertTrue(latestDialog() instanceof com.example.android.lschatting.dialog.ShareWebViewDialog);
        assertEquals(View.GONE, latestDialog().findViewById(R.id.tv_share_friend).getVisibility());
        click(latestDialog().findViewById(R.id.tv_share_qq));
        assertEquals("分享失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // its buttons bring home back on 热门 and on 关注
        android.support.v4.view.ViewPager pager = home.findViewById(R.id.viewPager);
        fromPage(bridge::toHomeHot);
        // Each bridge call starts home again; delivering that intent to the existing home switches
        // its pager, to page 1 for the hot call and 0 for the follow call.
        newIntent(home, nextStarted());
        assertEquals(1, pager.getCurrentItem());
        fromPage(bridge::toHomeFollow);
        newIntent(home, nextStarted());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void invitationCodeMineAndEnteringAFriends() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject friend = seed.user("13800000002");
        // The friend's code is read before sign-in through the share call.
        String friendsCode = seed.call("imUser/share", friend, new JSONObject()).getJSONObject("data").getString("invitationCode");
        signedIn(me);
        Activity profile = myProfile();
        click(profile.findViewById(R.id.iv_share_invitation));
        Activity invitation = followNext(2000);
        String myCode = seed.call("imUser/share", me, new JSONObject()).getJSONObject("data").getString("invitationCode");
        assertTrue(waitFor(() -> text(invitation, R.id.tv_invitation_code).equals(myCode), 5000));
        click(invitation.findViewById(R.id.tv_copy_code));
        // Copying puts my code as the clipboard's first item.
        assertEquals(myCode, ((android.content.ClipboardManager) invitation.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());

        android.widget.EditText code = invitation.findViewById(R.id.et_friend_code);
        code.setText(myCode);
        click(invitation.findViewById(R.id.tv_submit_code));
        assertTrue(waitFor(() -> "不能填写自己的邀请码".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000));
        // The friend's code is sent in lower case yet shown back in its original case, so the
        // lower-case entry is accepted.
        code.setText(friendsCode.toLowerCase());
        click(invitation.findViewById(R.id.tv_submit_code));
        assertTrue(waitFor(() -> invitation.findViewById(R.id.tv_invited_code).getVisibility() == View.VISIBLE, 5000));
        assertEquals("已填写邀请码：" + friendsCode, text(invitation, R.id.tv_invited_code));
        assertEquals(View.GONE, code.getVisibility());
        assertEquals(friendsCode, seed.call("imUser/share", me, new JSONObject()).getJSONObject("data").getString("invitedCode"));
    }
}
