/*
 * Stand-in for SmartRefreshLayout 1.x: told when loading more starts (pull-up released, content
 * scrolled to its end, or autoLoadMore).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
