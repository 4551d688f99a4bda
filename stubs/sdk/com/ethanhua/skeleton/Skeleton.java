/*
 * Stand-in for Skeleton (com.ethanhua.skeleton): the entry point, Skeleton.bind(recyclerView)
 * followed by the builder's settings and show().
 */
package com.ethanhua.skeleton;

import android.support.v7.widget.RecyclerView;

public class Skeleton {
    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }
}
