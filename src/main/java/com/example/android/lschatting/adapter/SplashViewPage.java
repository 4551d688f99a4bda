/*
 * Builds each intro page on demand in instantiateItem and removes it in destroyItem, holding the
 * enter button while the last page is built. setViewVisible records its request in enterVisible,
 * so it takes effect whether the last page is built before or after the call. The listener is read
 * only at click time, so setListener may come at any point.
 */
package com.example.android.lschatting.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.lschatting.R;
import com.example.android.lschatting.listeners.BaseListener;

/**
 * The intro pages: one image each, with title and text on a first launch. The last page gets an
 * enter button once setViewVisible is called; the button reports to the listener.
 */
public class SplashViewPage extends PagerAdapter {
    private final Context context;
    private final int[] imgIds;
    private final String[] infos;
    private final String[] titles;
    private final boolean firstLaunch;
    private BaseListener listener;
    /**
     * The last page's enter button once that page has been built, so setViewVisible can show it in
     * place.
     */
    private View enterButton;
    private boolean enterVisible;

    public SplashViewPage(Context context, int[] imgIds, String[] infos, String[] titles, boolean firstLaunch) {
        this.context = context;
        this.imgIds = imgIds;
        this.infos = infos;
        this.titles = titles;
        this.firstLaunch = firstLaunch;
    }

    public void setListener(BaseListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the enter button of the last page.
     */
    public void setViewVisible() {
        enterVisible = true;
        if (enterButton != null) {
            enterButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getCount() {
        // One page per image id; titles and infos may be shorter.
        return imgIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_splash_page, container, false);
        ((ImageView) page.findViewById(R.id.iv_splash)).setImageResource(imgIds[position]);
        TextView title = page.findViewById(R.id.tv_title);
        TextView info = page.findViewById(R.id.tv_info);
        // Pages past the end of titles, or every page when not a first launch, hide both texts;
        // infos is read at the same index, so it must be at least as long as titles.
        if (firstLaunch && position < titles.length) {
            title.setText(titles[position]);
            info.setText(infos[position]);
        } else {
            title.setVisibility(View.GONE);
            info.setVisibility(View.GONE);
        }
        View enter = page.findViewById(R.id.tv_enter);
        if (position == getCount() - 1) {
            enterButton = enter;
            enter.setVisibility(enterVisible ? View.VISIBLE : View.GONE);
            enter.setOnClickListener(v -> {
                if (listener != null) {
                    // The listener gets the last page's index, getCount() - 1.
                    listener.onListener(position);
                }
            });
        } else {
            enter.setVisibility(View.GONE);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        if (object == enterButton) {
            enterButton = null;
        }
    }
}
