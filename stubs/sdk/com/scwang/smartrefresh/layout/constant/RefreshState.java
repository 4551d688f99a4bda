/*
 * Stand-in for SmartRefreshLayout 1.x: the states of the layout. isHeader marks the states of the
 * pull-down (refresh) side.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None(false),
    PullDownToRefresh(true),
    ReleaseToRefresh(true),
    Refreshing(true),
    PullUpToLoad(false),
    ReleaseToLoad(false),
    Loading(false);

    public final boolean isHeader;

    RefreshState(boolean isHeader) {
        this.isHeader = isHeader;
    }
}
