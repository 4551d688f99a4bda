/*
 * Fills a feed cell's horizontal strip of recommended users and pages through them in groups of
 * ten. After construction, initView must be called once: it counts the full groups in the bean's
 * item list, sets up the RecyclerView and adapter, shows the first group, and wires the change
 * button. Each press calls changeRecommendUser, which uses changeSize and currentSize to step
 * through the groups. After the last full group it shows any short final group, then wraps back to
 * the start.
 */
package com.example.android.lschatting.home.follow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.lschatting.R;
import com.example.android.lschatting.adapter.FollowDynamicUserAdapter;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicListBean;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicRecommendUserBean;
import com.example.android.lschatting.customview.DividerItemDecoration;
import com.example.android.lschatting.customview.showviews.ShowItemViewUtils;
import com.example.android.lschatting.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐用户 cell 的 view，点击“换一批”按组切换显示
 */

public class FollowDynamicUserItem {

    private static final int PAGE_SIZE = 10;
    private TextView title;
    private TextView change;
    private RecyclerView recyclerView;
    private FollowDynamicUserAdapter adapter;
    private ShowItemViewUtils showItemViewUtils;
    private Context context;
    protected View itemView;
    // 总共多少组，变更次数
    private  int changeSize = 0;
    // 当前显示第几组
    private int currentSize = 0;
    // 当前显示的数据
    private List<FollowDynamicRecommendUserBean> currentShowUser = new ArrayList<>();
    protected FollowDynamicListBean data;

    public FollowDynamicUserItem(BaseViewHolder baseViewHolder, FollowDynamicListBean data,
                                 ShowItemViewUtils showItemViewUtils) {
        this.itemView = baseViewHolder.itemView;
        this.data = data;
        this.context = baseViewHolder.itemView.getContext();
        this.showItemViewUtils = showItemViewUtils;
    }


    public void initView() {
        // Integer division gives the number of full groups only, e.g. 25 users gives 2 and 7 users
        // gives 0. The leftover users are handled by the else branch of changeRecommendUser.
        changeSize = ((List) data.getDataItem()).size() / PAGE_SIZE;
        title = itemView.findViewById(R.id.title);
        change = itemView.findViewById(R.id.change);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context
                , LinearLayoutManager.HORIZONTAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(context, 0);
        divider.setWidth(AppUtils.dip2Px(context, 12));
        divider.setDrawable(context.getResources().getDrawable(R.drawable.divider_recyclerview));
        // A recycled item view may already carry the divider, so it is added only once; otherwise
        // the gap would grow on each bind.
        if (recyclerView.getItemDecorationCount() == 0){
            recyclerView.addItemDecoration(divider);
        }
        adapter = new FollowDynamicUserAdapter(context, showItemViewUtils, data);
        adapter.bindToRecyclerView(recyclerView);
        // Shows the first group before any click. This needs the adapter bound just above.
        changeRecommendUser();
        title.setText(data.getRecommendUser());
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeRecommendUser();
            }
        });
    }


    /**
     * Follow, unfollow and open-profile actions for a recommended user, keyed by user id. The
     * follow calls take a result callback so the caller can report success back.
     */
    public interface onDynamicUserCareCallBack{
        void onUserCare(String userId,onUserCareResultCallBack userCareResultCallBack);
        void onCancelCare(String userId,onUserCareResultCallBack userCareResultCallBack);
        void onPersonalDetail(String userId);

    }

    public interface onUserCareResultCallBack{
        void onCareSuccess();
    }


    /**
     * Shows the next group of users and advances currentSize. Example with 25 users (changeSize
     * 2): presses show indices 0–9, then 10–19, then the leftover 20–24 with currentSize reset to
     * 0. After that it cycles from 0–9 again.
     */
    private void changeRecommendUser() {
        List<FollowDynamicRecommendUserBean> recommendUserBeans = (List<FollowDynamicRecommendUserBean>) data.getDataItem();
        if (currentSize < changeSize){
            currentShowUser.clear();
            // Copies at most PAGE_SIZE users starting at this group's first index, and stops early
            // if the list ends.
            for (int i = currentSize * PAGE_SIZE; i < currentSize * PAGE_SIZE + PAGE_SIZE ; i ++){
                if (currentShowUser.size() == PAGE_SIZE){
                    continue;
                }
                if (recommendUserBeans.size() > i){
                    currentShowUser.add(recommendUserBeans.get(i));
                }else{
                    break;
                }
            }
            currentSize ++;
        }else{
            if ( currentSize > 0){
                // When the users divide evenly (e.g. 20 users, changeSize 2), there is no leftover
                // group. The code resets to 0 and recurses, so the press lands on group 0 instead
                // of showing an empty strip.
                if (changeSize * PAGE_SIZE  < recommendUserBeans.size()){
                    // 不够一组
                    currentShowUser.clear();
                    for ( int i = changeSize * PAGE_SIZE; i < recommendUserBeans.size(); i ++ ){
                        currentShowUser.add(recommendUserBeans.get(i));
                    }
                    currentSize = 0;
                }else{
                   currentSize = 0;
                   changeRecommendUser();
                }
            }else{
                // Reached only when changeSize is 0, i.e. fewer than ten users. The whole list is
                // shown on every press, and currentShowUser now refers to the bean's own list.
                currentShowUser = recommendUserBeans;
            }
        }
        adapter.setNewData(currentShowUser);
        // Returns the strip to its start so a new group isn't shown scrolled part-way.
        recyclerView.smoothScrollToPosition(0);
    }
}
