/*
 * Shows a horizontal strip of topic tabs above a ViewPager of topic pages, keeps the two in step,
 * and logs an analytics event each time the page changes. The tab adapter holds a search header at
 * position 0, so tab position = page index + 1 throughout. initView wires both views to the shared
 * hotTypeBeanList. initData seeds one local entry and then requests the full topic list. onSuccess
 * replaces the list and rebuilds the page adapter, and the tab adapter is refreshed from the same
 * list.
 */
package com.example.android.lschatting.home.recommend.uploadFileUtils;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.example.android.lschatting.R;
import com.example.android.lschatting.adapter.DynamicTypeAdapter;
import com.example.android.lschatting.baseui.BaseFragment;
import com.example.android.lschatting.bean.dynamicBean.HotTypeBean;
import com.example.android.lschatting.chat.search.ChatSearchActivity;
import com.example.android.lschatting.frame.CenterLayoutManager;
import com.example.android.lschatting.network.CommonCallback;
import com.example.android.lschatting.network.okinterface.RequestCallBack;
import com.example.android.lschatting.network.service.RequestUtils;
import com.example.android.lschatting.utils.BuryingPointUtils;

import java.util.ArrayList;
import java.util.List;

public class MyHotDynamicFragment extends BaseFragment implements RequestCallBack {

    @BindView(R.id.tab_top_recycler)
    RecyclerView mTabRecycleView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private static final String TAG = "MyHotDynamicFragment";

    private TabAdapter mTabAdapter;
    /**
     * Set by a tab tap that changes the page, so the next onPageSelected logs a "click_" event
     * instead of a "slide_" one; reset after every page selection.
     */
    private boolean isClickBuryingPoint = false;
    private boolean canClickBuryingPoint = true;
    private CenterLayoutManager centerLayoutManager;
    private List<HotTypeBean> hotTypeBeanList = new ArrayList<>();
    private DynamicTypeAdapter adapter;
    /**
     * Tab position (page index + 1) to restore in initView; the default of 1 selects the first
     * page.
     */
    private int savdCheckedIndex = 1;
    /**
     * Tab position of the selected page; -1 until a page is selected or a tab is tapped, so no
     * first tap counts as tapping the current tab.
     */
    private int mCurrentIndex = -1;

    public static MyHotDynamicFragment newInstance() {
        return new MyHotDynamicFragment();
    }

    /**
     * Forwards the call to the fragment of the page now shown, cast to the frame BaseFragment
     * type; only a missing viewPager is guarded.
     */
    public void detelayedPlay() {
        if (viewPager != null) {
            ((com.example.android.lschatting.frame.BaseFragment)adapter.getItem(viewPager.getCurrentItem())).detelayedPlay();
        }
    }

