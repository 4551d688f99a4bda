/*
 * Stand-in for SmartRefreshLayout 1.x: refresh, load more and the header's movement in one
 * listener.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public interface OnMultiPurposeListener extends OnRefreshListener, OnLoadMoreListener {
    /**
     * The header moved: offset is how far the content is pulled down (px), percent is
     * offset / headerHeight, isDragging tells a finger drag from an animation.
     */
    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight);
}
