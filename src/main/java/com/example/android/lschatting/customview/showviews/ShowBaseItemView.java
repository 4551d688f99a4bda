/*
 * Holds the media area of one moment card and chooses its form on each initDate call. A type 0
 * moment with at least two files gets two stacked ImageViews, A over B. Anything else gets a
 * horizontally paging RecyclerView fed by FollowItemMultiPicAdapter. Child views are created on
 * first need and reused afterwards, so a recycled card only reloads its files. The height comes
 * from vW and the ratio, with vH as the fallback. Double taps in either form call the OnListener
 * with the current position.
 */
package com.example.android.lschatting.customview.showviews;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.android.lschatting.R;
import com.example.android.lschatting.adapter.FollowItemMultiPicAdapter;
import com.example.android.lschatting.bean.showbeans.MomentsFileBean;
import com.example.android.lschatting.utils.glide.LoadingImageUtils;

import java.util.List;

/**
 * The media of a moment card: the A and B pictures of an A/B moment (a tap on A shows B for 1.5
 * seconds), or the pages of its pictures and videos. A double tap is reported to the card as a
 * like.
 */
public class ShowBaseItemView extends FrameLayout {
    private final int momentsType;
    /**
     * Called with the position field. Each initDate refreshes that field, so a recycled card
     * reports the item it now shows.
     */
    private final ShowItemViewUtils.OnListener doubleTap;
    private final boolean white;
    private int position;
    /**
     * lastType and nextType are fixed at construction and are only passed through to the page
     * adapter.
     */
    private final int lastType;
    private final int nextType;
    private ShowItemViewUtils itemViewUtils;
    private int vW;
    private int vH;
    private boolean thumb;
    private RecyclerView pages;
    private FollowItemMultiPicAdapter pageAdapter;
    private ImageView imageA;
    private ImageView imageB;
    private long lastTap;

    private ShowBaseItemView(Context context, int momentsType, ShowItemViewUtils.OnListener doubleTap, int position,
                             int lastType, int nextType, boolean white, int vW, int vH) {
        super(context);
        this.momentsType = momentsType;
        this.doubleTap = doubleTap;
        this.position = position;
        this.lastType = lastType;
        this.nextType = nextType;
        this.white = white;
        this.vW = vW;
        this.vH = vH;
    }

    /**
     * The media view of a moments type (0 A/B, 1 pictures, 2 mixed, 3 video); the tag lines are
     * the card's auto-play marks.
     */
    public static ShowBaseItemView getView(int momentsType, Context context, ShowItemViewUtils.OnListener doubleTap,
                                           int topLine, int middleLine, int bottomLine, int position,
                                           int lastType, int nextType, boolean white, int vW, int vH) {
        // Each call builds a fresh view with no children. Its children appear on the first
        // initDate call.
        return new ShowBaseItemView(context, momentsType, doubleTap, position, lastType, nextType, white, vW, vH);
    }

    public void setItemViewUtils(ShowItemViewUtils itemViewUtils) {
        this.itemViewUtils = itemViewUtils;
    }

    public void setThumb(boolean thumb) {
        this.thumb = thumb;
    }

    public void setvH(int vH) {
        this.vH = vH;
    }

    public void setvW(int vW) {
        this.vW = vW;
    }

    /** Drops the shown files, so the next initDate loads afresh. */
    public void setDataNull() {
        if (pageAdapter != null) {
            pageAdapter.setNewData(null);
        }
        // imageA and imageB are always created together, so checking one covers both.
        if (imageA != null) {
            imageA.setImageDrawable(null);
            imageB.setImageDrawable(null);
        }
    }

    /** Shows the files at the width and the height that the ratio (width / height) gives. */
    public void initDate(List<MomentsFileBean> files, ShowItemViewUtils itemViewUtils, int position, double ratio) {
        this.itemViewUtils = itemViewUtils;
        this.position = position;
        // ratio is width over height. With vW 1080 and ratio 1.5 the height is 720. A ratio of
        // zero or below uses vH instead.
        int height = ratio > 0 ? (int) (vW / ratio) : vH;
        setLayoutParams(new LayoutParams(vW, height));
        // An A/B moment with fewer than two files falls through to the paged form.
        if (momentsType == 0 && files.size() >= 2) {
            showAB(files, height);
        } else {
            showPages(files, height);
        }
    }

    private void showAB(List<MomentsFileBean> files, int height) {
        if (imageA == null) {
            imageB = new ImageView(getContext());
            imageA = new ImageView(getContext());
            imageA.setId(R.id.imageA);
            imageB.setId(R.id.imageB);
            imageA.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageB.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // B is added first, so A is drawn over it and covers it until A is hidden.
            addView(imageB, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(imageA, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageA.setOnClickListener(this::onTap);
        }
        // Both files load at vW by the computed height, the same box the view was given in
        // initDate.
        LoadingImageUtils.loadRectangleImg(getContext(), files.get(0).getFileUrl(), imageA, vW, height);
        LoadingImageUtils.loadRectangleImg(getContext(), files.get(1).getFileUrl(), imageB, vW, height);
    }

    /** One tap shows B for 1.5 seconds; a second tap within a second is a double tap. */
    private void onTap(View view) {
        long now = System.currentTimeMillis();
        // Taps less than 1000 ms apart count as a double tap. Resetting lastTap means a third
        // quick tap starts a new pair instead of firing again. For example, taps 600 ms apart fire
        // the listener, and a third tap 300 ms later is treated as a new first tap.
        if (now - lastTap < 1000) {
            lastTap = 0;
            doubleTap.onClick(position);
            return;
        }
        lastTap = now;
        // The first tap of a pair also hides A, so B is already showing when a double tap fires.
        imageA.setVisibility(INVISIBLE);
        // The restore is posted through the view's own message queue and runs 1500 ms later.
        postDelayed(() -> imageA.setVisibility(VISIBLE), 1500);
    }

    private void showPages(List<MomentsFileBean> files, int height) {
        if (pages == null) {
            pages = new RecyclerView(getContext());
            pages.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            // PagerSnapHelper settles scrolling on whole pages, so each file fills the card as one
            // page.
            new PagerSnapHelper().attachToRecyclerView(pages);
            pageAdapter = new FollowItemMultiPicAdapter(getContext(), R.layout.gsy_video_image_view, white, null,
                    (v, args) -> doubleTap.onClick(position));
            pageAdapter.bindToRecyclerView(pages);
            addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Sizes, thumb flag and neighbour types are pushed before setNewData, so the adapter binds
        // the new files with these values.
        pageAdapter.setvW(vW);
        pageAdapter.setvH(height);
        pageAdapter.setThumb(thumb);
        pageAdapter.setLastOneType(lastType);
        pageAdapter.setNextOneType(nextType);
        pageAdapter.setListPosition(position);
        pageAdapter.setNewData(files);
    }
}
