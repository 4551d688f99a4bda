/*
 * Covers a list with one of several status panes inflated from layout_empty_view: a progress bar,
 * an empty layout with an image and text, an error layout whose reload button calls the listener,
 * or a custom empty page. setStatus is the single switch. It shows the pane for the given status
 * and hides the rest, so STATUS_CONTENT, or any other unknown value, hides them all. Text, image
 * and custom page can be set before or after setStatus.
 */
package com.example.android.lschatting.customview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.android.lschatting.R;

/**
 * The page a list shows instead of its rows: loading (4), empty (1, image and text, or a page of
 * the screen's own), a failure with a reload button (2), or nothing once the content is there (0).
 */
public class EmptyView extends FrameLayout {
    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_EMPTY = 1;
    public static final int STATUS_ERROR = 2;
    /**
     * Statuses are only compared for equality, so they are not flags to combine. A value such as 5
     * shows nothing.
     */
    public static final int STATUS_LOADING = 4;

    private final View emptyLayout;
    private final ImageView emptyImage;
    private final TextView emptyText;
    private final View errorLayout;
    private final ProgressBar loading;
    /**
     * Null until setEmptyPage is called. Once set, this page takes the place of emptyLayout for
     * STATUS_EMPTY.
     */
    private View emptyPage;
    private OnReloadListener onReloadListener;

    public interface OnReloadListener {
        void onReload(View view);
    }

    public EmptyView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_empty_view, this);
        emptyLayout = findViewById(R.id.empty_layout);
        emptyImage = findViewById(R.id.iv_empty);
        emptyText = findViewById(R.id.tv_empty);
        errorLayout = findViewById(R.id.error_layout);
        loading = findViewById(R.id.pb_loading);
        // The listener is read at tap time, so it can be set or replaced after construction. With
        // no listener set, the tap is ignored.
        findViewById(R.id.tv_reload).setOnClickListener(v -> {
            if (onReloadListener != null) {
                onReloadListener.onReload(v);
            }
        });
    }

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

    public void setEmptyText(String text) {
        emptyText.setText(text);
    }

    public void setEmptyImage(int resId) {
        emptyImage.setImageResource(resId);
    }

    public void setEmptyImageVisible(boolean visible) {
        emptyImage.setVisibility(visible ? VISIBLE : GONE);
    }

    /** A page of the screen's own shown when the list is empty. */
    public void setEmptyPage(View page) {
        // Only one custom page is kept, so the previous one is removed before the new one is
        // added.
        if (emptyPage != null) {
            removeView(emptyPage);
        }
        emptyPage = page;
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The page is added hidden even if the view is already in STATUS_EMPTY. The next setStatus
        // call shows it.
        page.setVisibility(GONE);
    }

    /** Light texts for a page on a dark (video) background. */
    public void setVideoView(boolean dark) {
        emptyText.setTextColor(dark ? Color.WHITE : getResources().getColor(R.color.color_9A9A9A));
    }

    public void setStatus(int status) {
        boolean empty = status == STATUS_EMPTY;
        // The built-in empty layout stays hidden whenever a custom page exists, so the two never
        // show together.
        emptyLayout.setVisibility(empty && emptyPage == null ? VISIBLE : GONE);
        if (emptyPage != null) {
            emptyPage.setVisibility(empty ? VISIBLE : GONE);
        }
        errorLayout.setVisibility(status == STATUS_ERROR ? VISIBLE : GONE);
        loading.setVisibility(status == STATUS_LOADING ? VISIBLE : GONE);
    }
}
