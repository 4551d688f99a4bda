/*
 * Hosts a two-page chat screen in a ViewPager, with a friends fragment and a messages fragment
 * switched by a tab strip. initView builds the fragment list, adds one icon tab per title, links
 * the tab strip to the pager and attaches the adapter. It then labels the tabs and opens the
 * second page. Clicks on the back view finish the screen, and clicks on the search view open the
 * search screen.
 */
package com.example.android.lschatting.chat;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.chat.adapter.ChatFragmentAdapter;
import com.example.android.lschatting.chat.search.ChatSearchActivity;
import com.example.android.lschatting.frame.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * The order of this list is the page order and must match titles index for index.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private String[] titles = {"好友", "消息"};

    private ChatFragmentAdapter chatFragmentAdapter;

    @Override
    public void initView() {
        ChatFriendFragment fragment1 = ChatFriendFragment.newInstance();
        ChatMessageFragment fragment2 = ChatMessageFragment.newInstance();
        fragments.add(fragment1);
        fragments.add(fragment2);
        TabLayout.Tab tab = null;
        // One tab is added per title, so the tab count follows titles.length, not the fragment
        // count.
        for (int i = 0; i < titles.length; i++) {
            tab = tabLayout.newTab();

            tab.setIcon(getResources().getDrawable(R.drawable.apsts_tips));
            tabLayout.addTab(tab);
        }
        tabLayout.setupWithViewPager(viewPager, false);

        chatFragmentAdapter = new ChatFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(chatFragmentAdapter);
        // Titles are applied by index after the adapter is attached, and getTabAt(i) must return a
        // tab for every index below titles.length.
        for (int i = 0; i < titles.length; i++) {
            tabLayout.getTabAt(i).setText(titles[i]);
        }
        // Index 1 opens the second page, the messages fragment, instead of the friends page.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @OnClick({R.id.iv_search, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_search:
                startActivity(ChatSearchActivity.class);
                break;

        }
    }
}
