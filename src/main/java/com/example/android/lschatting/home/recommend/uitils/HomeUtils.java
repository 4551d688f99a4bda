/*
 * Reads where a staggered grid is scrolled, as positions gathered over all its spans.
 */
package com.example.android.lschatting.home.recommend.uitils;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Home list helpers.
 */
public class HomeUtils {

    /**
     * {first visible position, last visible position, item count} of a staggered grid.
     */
    public static int[] getRecycleVStaggeredItemDetail(RecyclerView recyclerView) {
        // Throws ClassCastException when the list uses another layout manager.
        StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        int[] first = manager.findFirstVisibleItemPositions(null);
        int[] last = manager.findLastVisibleItemPositions(null);
        int min = Integer.MAX_VALUE;
        int max = -1;
        // A span with nothing visible reports a negative position, so it is skipped: first
        // positions {3, -1} give 3, and no usable span gives -1.
        for (int p : first) {
            if (p >= 0) {
                min = Math.min(min, p);
            }
        }
        for (int p : last) {
            max = Math.max(max, p);
        }
        return new int[]{min == Integer.MAX_VALUE ? -1 : min, max, manager.getItemCount()};
    }
}
