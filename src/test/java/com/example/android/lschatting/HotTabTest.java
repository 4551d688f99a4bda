/*
 * Robolectric flows through the home screen's hot tab against a local test server. Moments are
 * seeded by the moment helper, which uploads a file and posts it with a momentsHeat theme and
 * optional topic names, and like gives a moment server-side likes. hotTab signs in, launches and
 * opens the tab. hot and page then find the hot fragment and the list of whichever pager page is
 * showing. The tests check layouts, paging, refresh, reloading after failures, the recommended and
 * video detail lists, topic pages, search and choosing topics for a post.
 */
package com.example.android.lschatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;
import com.example.android.lschatting.home.HomeActivity;
import com.example.android.lschatting.home.recommend.uploadFileUtils.MyHotDynamicFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The home screen's hot tab, from a signed-in start: topic tabs, hot feeds, the recommended
 * detail lists, topic details.
 */
public class HotTabTest extends AppFlowBase {

    /** A moment with one picture (or video, for a .mp4 name) under the theme (momentsHeat) and topics. */
    private static JSONObject moment(Seed seed, JSONObject user, String text, String heat, String file, String... topics) {
        // The upload body is three fixed bytes. Only the file name changes, and a .mp4 ending also
        // sets momentsType 3 below.
        MultipartBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file, RequestBody.create(MediaType.parse("application/octet-stream"), new byte[]{1, 2, 3}))
                .build();
        // Each topic name becomes one momentSubjectList entry with a name field. With no topics
        // the list is sent empty.
        JSONArray subjects = new JSONArray();
        for (String topic : topics) {
            subjects.add(new JSONObject().fluentPut("name", topic));
        }
        // The upload's data array is passed on as momentsFiles, and showType is fixed at 1. The
        // returned data object carries aloneMomentsId and momentsFileList, which other tests read.
        return seed.call("moments/sendMoments", user, new JSONObject()
                .fluentPut("momentsFiles", seed.call("leafMomentsFile/uploadImFileTest", user, upload).getJSONArray("data"))
                .fluentPut("momentsInfo", text).fluentPut("momentsHeat", heat).fluentPut("showType", 1)
                .fluentPut("momentsType", file.endsWith(".mp4") ? 3 : 1).fluentPut("momentSubjectList", subjects)).getJSONObject("data");
    }

    /**
     * type true marks the call as a like, made on behalf of the given user.
     */
    private static void like(Seed seed, JSONObject user, JSONObject moment) {
        seed.call("moments/updateMomentAgreeNum", user, new JSONObject()
                .fluentPut("momentsId", moment.getLongValue("aloneMomentsId")).fluentPut("type", true));
    }

    /**
     * Searches the home activity's fragments for the first MyHotDynamicFragment and returns null
     * when none is there.
     */
    private MyHotDynamicFragment hot(Activity home) {
        for (Fragment f : ((HomeActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof MyHotDynamicFragment) {
                return (MyHotDynamicFragment) f;
            }
        }
        return null;
    }

    /** The list of the hot page showing. */
    private RecyclerView page(Activity home) {
        MyHotDynamicFragment hot = hot(home);
        // The adapter's fragment for the pager's current item. Its view is null until that
        // fragment is laid out, so page can return null.
        View view = hot.getAdapter().getItem(hot.getViewPager().getCurrentItem()).getView();
        return view == null ? null : view.findViewById(R.id.recyclerView);
    }

    private boolean pageShows(Activity home, String text) {
        RecyclerView list = page(home);
        // Guards against the null from page, so it can be polled while pages are still being
        // created.
        return list != null && texts(list).contains(text);
    }

    /**
     * Signing in has to come before the launch, and the tab click opens the hot fragment.
     */
    private Activity hotTab(JSONObject me) {
        signedIn(me);
        Activity home = launchToHome();
        click(home.findViewById(R.id.tv_hot));
        return home;
    }

    @Test
    public void topicTabsShowTheirHotMomentsInTheirLayoutsWithRefreshAndNextPage() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject other = seed.user("13800000002");
        JSONObject liked = moment(seed, other, "most liked pet", "2", "p.png");
        // The only moment with a like, so the 推荐 page should list it ahead of the dinners.
        like(seed, me, liked);
        // Thirty-seven dinners plus the pet make 38 moments. A page of 36 leaves rows for a next
        // page.
        for (int i = 1; i <= 37; i++) {
            moment(seed, other, "dinner " + i, "food", "f" + i + ".png");
        }
        Activity home = hotTab(me);
        MyHotDynamicFragment hot = hot(home);
        assertNotNull(hot);

        RecyclerView tabs = hot.getView().findViewById(R.id.tab_top_recycler);
        // The topic tabs come from the server, and 美食 must be among them.
        assertNotNull("tabs from the server", row(tabs, "美食"));
        // 推荐: every topic, the most liked first, cards with their text under the full-width subjects
        assertTrue(waitFor(() -> pageShows(home, "#美食日记") && pageShows(home, "most liked pet")
                && texts(page(home)).indexOf("most liked pet") < texts(page(home)).indexOf("dinner"), 15000));
        assertTrue(page(home).getLayoutManager() instanceof StaggeredGridLayoutManager);
        assertEquals(page(home).getWidth(), row(page(home), "#美食日记").getWidth());
        // One header row plus the 36 moments of the first page.
        assertEquals("the whole first page", 1 + 36, page(home).getAdapter().getItemCount());

        // swiped to 美食: a grid of that topic's moments only, 36 a page
        hot.getViewPager().setCurrentItem(2);
        // Polls until the 美食 page exists and has loaded more than 30 rows.
        assertTrue(waitFor(() -> page(home) != null && page(home).getAdapter().getItemCount() > 30, 8000));
        RecyclerView food = page(home);
        assertTrue(food.getLayoutManager() instanceof GridLayoutManager);
        // The 美食 page holds the header plus 36 of its 37 dinners. The pet moment is not in that
        // topic.
        assertEquals(1 + 36, food.getAdapter().getItemCount());
        View foodPage = (View) food.getParent();
        ((SmartRefreshLayout) foodPage.findViewById(R.id.refreshLayout)).autoLoadMore();
        // The next page adds the last dinner: 1 + 37 rows.
        assertTrue("next page", waitFor(() -> food.getAdapter().getItemCount() == 1 + 37, 8000));
        // a tap on the tab showing brings its list back to the top
        food.scrollToPosition(36);
        advance(500);
        // Scrolled to position 36, the first visible row is past the top, so the tab click below
        // must bring it back to 0.
        assertTrue(((GridLayoutManager) food.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        click(row(tabs, "美食"));
        advance(500);
        assertEquals(0, ((GridLayoutManager) food.getLayoutManager()).findFirstVisibleItemPosition());

        // 萌宠: a pull to refresh brings the new one
        click(row(tabs, "萌宠"));
        // The pet moment (theme "2") must show on the 萌宠 page.
        assertTrue(waitFor(() -> pageShows(home, "most liked pet"), 8000));
        // Seeded after the 萌宠 page loaded, so only the refresh can bring it.
        moment(seed, other, "new kitten", "animals", "k.png");
        RecyclerView pets = page(home);
        ((SmartRefreshLayout) ((View) pets.getParent()).findViewById(R.id.refreshLayout)).autoRefresh();
        assertTrue("refreshed", waitFor(() -> texts(pets).contains("new kitten"), 8000));

        // back on 推荐, whose view was taken down meanwhile: its rows once, not twice
        hot.getViewPager().setCurrentItem(0);
        assertTrue(waitFor(() -> pageShows(home, "most liked pet"), 8000));
        // Still 1 + 36 after the page's view was rebuilt, so the rows were not added a second
        // time.
        assertEquals(1 + 36, page(home).getAdapter().getItemCount());
        // home left before 萌宠's next page comes back: nothing runs on the gone page
        server.delay("hotMoments/findHotMoments", 2000);
        ((SmartRefreshLayout) ((View) pets.getParent()).findViewById(R.id.refreshLayout)).autoLoadMore();
        // The next page is delayed 2000 ms on the server. Home is destroyed before it can return,
        // and settle lets the late reply run.
        idle();
        destroy(home);
        settle();
    }

    @Test
    public void aFeedThatFailedComesBackOnReloadUnderOneHeader() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject other = seed.user("13800000002");
        moment(seed, other, "dinner", "food", "f.png");
        // 美食's moments fail on the server for a while; its header of subjects does not
        JSONObject food = server.data().getJSONArray("hotTopics").getJSONObject(2);
        // put returns the previous value, which is kept so the working heats can be restored
        // later.
        Object heats = food.put("heats", "broken");
        Activity home = hotTab(me);
        // Waits until the pager adapter has all seven pages before moving to the third one.
        assertTrue("the tabs", waitFor(() -> hot(home).getAdapter().getCount() == 7, 8000));
        hot(home).getViewPager().setCurrentItem(2);
        // the header and the failed feed's reload come in either order
        assertTrue(waitFor(() -> pageShows(home, "#美食日记") && page(home).findViewById(R.id.tv_reload) != null
                && page(home).findViewById(R.id.tv_reload).isShown(), 8000));

        // The working heats are restored before the reload, so the reloaded request can succeed.
        food.put("heats", heats);
        click(page(home).findViewById(R.id.tv_reload));
        // The data reaches exactly one item, the single dinner moment.
        assertTrue(waitFor(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) page(home).getAdapter()).getData().size() == 1, 8000));
        settle();
        String shown = texts(page(home));
        // The first and last positions of the header text agree, so the header is shown once.
        assertEquals("the header once", shown.indexOf("#美食日记"), shown.lastIndexOf("#美食日记"));
    }

    @Test
    public void aSubjectOfTheHeaderOpensItsTopicPageByPageInItsLayout() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject other = seed.user("13800000002");
        for (int i = 1; i <= 12; i++) {
            // Twelve pet moments under the 萌宠 topic: a first page of 10 leaves 2 for the next
            // page.
            moment(seed, other, "pet " + i, "animals", "p" + i + ".png", "萌宠");
        }
        moment(seed, other, "outfit", "fashion", "o.png", "今日穿搭");
        Activity home = hotTab(me);
        assertTrue(waitFor(() -> pageShows(home, "#萌宠"), 15000));

        // 萌宠 lists in a grid (showType 2), 10 a page
        click(row((RecyclerView) row(page(home), "#萌宠").findViewById(R.id.recyclerView), "#萌宠"));
        // start launches the intent that the subject click produced.
        Activity topic = start(nextStarted());
        RecyclerView pets = topic.findViewById(R.id.recycler_view);
        // the page's moments and its header (which sets the layout) come in either order
        assertTrue(waitFor(() -> pets.getAdapter() != null && pets.getAdapter().getItemCount() == 10
                && pets.getLayoutManager() instanceof GridLayoutManager, 8000));
        assertTrue(texts(topic.findViewById(R.id.tv_topic)).contains("萌宠"));
        ((SmartRefreshLayout) topic.findViewById(R.id.refreshLayout)).autoLoadMore();
        // The next page brings the remaining 2: 10 + 2 = 12.
        assertTrue("next page", waitFor(() -> pets.getAdapter().getItemCount() == 12, 8000));

        // 今日穿搭 in two staggered columns (showType 1)
        topic.finish();
        click(row((RecyclerView) row(page(home), "#今日穿搭").findViewById(R.id.recyclerView), "#今日穿搭"));
        Activity outfit = start(nextStarted());
        RecyclerView outfits = outfit.findViewById(R.id.recycler_view);
        // Only one outfit moment carries 今日穿搭. Its list must use two staggered columns.
        assertTrue(waitFor(() -> outfits.getAdapter() != null && outfits.getAdapter().getItemCount() == 1, 8000));
        assertTrue(outfits.getLayoutManager() instanceof StaggeredGridLayoutManager);
    }

    @Test
    public void aHotMomentOpensTheRecommendedListWhereItCanBeLikedFollowedCommentedAndMore() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject other = seed.user("13800000002");
        JSONObject first = moment(seed, other, "sunny lunch", "food", "a.png");
        // The only liked moment, so it leads the lists.
        like(seed, other, first);
        JSONObject dinner = moment(seed, other, "rainy dinner", "food", "b.png");
        moment(seed, other, "city walk", "others", "c.png");
        moment(seed, other, "tea time", "food", "t.png");
        Activity home = hotTab(me);
        assertTrue(waitFor(() -> pageShows(home, "sunny lunch"), 15000));

        click(row(page(home), "sunny lunch").findViewById(R.id.card_view_image));
        Activity detail = start(nextStarted());
        assertTrue(detail instanceof com.example.android.lschatting.home.recommend.RecommendDynamicWhiteDetailActivity);
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // All four seeded moments are in the list, with the opened one among them.
        assertTrue("recommended after it", waitFor(() -> list.getAdapter().getItemCount() == 4, 8000));
        View row = row(list, "sunny lunch");
        // The opened moment must be the first child in the list.
        assertEquals(row, list.getChildAt(0));

        click(row.findViewById(R.id.support));
        assertTrue("liked", waitFor(() -> seed.call("hotMoments/findMomentsById", me, new JSONObject()
                .fluentPut("momentsId", first.getLongValue("aloneMomentsId"))).getJSONObject("data").getBooleanValue("agree"), 5000));
        click(row.findViewById(R.id.care));
        assertTrue("followed", waitFor(() -> seed.call("imUserFollower/selectFollowerList", me, new JSONObject()
                .fluentPut("pageSize", 50)).getJSONArray("data").size() == 1, 5000));
        click(row.findViewById(R.id.comment));
        assertEquals(com.example.android.lschatting.home.DetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(row.findViewById(R.id.more));
        assertNotNull("more menu", latestDialog());
        latestDialog().dismiss();

        // after a pull to refresh the same moments, each row showing its own
        SmartRefreshLayout refresh = detail.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        // RefreshState.None marks the refresh as done, so the rows are read after it.
        assertTrue(waitFor(() -> refresh.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.None, 5000));
        // The adapter's own data list. The later removal shows up through this same reference.
        java.util.List<?> shown = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        assertEquals(4, shown.size());
        // Each position is scrolled into view and laid out, and its row must show that item's
        // moment text.
        for (int i = 0; i < shown.size(); i++) {
            list.scrollToPosition(i);
            idle();
            assertTrue(texts(list.getLayoutManager().findViewByPosition(i)).contains(((FollowDynamicBean) shown.get(i)).getMomentsInfo()));
        }
        // deleted by its author meanwhile: a share drops it from the list
        seed.call("moments/deleteAloneMoments", other, new JSONObject().fluentPut("momentsId", dinner.getLongValue("aloneMomentsId")));
        click(row(list, "rainy dinner").findViewById(R.id.share));
        // Sharing the deleted moment must drop it from the list: the list goes from 4 to 3 rows
        // without rainy dinner, and sunny lunch stays first.
        click(latestDialog().findViewById(R.id.tv_share_qq));
        assertTrue(waitFor(() -> shown.size() == 3 && shown.stream().noneMatch(m -> "rainy dinner".equals(((FollowDynamicBean) m).getMomentsInfo())), 5000));
        assertEquals("sunny lunch", ((FollowDynamicBean) shown.get(0)).getMomentsInfo());
        // pictures are asked for by their own names only
        assertEquals(0, server.calls(first.getJSONArray("momentsFileList").getJSONObject(0).getString("fileUrl").replaceFirst(".*?/files/", "files/") + "null"));
    }

    @Test
    public void aPageOfRecommendedMomentsThatFailedIsAskedForAgain() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject other = seed.user("13800000002");
        JSONObject first = moment(seed, other, "sunny lunch", "food", "a.png");
        like(seed, other, first);
        for (int i = 1; i <= 15; i++) {
            moment(seed, other, "dish " + i, "food", "d" + i + ".png");
        }
        Activity home = hotTab(me);
        assertTrue(waitFor(() -> pageShows(home, "sunny lunch"), 15000));
        click(row(page(home), "sunny lunch").findViewById(R.id.card_view_image));
        Activity detail = start(nextStarted());
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // The first load gives the opened moment plus 5: 1 + 5 rows.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1 + 5, 8000));

        // the next page is asked for while the network is down, then again once it is back
        SmartRefreshLayout refresh = detail.findViewById(R.id.refreshLayout);
        // Pointing the lschatting.server property at port 1 of the loopback address makes the
        // next-page request fail.
        System.setProperty("lschatting.server", "http://127.0.0.1:1");
        refresh.autoLoadMore();
        settle();
        // The failed load must still finish, returning the refresh state to None, before the
        // server is restored.
        assertTrue(waitFor(() -> refresh.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.None, 5000));
        System.setProperty("lschatting.server", server.getBaseUrl());
        refresh.autoLoadMore();
        // The failed load added nothing, and the retried page adds 5: 1 + 5 + 5 = 11.
        assertTrue("the page that failed", waitFor(() -> list.getAdapter().getItemCount() == 1 + 10, 8000));
    }

    @Test
    public void aHotVideoOpensTheVideoList() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject other = seed.user("13800000002");
        moment(seed, other, "surf video", "sports", "w.mp4");
        moment(seed, me, "skate video", "sports", "v.mp4");
        moment(seed, other, "surf picture", "sports", "s.png");
        Activity home = hotTab(me);
        assertTrue(waitFor(() -> pageShows(home, "skate video"), 15000));

        // The video card's thumbnail is what opens the video list.
        click(row(page(home), "skate video").findViewById(R.id.video).findViewById(R.id.thumb));
        Activity videos = start(nextStarted());
        assertTrue(videos instanceof com.example.android.lschatting.home.recommend.RecommendDynamicVideoDetailActivity);
        RecyclerView list = videos.findViewById(R.id.recyclerView);
        // the videos only
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2 && texts(list).contains("skate video"), 8000));

        // deleting one's own video from its more menu, then a pull to refresh
        click(row(list, "skate video").findViewById(R.id.more));
        click(latestDialog().findViewById(R.id.tv_share_delete));
        // The delete entry asks for confirmation, and tv_sure confirms it.
        click(latestDialog().findViewById(R.id.tv_sure));
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 1 && !texts(list).contains("skate video"), 5000));
        ((SmartRefreshLayout) videos.findViewById(R.id.refreshLayout)).autoRefresh();
        assertTrue(waitFor(() -> texts(list).contains("surf video") && !texts(list).contains("skate video"), 8000));
        // Only the surf video and the surf picture remain on the server, so the hot list holds 2.
        assertTrue("deleted on the server", seed.call("hotMoments/findHotMoments", me, new JSONObject()
                .fluentPut("topicNum", 5).fluentPut("upRefreshNum", "1")).getJSONArray("data").size() == 2);
        click(videos.findViewById(R.id.back));
        // The back control must finish the video list.
        assertTrue(videos.isFinishing());
    }

    @Test
    public void eachRowOfTheRecommendedListShowsItsOwnCommentCount() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject other = seed.user("13800000002");
        for (int i = 1; i <= 6; i++) {
            moment(seed, other, "dish " + i, "food", "d" + i + ".png");
        }
        JSONObject talked = moment(seed, other, "talked about dish", "food", "t.png");
        // The only comment, on the last-seeded moment.
        seed.call("leafComments/sendComments", me, new JSONObject()
                .fluentPut("aloneMomentsId", talked.getLongValue("aloneMomentsId")).fluentPut("commentInfo", "tasty"));
        Activity home = hotTab(me);
        assertTrue(waitFor(() -> pageShows(home, "talked about dish"), 15000));

        click(row(page(home), "talked about dish").findViewById(R.id.card_view_image));
        Activity detail = start(nextStarted());
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // the first load (of 5) in before the refresh (of 10)
        settle();
        ((SmartRefreshLayout) detail.findViewById(R.id.refreshLayout)).autoRefresh();
        // Seven rows after the refresh, one of them showing 共1条评论.
        assertTrue(waitFor(() -> texts(list).contains("共1条评论") && list.getAdapter().getItemCount() == 7, 8000));
        // scrolled down: the row that showed its comment count is taken up by other moments
        for (int step = 0; step < 40 && list.canScrollVertically(1); step++) {
            list.scrollBy(0, 200);
            idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                String row = texts(list.getChildAt(i));
                // A row shows a comment count exactly when it is the talked-about dish, so
                // recycled rows carry no count left over from it. The row's text is the failure
                // message.
                assertEquals(row, row.contains("talked about dish"), row.contains("条评论"));
            }
        }
    }

    @Test
    public void aCommentersNameInTheVideoListOpensTheirProfile() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject other = seed.user("13800000002");
        JSONObject fan = seed.user("13800000003");
        moment(seed, me, "skate video", "sports", "v.mp4");
        JSONObject surf = moment(seed, other, "surf video", "sports", "w.mp4");
        seed.call("leafComments/sendComments", fan, new JSONObject()
                .fluentPut("aloneMomentsId", surf.getLongValue("aloneMomentsId")).fluentPut("commentInfo", "great wave"));
        Activity home = hotTab(me);
        assertTrue(waitFor(() -> pageShows(home, "skate video"), 15000));

        click(row(page(home), "skate video").findViewById(R.id.video).findViewById(R.id.thumb));
        Activity videos = start(nextStarted());
        RecyclerView list = videos.findViewById(R.id.recyclerView);
        android.widget.TextView said = row((RecyclerView) row(list, "surf video").findViewById(R.id.comments), "great wave").findViewById(R.id.content);
        // Offset 0 falls in the commenter's name, which leads the content text, so the tap opens
        // the fan's profile.
        FollowFeedTest.tap(said, 0);
        android.content.Intent profile = nextStarted();
        assertNotNull("a profile opens", profile);
        assertEquals(com.example.android.lschatting.user.PersonalCenterActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(fan.getString("id"), profile.getStringExtra("userId"));
    }

    @Test
    public void searchUsersFromTheSearchControlAndOpenOne() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject found = seed.user("13800000002");
        // Names the user so a lowercase part of the name can find them.
        seed.call("imUser/updateUserInfo", found, new JSONObject().fluentPut("userName", "Zhang Moon"));
        Activity home = hotTab(me);
        RecyclerView tabs = hot(home).getView().findViewById(R.id.tab_top_recycler);

        click(row(tabs, "搜索"));
        Activity search = start(nextStarted());
        android.widget.EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("moon");
        // Sends the search action as if from the keyboard, instead of clicking a button.
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.recycler_result);
        // The result row is found by the user's name.
        View user = row(results, "Zhang Moon");
        assertNotNull(user);
        click(user.findViewById(R.id.ll_search_user));
        android.content.Intent profile = nextStarted();
        assertEquals(com.example.android.lschatting.user.PersonalCenterActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(found.getString("id"), profile.getStringExtra("userId"));
    }

    @Test
    public void chooseTopicsForAPostAndReturnThemToThePublishingScreen() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        signedIn(me);
        Activity home = launchToHome();
        click(home.findViewById(R.id.menuView));
        // The menu is opened before its ib_one entry can be clicked.
        click(home.findViewById(R.id.ib_one));
        Activity editor = start(nextStarted());
        nextStarted(); // the editor's first-time guide, not followed
        ((android.widget.EditText) editor.findViewById(R.id.edit_text)).setText("a side");
        click(editor.findViewById(R.id.next));
        Activity filter = followNext(8000);
        // The filter screen's right control leads on to the confirmation screen.
        click(filter.findViewById(R.id.linear_right));
        Activity confirm = followNext(8000);
        assertTrue(confirm instanceof com.example.android.lschatting.home.publish.PublishABConfirmActivity);

        click(confirm.findViewById(R.id.layout_add_topic));
        Activity topics = start(nextStarted());
        RecyclerView recommended = topics.findViewById(R.id.recyclerView_recommend);
        // Two topics are picked from the recommended list.
        click(row(recommended, "萌宠"));
        click(row(recommended, "今日穿搭"));
        // Going back from the topic screen must return both topics to the confirmation screen's
        // selected group.
        topics.onBackPressed();
        idle();
        String chosen = texts(confirm.findViewById(R.id.flow_selected_group));
        assertTrue(chosen, chosen.contains("萌宠") && chosen.contains("今日穿搭"));
    }
}
