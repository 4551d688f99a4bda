/*
 * Robolectric flows through the home screen's following feed against a local test server. Each
 * test seeds users, follows, moments and comments through Seed before calling signedIn and
 * launchToHome, so the feed's first load already finds them. It then drives the views and checks
 * both what they show and, through further Seed calls, what the server stored. Results that arrive
 * later are polled with waitFor under a millisecond limit. The static helpers shapeWithAWord and
 * tap are package-visible, and HotTabTest calls tap.
 */
package com.example.android.lschatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.example.android.lschatting.home.HomeActivity;

import org.junit.Test;

/**
 * The home screen's following feed, from a signed-in start.
 */
public class FollowFeedTest extends AppFlowBase {

    /**
     * Looked up again on every call instead of being kept in a field, so a relaunched activity is
     * searched in its own view tree.
     */
    private RecyclerView feed(Activity home) {
        return home.findViewById(R.id.recyclerView);
    }

    /**
     * A plain substring test on the feed's joined texts, so "friend moment 2" would also match a
     * row showing "friend moment 22".
     */
    private boolean shows(Activity home, String text) {
        return texts(feed(home)).contains(text);
    }

    @Test
    public void feedShowsFollowedAndOwnMomentsRefreshesPagesAndCaches() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject friend = seed.user("13800000002");
        JSONObject stranger = seed.user("13800000003");
        seed.follow(me, friend);
        // The stranger is never followed, so this moment must stay out of the feed.
        seed.moment(stranger, "stranger moment", "s.png");
        seed.moment(me, "my own moment", "m.png");
        // Twenty-two friend moments give the feed more rows than its first load, so autoLoadMore
        // below has rows to add.
        for (int i = 1; i <= 22; i++) {
            seed.moment(friend, "friend moment " + i, "f" + i + ".png");
        }
        signedIn(me);

        Activity home = launchToHome();
        assertTrue(home instanceof HomeActivity);
        RecyclerView list = feed(home);
        // Waits for the last-seeded friend moment, and only then checks that the unfollowed user's
        // moment is absent.
        assertTrue(waitFor(() -> shows(home, "friend moment 22"), 8000));
        assertFalse(shows(home, "stranger moment"));
        // Seeded after the first load, so it can only reach the screen through the refresh on the
        // next line.
        seed.moment(friend, "newest friend moment", "n.png");
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoRefresh();
        assertTrue("pull to refresh", waitFor(() -> shows(home, "newest friend moment"), 8000));
        // Row count after the refresh, used as the baseline that the load-more wait must exceed.
        int firstPage = list.getAdapter().getItemCount();

        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoLoadMore();
        assertTrue("next page", waitFor(() -> list.getAdapter().getItemCount() > firstPage, 8000));
        // After scrolling, a row must show its own moment's text and not text left over from a
        // recycled view.
        list.scrollToPosition(6);
        assertTrue("a row scrolled to shows its own moment", waitFor(() -> shows(home, "friend moment 18"), 2000));

