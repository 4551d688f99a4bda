/*
 * Reads the video's length and size once in initView, then uses them for the seek bar's range, the
 * time label, the frame strip and the returned media's length. The seek bar picks a start second;
 * each move updates the label and seeks the player, and letting go resumes playback. initData
 * starts playback and fills a strip of frames produced off the UI thread. cut hands the start and
 * the 30-second length to FFmpegUtils with a MyVideoEditor whose progress listener drives the
 * dialog and, at 100 percent, returns the result and closes the screen.
 */
package com.example.android.lschatting.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.dialog.CutLoadDialog;
import com.example.android.lschatting.utils.AppPathUtils;
import com.example.android.lschatting.utils.ffmpeg.FFmpegUtils;
import com.example.android.lschatting.utils.ffmpeg.MyVideoEditor;
import com.example.android.lschatting.utils.ffmpeg.SingleCallback;
import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.onVideoEditorProgressListener;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.Locale;

/**
 * Cuts a video (extra "Filename") down to 30 seconds: the user slides the start over the video's
 * frames, the cut runs with a progress dialog, and the new video comes back as the Parcelable
 * LocalMedia "VIDEO_DATA".
 */
public class VideoEditSavaActivity extends BaseActivity {
    public static final String VIDEO_DATA = "VIDEO_DATA";
    /**
     * Length of the cut window in seconds; it also shortens the seek bar's range so the window
     * fits inside the video.
     */
    private static final int MAX_SECONDS = 30;
    /**
     * Number of frames in the strip; the screen width is divided by it for each frame's side.
     */
    private static final int THUMBS = 10;

    private VideoView videoView;
    private TextView tvRange;
    private String path;
    /**
     * 0 means the length could not be read; the seek range then stays 0 and neither the label nor
     * the returned length is clamped.
     */
    private long durationMs;
    private int width;
    private int height;
    private int startSecond;
    private CutLoadDialog cutLoadDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_edit;
    }

    @Override
    public void initView() {
        path = getIntent().getStringExtra("Filename");
        videoView = findViewById(R.id.video_view);
        tvRange = findViewById(R.id.tv_range);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cut();
            }
        });
        // Must run before setMax and showRange, which read durationMs; called later, the range
        // would always be 0.
        readVideo();
        SeekBar seekBar = findViewById(R.id.sb_start);
        // Whole seconds minus 30, floored at 0: 95 500 ms gives 95 - 30 = 65, so starts run from 0
        // to 65; a 20 s video gives 0, a single start.
        seekBar.setMax((int) Math.max(0, durationMs / 1000 - MAX_SECONDS));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                startSecond = progress;
                showRange();
                videoView.seekTo(startSecond * 1000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                videoView.start();
            }
        });
        showRange();
    }

    @Override
    public void initData() {
        // A missing file skips playback and frames; readVideo also returned early, so durationMs
        // stayed 0.
        if (path == null || !new File(path).exists()) {
            return;
        }
        videoView.setVideoPath(path);
        videoView.start();
        if (durationMs > 0) {
            final LinearLayout thumbs = findViewById(R.id.ll_thumbs);
            // Square frames of one tenth of the screen width, at least 1 px: a 1080 px screen
            // gives 108 px.
            final int side = Math.max(1, getResources().getDisplayMetrics().widthPixels / THUMBS);
            FFmpegUtils.getInstance().shootVideoThumbInBackground(this, Uri.fromFile(new File(path)), THUMBS, 0,
                    durationMs, side, side, new SingleCallback<Bitmap, Integer>() {
                        @Override
                        public void onSingleCallback(final Bitmap bitmap, Integer interval) {
                            // The frames are shot in the background, so each one is added to the
                            // strip on the UI thread, in the order it arrives.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ImageView image = new ImageView(VideoEditSavaActivity.this);
                                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    image.setImageBitmap(bitmap);
                                    thumbs.addView(image, new LinearLayout.LayoutParams(side, side));
                                }
                            });
                        }
                    });
        }
    }

    /** Length and size of the video, 0 when they can't be read. */
    private void readVideo() {
        if (path == null || !new File(path).exists()) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            durationMs = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            durationMs = 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
        }
    }

    /**
     * A missing or non-numeric value counts as 0 instead of throwing.
     */
    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showRange() {
        int end = startSecond + MAX_SECONDS;
        // The end is clamped only when the length is known: 95 000 ms at start 65 gives min(95,
        // 95) = 95, shown as 01:05 - 01:35; a 20 s video shows 00:00 - 00:20.
        if (durationMs > 0) {
            end = (int) Math.min(end, durationMs / 1000);
        }
        tvRange.setText(String.format(Locale.getDefault(), "%02d:%02d - %02d:%02d",
                startSecond / 60, startSecond % 60, end / 60, end % 60));
    }

    /** Cuts [start, start + 30 s) into a new mp4 of the publish folder and hands it back. */
    private void cut() {
        if (path == null || !new File(path).exists()) {
            showToast("视频文件不存在");
            return;
        }
        videoView.pause();
        final String outPath = AppPathUtils.getXbacksFilesPublish(this) + System.currentTimeMillis() + ".mp4";
        // Kept in a field so onDestroy can dismiss it if the screen closes mid-cut.
        cutLoadDialog = new CutLoadDialog(this);
        cutLoadDialog.show();
        MyVideoEditor editor = new MyVideoEditor();
        editor.setOnProgessListener(new onVideoEditorProgressListener() {
            @Override
            public void onProgress(VideoEditor v, int percent) {
                cutLoadDialog.setTv_speedProgeress(percent);
                // The result is returned only on a report of exactly 100.
                if (percent == 100) {
                    cutLoadDialog.dismiss();
                    long cutMs = MAX_SECONDS * 1000L;
                    if (durationMs > 0) {
                        // Returned length: min(30 000, 95 000 - 65 000) = 30 000; a 20 000 ms
                        // video cut from 0 gives 20 000; an unknown length keeps 30 000.
                        cutMs = Math.min(cutMs, durationMs - startSecond * 1000L);
                    }
                    LocalMedia media = new LocalMedia(outPath, cutMs, "video/mp4", width, height);
                    setResult(RESULT_OK, new Intent().putExtra(VIDEO_DATA, media));
                    finish();
                }
            }
        });
        // The listener is set on the editor before this call, so the first progress report already
        // reaches the dialog.
        FFmpegUtils.getInstance().cropVideoTime(path, startSecond, MAX_SECONDS, outPath, editor);
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog before the window goes avoids a leaked window; stopPlayback then
        // releases the player.
        if (cutLoadDialog != null && cutLoadDialog.isShowing()) {
            cutLoadDialog.dismiss();
        }
        videoView.stopPlayback();
        super.onDestroy();
    }
}
