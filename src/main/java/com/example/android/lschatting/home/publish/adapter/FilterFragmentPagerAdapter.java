/*
 * Feeds a ViewPager one FilterFragment per picked media item, built from the shared output
 * parameters, the item's own editing project, its page index and its picture type. The media list
 * is kept by reference, so the caller's list decides what each page shows.
 */
package com.example.android.lschatting.home.publish.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.example.android.lschatting.home.publish.FilterFragment;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * One filter preview page per picked item, each on the item's editing project.
 */
public class FilterFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<LocalMedia> medias;
    private final AliyunVideoParam videoParam;

    public FilterFragmentPagerAdapter(FragmentManager fm, List<LocalMedia> medias, AliyunVideoParam videoParam) {
        super(fm);
        this.medias = medias;
        this.videoParam = videoParam;
    }

    @Override
    public Fragment getItem(int position) {
        LocalMedia media = medias.get(position);
        return FilterFragment.newInstance(videoParam, media.getProjectConfigure(), position, media.getPictureType());
    }

    @Override
    public int getCount() {
        // A null list gives no pages, and getItem is only asked for positions below this count.
        return medias == null ? 0 : medias.size();
    }
}
