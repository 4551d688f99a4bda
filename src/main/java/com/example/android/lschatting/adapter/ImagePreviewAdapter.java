/*
 * Builds the preview pager's pages: each item becomes an image page unless it is the first video
 * in the list, which gets a VideoView page. Only that one video page is tracked, through
 * ijkVideoView, videoProgress and timer, which instantiateItem sets, startTimer drives and
 * destroyItem clears. The screen reaches the player and timer through the getters. Because
 * getItemPosition returns POSITION_NONE, notifyDataSetChanged makes the pager rebuild every page.
 */
package com.example.android.lschatting.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.example.android.lschatting.R;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The preview pages of the picked media: pictures shown whole, the first video in a player that
 * starts once its path is set and loops, with a progress bar a timer keeps up to date. A tap on a
 * picture is passed to the screen.
 */
public class ImagePreviewAdapter extends PagerAdapter {
    private final List<LocalMedia> images;
    private final Context context;
    private final OnCallBackActivity callBack;
    private final boolean playOnShow;
    private VideoView ijkVideoView;
    private ProgressBar videoProgress;
    private Timer timer;

    public interface OnCallBackActivity {
        void onActivityBackPressed();
    }

    /**
     * playOnShow: the page shown first is the first video, which then starts at once.
     */
    public ImagePreviewAdapter(List<LocalMedia> images, Context context, OnCallBackActivity callBack, boolean playOnShow) {
        this.images = images;
        this.context = context;
        this.callBack = callBack;
        this.playOnShow = playOnShow;
    }

    /** The player of the first video, once its page exists. */
    public VideoView getIjkVideoView() {
        return ijkVideoView;
    }

    /** The timer updating the video's progress, while it plays. */
    public Timer getTimer() {
        return timer;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // pages are rebuilt after a deletion
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LocalMedia media = images.get(position);
        String path = path(media);
        View page;
        // Only the item firstVideo finds gets the player page; other items of the same type fall
        // through to image pages loaded by Glide.
        if (PictureMimeType.isPictureType(media.getPictureType()) == 2 && position == firstVideo()) {
            page = LayoutInflater.from(context).inflate(R.layout.item_preview_video, container, false);
            ijkVideoView = page.findViewById(R.id.video_view);
            videoProgress = page.findViewById(R.id.video_progress);
            // Once prepared, the video loops, starts and begins the progress timer, so playback
            // begins only after setVideoPath has been called.
            ijkVideoView.setOnPreparedListener(mp -> {
                mp.setLooping(true);
                ijkVideoView.start();
                startTimer();
            });
            // Without playOnShow no path is set here, so the player stays idle until the screen
            // sets one through getIjkVideoView.
            if (playOnShow) {
                ijkVideoView.setVideoPath(path);
            }
        } else {
            page = LayoutInflater.from(context).inflate(R.layout.item_preview_image, container, false);
            ImageView image = page.findViewById(R.id.preview_image);
            Glide.with(context).load(path).into(image);
            image.setOnClickListener(v -> {
                if (callBack != null) {
                    callBack.onActivityBackPressed();
                }
            });
        }
        container.addView(page);
        return page;
    }

    private int firstVideo() {
        for (int i = 0; i < images.size(); i++) {
            if (PictureMimeType.isPictureType(images.get(i).getPictureType()) == 2) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Picks the file to show. A cut, uncompressed item shows its cut path, and any compressed item
     * shows its compressed path. Otherwise the crop path is used, or the original path when the
     * crop path is empty.
     */
    private static String path(LocalMedia media) {
        if (media.isCut() && !media.isCompressed()) {
            return media.getCutPath();
        }
        if (media.isCompressed()) {
            return media.getCompressPath();
        }
        return TextUtils.isEmpty(media.getCropPath()) ? media.getPath() : media.getCropPath();
    }

    /**
     * Replaces any running timer so that only one ticks. Every 200 ms it posts to the view,
     * because the progress bar may only be changed on the UI thread.
     */
    private void startTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                final VideoView view = ijkVideoView;
                final ProgressBar bar = videoProgress;
                // Reads the fields once, since destroyItem may null them between ticks; after
                // that, the task does nothing.
                if (view == null || bar == null) {
                    return;
                }
                view.post(() -> {
                    int duration = view.getDuration();
                    if (duration > 0) {
                        // Scales position to 0..1000 of the duration: 15 s into a 60 s video gives
                        // 250. The long product avoids int overflow, and a duration of 0 or less
                        // leaves the bar as it is.
                        bar.setProgress((int) (view.getCurrentPosition() * 1000L / duration));
                    }
                });
            }
        }, 0, 200);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View page = (View) object;
        // Only the page holding the tracked player stops it and drops the player, bar and timer;
        // other pages are simply removed.
        if (ijkVideoView != null && page.findViewById(R.id.video_view) == ijkVideoView) {
            ijkVideoView.stopPlayback();
            ijkVideoView = null;
            videoProgress = null;
            if (timer != null) {
                timer.cancel();
            }
        }
        container.removeView(page);
    }
}
