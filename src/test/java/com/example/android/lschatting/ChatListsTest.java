package com.example.android.lschatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.android.lschatting.chat.ModifyingGroupNameActivity;
import com.example.android.lschatting.chat.ReviseGroupNameActivity;
import com.example.android.lschatting.chat.followfans.FansActivity;
import com.example.android.lschatting.chat.followfans.FollowActivity;
import com.example.android.lschatting.user.PersonalCenterActivity;

import org.junit.Test;

/**
 * The following and fans lists, friend remarks and group names, from a signed-in start.
 */
public class ChatListsTest extends AppFlowBase {

    private static boolean follows(Seed seed, JSONObject user, JSONObject other) {
        JSONArray list = seed.call("imUserFollower/selectFollowerList", user, new JSONObject().fluentPut("page", 1)
                .fluentPut("pageSize", 50)).getJSONArray("data");
        return list.toJSONString().contains("\"friendUserId\":" + other.getLong("id"));
    }

    private static TextView care(Activity list, String name) {
        return row(list.findViewById(R.id.recycler_follows), name).findViewById(R.id.tv_care);
    }

    /** The chat home's friends tab, then the friend's row. */
    private Activity friendsTab(Activity home) {
        click(home.findViewById(R.id.rl_chat_message));
        Activity chat = followNext(2000);
        ((android.support.v4.view.ViewPager) chat.findViewById(R.id.viewPager)).setCurrentItem(0);
        idle();
        return chat;
    }

    @Test
    public void followingAndFansListsFollowAndUnfollow() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject star = seed.user("13800000002");
        JSONObject fan = seed.user("13800000003");
        seed.follow(me, star);
        seed.follow(fan, me);
        seed.follow(fan, star);
        signedIn(me);
        Activity home = launchToHome();

        click(home.findViewById(R.id.rl_user_header));
        Activity mine = followNext(2000);
        click(mine.findViewById(R.id.ll_left));
        Activity following = followNext(2000);
        assertTrue(following instanceof FollowActivity);
        TextView care = care(following, star.getString("userName"));
        assertEquals("已关注", care.getText().toString());
        click(care);
        // the list has taken the answer in, not only the server
        assertTrue("unfollowed", waitFor(() -> !follows(seed, me, star)
                && "关注".equals(care(following, star.getString("userName")).getText().toString()), 5000));
        click(care(following, star.getString("userName")));
        assertTrue("followed again", waitFor(() -> follows(seed, me, star), 5000));

        click(mine.findViewById(R.id.ll_right));
        Activity fans = followNext(2000);
        assertTrue(fans instanceof FansActivity);
        TextView back = care(fans, fan.getString("userName"));
        assertEquals("关注", back.getText().toString());
        click(back);
        assertTrue("followed back", waitFor(() -> follows(seed, me, fan), 5000));

        // another user's fans, from his profile
        PersonalCenterActivity.start(fans, star.getString("id"));
        Activity profile = followNext(2000);
        click(profile.findViewById(R.id.ll_left));
        Activity hisFans = followNext(2000);
        assertTrue(hisFans instanceof FansActivity);
        assertTrue(row(hisFans.findViewById(R.id.recycler_follows), fan.getString("userName")) != null);
        assertEquals("no 关注 on my own row", View.GONE, care(hisFans, me.getString("userName")).getVisibility());

        // the following list pulled to refresh and left at once: the late answer finds no gone screen
        server.delay("imUserFollower/selectFollowerList", 2000);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) following.findViewById(R.id.refreshLayout)).autoRefresh();
        idle();
        destroy(following);
        settle();
    }

    @Test
    public void editAFriendsRemark() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject friend = seed.user("13800000002");
        seed.follow(me, friend);
        seed.follow(friend, me);
        signedIn(me);
        Activity chat = friendsTab(launchToHome());
        click(row(chat.findViewById(R.id.recycler_view_friend), friend.getString("userName")).findViewById(R.id.ll_friend_item));
        Activity profile = followNext(2000);
        assertTrue(waitFor(() -> profile.findViewById(R.id.tv_send_message).getVisibility() == View.VISIBLE, 5000));
        click(profile.findViewById(R.id.ll_renickname));
        Activity remark = followNext(2000);
        assertTrue(remark instanceof ModifyingGroupNameActivity);
        ((EditText) remark.findViewById(R.id.et_group_name)).setText("Bob");
        click(remark.findViewById(R.id.linear_right));
        assertTrue(waitFor(remark::isFinishing, 5000));
        assertTrue("the friends tab shows the remark", row(chat.findViewById(R.id.recycler_view_friend), "Bob") != null);
        assertEquals("Bob", io.rong.imkit.RongIM.getInstance().getUserInfo(friend.getString("id")).getName());
    }

    @Test
    public void renameAGroup() {
        Seed seed = new Seed(server);
        JSONObject me = seed.user("13800000001");
        JSONObject friend = seed.user("13800000002");
        seed.call("imGroup/createGroup", friend, new JSONObject().fluentPut("name", "Old name")
                .fluentPut("userIds", new JSONArray().fluentAdd(me.getString("id"))));
        signedIn(me);
        Activity chat = friendsTab(launchToHome());
        click(chat.findViewById(R.id.ll_all_group_new));
        Activity groups = followNext(2000);
        click(row(groups.findViewById(R.id.recycler_groups), "Old name"));
        Activity rename = followNext(2000);
        assertTrue(rename instanceof ReviseGroupNameActivity);
        EditText name = rename.findViewById(R.id.et_remark);
        assertEquals("Old name", name.getText().toString());
        name.setText("New name");
        click(rename.findViewById(R.id.linear_right));
        assertTrue(waitFor(rename::isFinishing, 5000));
        JSONArray list = seed.call("imGroup/selectGroupList", me, new JSONObject()).getJSONArray("data");
        assertEquals("New name", list.getJSONObject(0).getString("name"));
        assertTrue("the list shows it", row(groups.findViewById(R.id.recycler_groups), "New name") != null);
    }
}