        // next launch with the server gone: the cached first page shows
        server.stop();
        // The server is already stopped, so the relaunched home can only fill its rows from a
        // cache written in the earlier run.
        home.finish();
        Activity again = launchToHome();
        // The expected text came in through the refresh, so the cache must hold the refreshed
        // first page and not the one loaded at launch.
        assertTrue(waitFor(() -> shows(again, "newest friend moment"), 8000));
    }

    /** The feed row showing the text, once it is laid out. */
    private View row(Activity home, String text) {
        return row(feed(home), text);
    }

    /**
     * Fetches the moment as the given user, so its agree flag reflects that user's own like.
     */
    private JSONObject moment(Seed seed, JSONObject user, long id) {
        return seed.call("hotMoments/findMomentsById", user, new JSONObject().fluentPut("momentsId", id)).getJSONObject("data");
    }

    @Test
    public void likeAndUnlikeWithTheButtonAndByDoubleTap() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject friend = seed.user("13800000002");
        seed.follow(me, friend);
        // seed.moment returns the stored moment, whose aloneMomentsId the server checks below use.
        long first = seed.moment(friend, "first moment", "a.png").getLongValue("aloneMomentsId");
        long second = seed.moment(friend, "second moment", "b.png").getLongValue("aloneMomentsId");
        signedIn(me);
        Activity home = launchToHome();

        View row = row(home, "second moment");
        android.widget.ImageView support = row.findViewById(R.id.support);
        click(support);
        // The selected state changes as soon as the button is clicked, while the server update is
        // awaited separately on the next lines.
        assertTrue(support.isSelected());
        // The liked drawable's shape colour is kept so it can be compared with the colour after
        // unliking.
        int liked = shapeWithAWord(support.getDrawable());
        assertTrue("liked on the server", waitFor(() -> moment(seed, me, second).getBooleanValue("agree"), 5000));
        settle();
        // Non-digits are stripped, so the check passes whether the label reads "1" or, for
        // example, "1 like".
        assertEquals("1", ((android.widget.TextView) row.findViewById(R.id.supportCount)).getText().toString().replaceAll("\\D", ""));
        click(support);
        assertFalse(support.isSelected());
        assertTrue("liked and unliked in different colours", liked != shapeWithAWord(support.getDrawable()));
        // These calls are made only for the assertion inside shapeWithAWord, and the returned
        // colours are dropped. The row's comment, share and more icons, the top bar icons and the
        // menu background must each be a placeholder shape with a word drawn on it.
        for (int id : new int[]{R.id.comment, R.id.share, R.id.more}) {
            shapeWithAWord(((android.widget.ImageView) row.findViewById(id)).getDrawable());
        }
        for (int id : new int[]{R.id.iv_chat_message, R.id.iv_active}) {
            shapeWithAWord(((android.widget.ImageView) home.findViewById(id)).getDrawable());
        }
        shapeWithAWord(home.findViewById(R.id.menuView).getBackground());
        assertTrue("unliked on the server", waitFor(() -> !moment(seed, me, second).getBooleanValue("agree"), 5000));

        // two taps on the picture like it
        View firstRow = row(home, "first moment");
        View picture = firstRow.findViewById(R.id.image);
        // Two clicks on the picture in a row make the double tap that likes the moment.
        click(picture);
        click(picture);
        assertTrue("double tap liked on the server", waitFor(() -> moment(seed, me, first).getBooleanValue("agree"), 5000));
        settle();
        // The row's button must follow a like made by double tap, which is read after settle.
        assertTrue(((android.widget.ImageView) firstRow.findViewById(R.id.support)).isSelected());
    }

    @Test
    public void seeWhoLikedAMoment() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject friend = seed.user("13800000002");
        JSONObject fan = seed.user("13800000003");
        seed.follow(me, friend);
        long id = seed.moment(friend, "liked moment", "a.png").getLongValue("aloneMomentsId");
        // The fan likes the moment through the API before launch, so the likers list should hold
        // exactly that one user.
        seed.call("moments/updateMomentAgreeNum", fan, new JSONObject().fluentPut("momentsId", id).fluentPut("type", true));
        signedIn(me);
        Activity home = launchToHome();

        // Clicking the like count, not the like button, opens the list of users who liked the
        // moment.
        click(row(home, "liked moment").findViewById(R.id.supportCount));
        Activity likers = followNext(2000);
        assertTrue(likers instanceof com.example.android.lschatting.home.publish.FabulousActivity);
        RecyclerView faces = likers.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> faces.getAdapter().getItemCount() == 1, 5000));
    }

    @Test
    public void followFromTheRecommendedStripAndChangeTheBatch() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject friend = seed.user("13800000002");
        seed.follow(me, friend);
        seed.moment(friend, "friend moment", "a.png");
        seed.moment(me, "my moment", "b.png");
        // Twelve extra users give the recommended strip enough candidates that changing the batch
        // can show different cards.
        for (int i = 0; i < 12; i++) {
            seed.user(String.valueOf(13900000000L + i));
        }
        signedIn(me);
        Activity home = launchToHome();

        // The strip is the feed row that carries the 换一批 change control.
        View strip = row(home, "换一批");
        RecyclerView cards = strip.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> cards.getChildCount() > 0, 5000));
        // Snapshot of the first batch's texts. The change succeeds once the strip's texts differ
        // from it.
        String firstBatch = texts(cards);
        click(strip.findViewById(R.id.change));
        assertTrue("another batch", waitFor(() -> !texts(cards).equals(firstBatch), 3000));

        // The name is read before following, because the followed card then leaves the strip.
        String name = ((android.widget.TextView) cards.getChildAt(0).findViewById(R.id.userName)).getText().toString();
        click(cards.getChildAt(0).findViewById(R.id.care));
        // Following is confirmed by finding the card's name in the first 50 entries of the user's
        // follower list.
        assertTrue("followed on the server", waitFor(() -> seed.call("imUserFollower/selectFollowerList", me,
                new JSONObject().fluentPut("pageSize", 50)).getJSONArray("data").toJSONString().contains(name), 5000));
        settle();
        assertFalse("the followed card leaves the strip", texts(cards).contains(name));
    }

    @Test
    public void momentDetailReadWriteAndLikeComments() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject friend = seed.user("13800000002");
        seed.follow(me, friend);
        long id = seed.moment(friend, "talked about moment", "a.png").getLongValue("aloneMomentsId");
        // The author comments before launch, so the feed row's comment list already shows it.
        seed.call("leafComments/sendComments", friend, new JSONObject().fluentPut("aloneMomentsId", id).fluentPut("commentInfo", "author says hi"));
        signedIn(me);
        Activity home = launchToHome();

        // on the feed row, a comment's author name opens the profile, its text a reply in the detail
        android.widget.TextView inFeed = row((RecyclerView) row(home, "talked about moment").findViewById(R.id.comments), "author says hi").findViewById(R.id.content);
        // Offset 0 falls in the author's name, which leads the content text. The started intent
        // must carry the friend's id.
        tap(inFeed, 0);
        assertEquals(friend.getString("id"), nextStarted().getStringExtra("userId"));
        // Two characters into the comment text, clear of the border with the name, so the tap
        // lands on the text span and asks for a reply.
        tap(inFeed, inFeed.getText().toString().indexOf("author says hi") + 2);
        assertTrue(nextStarted().hasExtra("replyComment"));

        click(row(home, "talked about moment").findViewById(R.id.comment));
        Activity detail = followNext(2000);
        assertTrue(detail instanceof com.example.android.lschatting.home.DetailActivity);
        RecyclerView comments = detail.findViewById(R.id.comments);
        assertTrue("comments read", waitFor(() -> texts(comments).contains("author says hi"), 5000));

        // Tapping the moment's text opens a dialog for writing a comment.
        click(detail.findViewById(R.id.tv_content));
        // The edit field is searched under the dialog's custom view when there is one, otherwise
        // in the whole window.
        android.support.v7.app.AlertDialog box = (android.support.v7.app.AlertDialog) latestDialog();
        android.widget.EditText input = box.findViewById(android.R.id.custom) == null
                ? findEdit(box.getWindow().getDecorView()) : findEdit(box.findViewById(android.R.id.custom));
        input.setText("nice one");
        click(box.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue("comment written", waitFor(() -> texts(comments).contains("nice one"), 5000));

        // Rows are scanned because the new comment shifts positions. When several children match,
        // the last one wins.
        View theirs = null;
        for (int i = 0; i < comments.getChildCount(); i++) {
            if (texts(comments.getChildAt(i)).contains("author says hi")) {
                theirs = comments.getChildAt(i);
            }
        }
        click(theirs.findViewById(R.id.support));
        // The like is seen on the server as an "agree":true entry in the moment's comment list.
        assertTrue("comment liked on the server", waitFor(() -> seed.call("leafComments/findComments", me,
                new JSONObject().fluentPut("momentsId", id)).getJSONArray("data").toJSONString().contains("\"agree\":true"), 5000));

        // a comment's text opens a reply to it; its author's name and avatar, and the moment's, open profiles
        android.widget.TextView said = theirs.findViewById(R.id.content);
        tap(said, said.getText().toString().indexOf("author says hi") + 2);
        // The reply dialog's hint must begin with 回复.
        assertTrue(findEdit(latestDialog().getWindow().getDecorView()).getHint().toString().startsWith("回复"));
        latestDialog().dismiss();
        // Tapping the name starts a profile intent. The null first entry of the loop below makes
        // the first pass check this intent without a click.
        tap(said, 0);
        // Four passes in all. Each must see a PersonalCenterActivity intent carrying the friend's
        // id, from the tapped name, the comment's avatar, and the moment's avatar and name.
        for (View opens : new View[]{null, theirs.findViewById(R.id.userface), detail.findViewById(R.id.userface), detail.findViewById(R.id.userName)}) {
            if (opens != null) {
                click(opens);
            }
            android.content.Intent profile = nextStarted();
            assertEquals(com.example.android.lschatting.user.PersonalCenterActivity.class.getName(), profile.getComponent().getClassName());
            assertEquals(friend.getString("id"), profile.getStringExtra("userId"));
        }

        // its share and more controls open the moment's menu
        android.content.ClipboardManager clips = (android.content.ClipboardManager) detail.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Both the share control and the more control must lead to a menu with a copy-link entry.
        for (int control : new int[]{R.id.share, R.id.more}) {
            // The clipboard is cleared on each pass, so the second check cannot pass on the link
            // the first pass copied.
            clips.setPrimaryClip(android.content.ClipData.newPlainText("", ""));
            click(detail.findViewById(control));
            click(latestDialog().findViewById(R.id.tv_share_copy_links));
            // The copied link must end with this moment's id as its momentsId parameter.
            assertTrue(clips.getPrimaryClip().getItemAt(0).getText().toString().endsWith("momentsId=" + id));
            latestDialog().dismiss();
        }

        // liked there; back on the feed the row shows it and the new comment
        click(detail.findViewById(R.id.support));
        // The like button in the detail screen is polled until it shows selected, and the server
        // must then report the like.
        assertTrue(waitFor(() -> detail.findViewById(R.id.support).isSelected(), 5000));
        assertTrue(moment(seed, me, id).getBooleanValue("agree"));
        click(detail.findViewById(R.id.iv_back));
        // Robolectric does not pass the result on by itself, so the detail's result code and
        // intent are handed to home through receiveResult, with the detail's starting intent as
        // the request.
        org.robolectric.Shadows.shadowOf(home).receiveResult(detail.getIntent(),
                org.robolectric.Shadows.shadowOf(detail).getResultCode(), org.robolectric.Shadows.shadowOf(detail).getResultIntent());
        View row = row(home, "talked about moment");
        assertTrue(waitFor(() -> row.findViewById(R.id.support).isSelected(), 2000));
        // Two comments: the author's seeded one and "nice one" written in the detail screen.
        assertEquals("2", ((android.widget.TextView) row.findViewById(R.id.gr_tv_comment_num)).getText().toString());
    }

    /** The colour of a control's placeholder shape, which has a word of another colour drawn on it. */
    static int shapeWithAWord(android.graphics.drawable.Drawable drawable) {
        // getCurrent yields the state drawable now in use, so liked and unliked buttons give
        // different bitmaps. The state drawable must be a BitmapDrawable for the cast.
        android.graphics.Bitmap art = ((android.graphics.drawable.BitmapDrawable) drawable.getCurrent()).getBitmap();
        // The shape colour is taken at the top centre, two pixels down, where the word is not
        // expected to reach.
        int shape = art.getPixel(art.getWidth() / 2, 2);
        boolean word = false;
        // Scans the middle row for an opaque pixel whose summed RGB distance from the shape
        // exceeds 200. For a shape of (200,200,200), a black pixel gives 600 and counts as word,
        // while (150,150,150) gives 150 and does not.
        for (int x = 0; x < art.getWidth(); x++) {
            int p = art.getPixel(x, art.getHeight() / 2);
            word |= android.graphics.Color.alpha(p) == 255 && Math.abs(android.graphics.Color.red(p) - android.graphics.Color.red(shape))
                    + Math.abs(android.graphics.Color.green(p) - android.graphics.Color.green(shape))
                    + Math.abs(android.graphics.Color.blue(p) - android.graphics.Color.blue(shape)) > 200;
        }
        assertTrue("a word on the placeholder", word);
        return shape;
    }

    /** A finger's tap on the character at the offset of the text. */
    static void tap(android.widget.TextView view, int offset) {
        android.text.Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        // x is midway between the left edges of the characters at offset and offset + 1, moved by
        // the total left padding from layout to view coordinates.
        float x = view.getTotalPaddingLeft() + (layout.getPrimaryHorizontal(offset) + layout.getPrimaryHorizontal(offset + 1)) / 2;
        // y is the middle of the character's line, moved by the top padding in the same way.
        float y = view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        // Both events share one down time and event time, so the pair reads as a tap and not a
        // long press.
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, x, y, 0);
            view.dispatchTouchEvent(event);
            // Events taken from the pool with obtain are handed back with recycle after each
            // dispatch.
            event.recycle();
        }
        idle();
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree has
     * none.
     */
    private static android.widget.EditText findEdit(View view) {
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = findEdit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void openTheAuthorsProfileAndATopicFromAMoment() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject friend = seed.user("13800000002");
        seed.follow(me, friend);
        // Sent straight through the API without a file so that it can carry momentSubjectList,
        // which names the topic 萌宠.
        seed.call("moments/sendMoments", friend, new JSONObject().fluentPut("momentsInfo", "topic moment")
                .fluentPut("momentsType", 1).fluentPut("momentSubjectList", new com.alibaba.fastjson.JSONArray()
                        .fluentAdd(new JSONObject().fluentPut("name", "萌宠"))));
        signedIn(me);
        Activity home = launchToHome();

        View row = row(home, "topic moment");
        click(row.findViewById(R.id.userface));
        android.content.Intent profile = nextStarted();
        assertEquals(com.example.android.lschatting.user.PersonalCenterActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(friend.getString("id"), profile.getStringExtra("userId"));

        android.view.ViewGroup topics = row.findViewById(R.id.topic_group);
        // The topic group's child whose text holds 萌宠 is clicked.
        for (int i = 0; i < topics.getChildCount(); i++) {
            if (texts(topics.getChildAt(i)).contains("萌宠")) {
                click(topics.getChildAt(i));
            }
        }
        android.content.Intent topic = nextStarted();
        assertEquals(com.example.android.lschatting.home.topic.TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        // The topic page must receive the topic name in the TOPIC_NAME extra.
        assertEquals("萌宠", topic.getStringExtra("TOPIC_NAME"));
    }

    @Test
    public void feedVideoPlaysPausesOnScrollAndKeepsMute() throws Exception {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is reported to the app before launch.
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject friend = seed.user("13800000002");
        seed.follow(me, friend);
        // Four picture moments are seeded before the video.
        for (int i = 1; i <= 4; i++) {
            seed.moment(friend, "picture moment " + i, "p" + i + ".png");
        }
        seed.moment(friend, "video moment", "v.mp4");
        signedIn(me);
        Activity home = launchToHome();

        com.example.android.lschatting.frame.view.gsyVedio.SampleCoverVideo video = row(home, "video moment").findViewById(R.id.video);
        click(home.findViewById(R.id.tv_follow));
        // After clicking tv_follow, the test waits for the row's player to reach GSYVideoView's
        // playing state.
        assertTrue("plays", waitFor(() -> video.getCurrentState() == com.shuyu.gsyvideoplayer.video.base.GSYVideoView.CURRENT_STATE_PLAYING, 5000));

        click(video.getVolume());
        // Muting must be stored both under the is_need_mute shared key and in the video manager.
        assertTrue(com.example.android.lschatting.utils.ShareLocalUtils.getShare("is_need_mute", false));
        assertTrue(com.shuyu.gsyvideoplayer.GSYVideoManager.instance().isNeedMute());

        // the author's profile opens over the feed: the video pauses; back, a tap plays it on
        click(row(home, "video moment").findViewById(R.id.userface));
        assertTrue(nextStarted() != null);
        // Covering home with the opened profile must pause the video. After uncovering, a tap on
        // the start button plays it on.
        cover(home);
        assertTrue("paused behind", video.getCurrentState() != com.shuyu.gsyvideoplayer.video.base.GSYVideoView.CURRENT_STATE_PLAYING);
        uncover(home);
        click(video.getStartButton());
        assertTrue(waitFor(() -> video.getCurrentState() == com.shuyu.gsyvideoplayer.video.base.GSYVideoView.CURRENT_STATE_PLAYING, 3000));

        // The feed is scrolled 3000 px down, far enough that the video row is scrolled away.
        feed(home).scrollBy(0, 3000);
        // the frame after a scroll reports it to the window's scroll listeners
        java.lang.reflect.Method scrolled = android.view.ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        scrolled.setAccessible(true);
        scrolled.invoke(feed(home).getViewTreeObserver());
        assertTrue("pauses when scrolled away", waitFor(() -> video.getCurrentState() != com.shuyu.gsyvideoplayer.video.base.GSYVideoView.CURRENT_STATE_PLAYING, 3000));

        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoRefresh();
        // A condition that is never true turns waitFor into a plain 1500 ms wait, and its result
        // is ignored.
        waitFor(() -> false, 1500);
        assertTrue("mute kept", com.shuyu.gsyvideoplayer.GSYVideoManager.instance().isNeedMute());

        // back on home and left just as its answers come in: they reach no gone screen
        server.delay("imUserNotice/unreadNoticeNumsNew", 300);
        server.delay("activity/getActiveIcon", 300);
        cover(home);
        uncover(home);
        // The 1000 ms sleep outlasts the 300 ms delays, so the replies can be back before
        // destroy(home). settle then lets any queued work run against the destroyed activity.
        Thread.sleep(1000);
        destroy(home);
        settle();
    }
}
