/*
 * Holds the image list, a ViewPager built in the constructor and a self-reposting Runnable that
 * advances it. Configure it with setImages, setImageLoader and setDelayTime, then call start,
 * which installs a pager adapter that reads the shared list and begins the timer. stopAutoPlay and
 * startAutoPlay pause and resume it, and detaching from the window cancels the pending turn.
 */
package com.example.android.lschatting.home.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel: one page per image, loaded by the given ImageLoader, turning every
 * delayTime ms once started. Swiping can be switched off.
 */
public class MyBanner extends FrameLayout {
    /**
     * Own copy of the items, filled by setImages; the pager adapter reads it by position.
     */
    private final List<Object> images = new ArrayList<>();
    private final ViewPager viewPager;
    private ImageLoader imageLoader;
    private int delayTime = 2000;
    private int bannerStyle;
    private boolean scrollable = true;
    private boolean autoPlay;
    /**
     * Advances one page and schedules itself again; it stops rescheduling once autoPlay is false
     * or fewer than two images remain.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (autoPlay && images.size() > 1) {
                // Wraps to the first page: with 3 images, page 2 goes to (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
                postDelayed(this, delayTime);
            }
        }
    };

    public MyBanner(Context context) {
        this(context, null);
    }

    public MyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return scrollable && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return scrollable && super.onTouchEvent(ev);
            }
        };
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public MyBanner setImages(List<?> imageUrls) {
        images.clear();
        images.addAll(imageUrls);
        return this;
    }

    public MyBanner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public MyBanner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public MyBanner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public void setViewPagerIsScroll(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public MyBanner start() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key is its ImageView, so destroyItem can remove that very view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The loader may supply its own view. If it returns null, or there is no loader, a
                // plain ImageView is used, and it stays blank when there is no loader.
                ImageView imageView = imageLoader != null ? imageLoader.createImageView(getContext()) : null;
                if (imageView == null) {
                    imageView = new ImageView(getContext());
                }
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (imageLoader != null) {
                    imageLoader.displayImage(getContext(), images.get(position), imageView);
                }
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        autoPlay = true;
        // Any pending turn is cleared first, so repeated calls never run two chains at once.
        removeCallbacks(turn);
        postDelayed(turn, delayTime);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the pending turn is dropped; autoPlay stays true, so the carousel stays still until
        // startAutoPlay is called again.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