    @Override
    public void initView() {
        mCurrentIndex = -1;
        setFragmentDisplay(savdCheckedIndex);
        centerLayoutManager = new CenterLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mTabRecycleView.setLayoutManager(centerLayoutManager);
        mTabAdapter = new TabAdapter(getActivity(), R.layout.item_tab_layout, hotTypeBeanList);
        mTabRecycleView.setAdapter(mTabAdapter);
        // The header opens search and takes tab position 0, which is why every page index is
        // shifted by one against its tab.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tab_head, null);
        mTabAdapter.addHeaderView(view);
        setTabsDisplay(savdCheckedIndex);
        // The header is sized to wrap its content so it sits in the horizontal strip as a
        // tab-sized item.
        ViewGroup.LayoutParams lp = mTabAdapter.getHeaderLayout().getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTabAdapter.getHeaderLayout().setLayoutParams(lp);
        mTabRecycleView.setSelected(true);
        mTabAdapter.getHeaderLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ChatSearchActivity.class);
            }
        });
        adapter = new DynamicTypeAdapter(getContext(), getChildFragmentManager(), hotTypeBeanList);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Converts the page index to a tab position, e.g. page 2 highlights and scrolls to
                // tab 3.
                setTabsDisplay(i + 1);
                savdCheckedIndex = i + 1;
                mCurrentIndex = i + 1;
                centerLayoutManager.smoothScrollToPosition(mTabRecycleView, new RecyclerView.State(), mCurrentIndex);
                // Pages 0 to 6 each have a click and a slide event name; pages beyond 6 log
                // nothing.
                if (i == 0) {
                    if (isClickBuryingPoint) {
                        BuryingPointUtils.clickBurying(getContext(), "click_x_rech");
                    } else {
                        BuryingPointUtils.clickBurying(getContext(), "slide_x_rech");
                    }
                } else if (i == 1) {
                    if (isClickBuryingPoint) {
                        BuryingPointUtils.clickBurying(getContext(), "click_x_funch");
                    } else {
                        BuryingPointUtils.clickBurying(getContext(), "slide_x_funch");
                    }
                } else if (i == 2) {
                    if (isClickBuryingPoint) {
                        BuryingPointUtils.clickBurying(getContext(), "click_x_foodch");
                    } else {
                        BuryingPointUtils.clickBurying(getContext(), "slide_x_foodch");
                    }
                } else if (i == 3) {
                    if (isClickBuryingPoint) {
                        BuryingPointUtils.clickBurying(getContext(), "click_x_anich");
                    } else {
                        BuryingPointUtils.clickBurying(getContext(), "slide_x_anich");
                    }
                } else if (i == 4) {
                    if (isClickBuryingPoint) {
                        BuryingPointUtils.clickBurying(getContext(), "click_x_fashch");
                    } else {
                        BuryingPointUtils.clickBurying(getContext(), "slide_x_fashch");
                    }
                } else if (i == 5) {
                    if (isClickBuryingPoint) {
                        BuryingPointUtils.clickBurying(getContext(), "click_x_sportch");
                    } else {
                        BuryingPointUtils.clickBurying(getContext(), "slide_x_sportch");
                    }
                } else if (i == 6) {
                    if (isClickBuryingPoint) {
                        BuryingPointUtils.clickBurying(getContext(), "click_x_othertch");
                    } else {
                        BuryingPointUtils.clickBurying(getContext(), "slide_x_othertch");
                    }
                }
                isClickBuryingPoint = false;
                canClickBuryingPoint = true;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                canClickBuryingPoint = false;
            }
        });
        mTabAdapter.setOnItemClickLitener(new TabAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the tab that is already selected asks that page's fragment to scroll to
                // its top; mCurrentIndex - 1 turns the tab position back into a page index.
                if (position == mCurrentIndex) {
                    try {
                        Fragment fragment = adapter.getItem(mCurrentIndex - 1);
                        if (fragment instanceof com.example.android.lschatting.frame.BaseFragment) {
                            ((com.example.android.lschatting.frame.BaseFragment) fragment).moveToTop();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (position == 1) {
                    mCurrentIndex = 2;
                }

                // Marks the change as a tap only when the page will actually move, e.g. tapping
                // tab 3 while page 2 shows changes nothing here.
                if (viewPager.getCurrentItem() != position - 1) {
                    isClickBuryingPoint = true;
                }
                setFragmentDisplay(position);
                savdCheckedIndex = position;
                mCurrentIndex = position;
            }
        });
    }

    private void setTabsDisplay(int index) {
        if (mTabAdapter != null) {
            mTabAdapter.setSelected(index);
            mTabRecycleView.smoothScrollToPosition(index);
        }
    }

    /**
     * Takes a tab position and shows page position - 1 without animation, so tab 1 shows page 0.
     */
    private void setFragmentDisplay(int position) {
        viewPager.setCurrentItem(position - 1, false);
    }

    @Override
    public void initData() {
        // A single local entry fills the first tab and page until the server list arrives.
        HotTypeBean h = new HotTypeBean();
        h.setShowType(1);
        h.setTopicName("推荐");
        h.setTopicNum(0);
        h.setTopicSort(1);
        hotTypeBeanList.add(h);
        // Refreshes the page adapter for the seed entry; initView has already created it.
        adapter.notifyDataSetChanged();
        getMoreType();
    }

    public DynamicTypeAdapter getAdapter() {
        return adapter;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 获取更多话题分类
     */
    public void getMoreType() {
        String url = "https://release.backend.example/omsTopic/findOmsTopics";
        // Posts with an empty body; the response goes through doFailByErrorCode with the returned
        // code, then reaches this fragment's onSuccess through getRequestCallBack.
        RequestUtils.getInstance().postExecute(R.id.getMoreType, url, "", this, new CommonCallback<List<HotTypeBean>>(this) {
            @Override
            public void onResponse(List<HotTypeBean> response, int requestId) {
                doFailByErrorCode(getCode());
                if (getRequestCallBack() != null) {
                    getRequestCallBack().onSuccess(requestId, getCode(), getMessage(), response);
                }
            }
        });
    }

    @Override
    public void onFail(int requestId, int code, String errorMsg) {
        // Only the topic request shows its error; the list and the seed entry stay as they are.
        if (requestId == R.id.getMoreType) {
            showToast(errorMsg);
        }
    }

    @Override
    public void onSuccess(int requestId, int code, String successMsg, Object result) {
        if (requestId == R.id.getMoreType) {
            List<HotTypeBean> typeBeans = (List<HotTypeBean>)result;
            // A null result keeps the current list, so the seed entry remains on screen.
            if (typeBeans == null) {
                return;
            }
            // The server list fully replaces the seed entry rather than being appended after it.
            hotTypeBeanList.clear();
            hotTypeBeanList.addAll(typeBeans);
            // The old page adapter is released and a new one is set, so the ViewPager builds its
            // pages again from the new list.
            adapter.setNull();
            adapter = new DynamicTypeAdapter(getContext(), getChildFragmentManager(), hotTypeBeanList);
            viewPager.setAdapter(adapter);
            // The tab adapter reads the same hotTypeBeanList, so this refresh shows the new tabs.
            mTabAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_hot_dynamic;
    }
}
