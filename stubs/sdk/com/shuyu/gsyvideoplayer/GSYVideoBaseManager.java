/*
 * Stand-in for GSYVideoPlayer's GSYVideoBaseManager: the play state of one player at a time, with
 * no decoder and no picture behind it. The player view that plays is the manager's listener and is
 * told when the source is prepared (on the main looper, after prepare), fails (empty address,
 * missing local file, or a network address without a network), ends (after the duration a local
 * file's metadata gives; never when it is unknown) or is taken over. Position is kept by the clock
 * while playing.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import java.io.File;
import java.util.Map;

public class GSYVideoBaseManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private GSYMediaPlayerListener listener;
    private int playPosition = -1;
    private String playTag = "";
    private boolean needMute;
    private int prepareId;
    private boolean playing;
    private long position;
    private long startedAt;
    private long duration;

    public GSYMediaPlayerListener listener() {
        return listener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    /** The list position of the playing view, -1 when nothing plays. */
    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        long now = position + SystemClock.uptimeMillis() - startedAt;
        return duration > 0 ? Math.min(now, duration) : now;
    }

    /** Opens url; the listener gets onPrepared or onError from the main looper. */
    public void prepare(Context context, String url, Map<String, String> headers) {
        stop();
        final int id = ++prepareId;
        final boolean ok = canOpen(context, url);
        duration = ok ? readDuration(url) : 0;
        handler.post(() -> {
            if (id != prepareId || listener == null) {
                return;
            }
            if (ok) {
                listener.onPrepared();
            } else {
                listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        });
    }

    public void start() {
        if (playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        if (duration > 0) {
            handler.postDelayed(completion, Math.max(0, duration - position));
        }
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    public void seekTo(long msec) {
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        if (wasPlaying) {
            start();
        }
    }

    /** Ends playback and forgets the listener, position and tag. */
    public void release() {
        prepareId++;
        stop();
        listener = null;
        playPosition = -1;
        playTag = "";
    }

    private void stop() {
        handler.removeCallbacks(completion);
        playing = false;
        position = 0;
        duration = 0;
    }

    private void complete() {
        position = duration;
        playing = false;
        if (listener != null) {
            listener.onAutoCompletion();
        }
    }

    private static boolean canOpen(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return new File(localPath(url)).isFile();
        }
        if (scheme.startsWith("http") || scheme.startsWith("rtmp") || scheme.startsWith("rtsp")) {
            return NetworkUtils.isAvailable(context);
        }
        return true;
    }

    private static String localPath(String url) {
        return url.startsWith("file:") ? Uri.parse(url).getPath() : url;
    }

    /** The duration a local file's metadata gives, 0 when unknown. */
    private static long readDuration(String url) {
        String scheme = Uri.parse(url).getScheme();
        if (scheme != null && !"file".equals(scheme)) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(localPath(url));
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
