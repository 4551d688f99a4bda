/*
 * Decides once, from the path's ending, whether the file is a video. onCreate then shows either a
 * looping VideoView or the decoded bitmap. Retake deletes the file and closes. Use packs the file
 * into a single LocalMedia with its type and size (and duration for a video), wraps it with
 * PictureSelector.putIntentResult, and starts the confirm screen for a result from the host
 * activity. The host should forward its onResume and onPause so playback follows the screen.
 */
package com.example.android.lschatting.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.example.android.lschatting.R;
import com.example.android.lschatting.home.publish.PublishCameraConfirmActivity;
import com.example.android.lschatting.home.publish.TakePhtotoVedioActivity;
import com.example.android.lschatting.utils.AppUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen look at what the camera took, a photo or a looping video: retake closes it, use goes
 * on to the camera post's confirm screen (for TakePhtotoVedioActivity.REQUEST_CODE).
 */
public class PreviewDialog extends Dialog {
    private final Activity activity;
    private final String path;
    private final boolean video;
    private VideoView videoView;

    public PreviewDialog(Activity activity, String path) {
        super(activity, R.style.Dialog_FS);
        this.activity = activity;
        this.path = path;
        // Only the extension decides, in any letter case: "clip.MP4" counts as a video, while a
        // ".mov" file takes the photo branch.
        this.video = path.toLowerCase().endsWith(".mp4");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_preview);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView photo = findViewById(R.id.iv_photo);
        videoView = findViewById(R.id.video_view);
        if (video) {
            photo.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoURI(Uri.fromFile(new File(path)));
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Looping is set on the MediaPlayer inside this callback, because VideoView
                    // hands out its player only here.
                    mp.setLooping(true);
                }
            });
            videoView.start();
        } else {
            photo.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        findViewById(R.id.tv_retake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rejected capture is deleted before closing, so it does not stay on disk.
                new File(path).delete();
                dismiss();
            }
        });
        findViewById(R.id.tv_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                use();
            }
        });
    }

    private void use() {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        // the feed's upload row takes its thumbnail from the first item's crop path
        media.setCropPath(path);
        if (video) {
            media.setPictureType("video/mp4");
            // The duration comes from AppUtils, while width and height are read separately from
            // the file's metadata below.
            media.setDuration(AppUtils.getVideoDuration(path));
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                // extractMetadata returns null for a missing key, and Integer.parseInt then throws
                // NumberFormatException, a RuntimeException caught below, which leaves width and
                // height unset.
                media.setWidth(Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
                media.setHeight(Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            } catch (RuntimeException e) {
                // no size known: the feed shows it square
            } finally {
                try {
                    // release is wrapped on its own so that a failure there can't escape use() and
                    // stop the confirm screen from opening.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the header: outWidth and outHeight are filled without
            // allocating pixels, so even a 4000x3000 photo costs no bitmap memory here.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            media.setPictureType("image/jpeg");
            media.setWidth(options.outWidth);
            media.setHeight(options.outHeight);
        }
        List<LocalMedia> medias = new ArrayList<>();
        medias.add(media);
        // The list is put into PictureSelector's result format, and setClass then points that same
        // intent at the confirm screen.
        Intent intent = PictureSelector.putIntentResult(medias);
        intent.setClass(activity, PublishCameraConfirmActivity.class);
        // The result returns to the host activity under TakePhtotoVedioActivity.REQUEST_CODE, and
        // the dialog closes right after starting it.
        activity.startActivityForResult(intent, TakePhtotoVedioActivity.REQUEST_CODE);
        dismiss();
    }

    /**
     * Restarts playback when the host resumes. It does nothing for a photo, or before onCreate has
     * found the VideoView.
     */
    public void onResume() {
        if (video && videoView != null) {
            videoView.start();
        }
    }

    /**
     * Pauses playback when the host pauses, with the same guards as onResume.
     */
    public void onPause() {
        if (video && videoView != null) {
            videoView.pause();
        }
    }
}
