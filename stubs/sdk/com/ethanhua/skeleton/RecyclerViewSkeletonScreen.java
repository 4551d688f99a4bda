/*
 * Stand-in for Skeleton (com.ethanhua.skeleton): while shown, the RecyclerView gets a placeholder
 * adapter of `count` rows inflated from the `load` layout instead of the real adapter; hide() puts
 * the real adapter back. show(true, spanCount) also lays the rows out in a grid of spanCount
 * columns while shown, and hide() then restores the list's own layout manager;
 * hideByStaggeredGridLayoutManager() does the same and lets a staggered grid reassign its spans.
 * frozen(true) blocks touches on the list while shown. The shimmer is not drawn: shimmer, angle
 * and duration are kept but change nothing on screen.
 */
package com.ethanhua.skeleton;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerViewSkeletonScreen {
    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter actualAdapter;
    private final PlaceholderAdapter placeholderAdapter;
    private final boolean frozen;
    private final boolean grid;
    private final int spanCount;
    private RecyclerView.LayoutManager actualLayoutManager;
    private boolean shown;

    private final RecyclerView.OnItemTouchListener blockTouches = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            return true;
        }
    };

    private RecyclerViewSkeletonScreen(Builder builder, boolean grid, int spanCount) {
        recyclerView = builder.recyclerView;
        actualAdapter = builder.actualAdapter;
        placeholderAdapter = new PlaceholderAdapter(builder.itemLayout, builder.count);
        frozen = builder.frozen;
        this.grid = grid;
        this.spanCount = Math.max(1, spanCount);
    }

    public void show() {
        if (shown) {
            return;
        }
        shown = true;
        if (grid) {
            actualLayoutManager = recyclerView.getLayoutManager();
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
        }
        recyclerView.setAdapter(placeholderAdapter);
        if (frozen) {
            recyclerView.addOnItemTouchListener(blockTouches);
        }
    }

    public void hide() {
        if (!shown) {
            return;
        }
        shown = false;
        recyclerView.removeOnItemTouchListener(blockTouches);
        if (actualLayoutManager != null) {
            recyclerView.setLayoutManager(actualLayoutManager);
            actualLayoutManager = null;
        }
        recyclerView.setAdapter(actualAdapter);
    }

    public void hideByStaggeredGridLayoutManager() {
        hide();
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).invalidateSpanAssignments();
        }
    }

    /** count rows of one layout, nothing bound into them. */
    private static class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int layout;
        private final int count;

        PlaceholderAdapter(int layout, int count) {
            this.layout = layout;
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter actualAdapter;
        private int itemLayout;
        private int count = 10;
        private boolean shimmer = true;
        private int angle = 20;
        private int duration = 1000;
        private boolean frozen = true;

        public Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            this.actualAdapter = recyclerView.getAdapter();
        }

        /** The real adapter, put back by hide(). */
        public Builder adapter(RecyclerView.Adapter adapter) {
            this.actualAdapter = adapter;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            this.shimmer = shimmer;
            return this;
        }

        public Builder angle(int angle) {
            this.angle = angle;
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        /** Whether the list ignores touches while the placeholders show. */
        public Builder frozen(boolean frozen) {
            this.frozen = frozen;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        /** The layout of one placeholder row. */
        public Builder load(int itemLayout) {
            this.itemLayout = itemLayout;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            return show(false, 1);
        }

        /** grid: lay the placeholders out in spanCount columns while shown. */
        public RecyclerViewSkeletonScreen show(boolean grid, int spanCount) {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this, grid, spanCount);
            screen.show();
            return screen;
        }
    }
}
