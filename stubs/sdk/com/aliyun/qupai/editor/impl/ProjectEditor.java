/*
 * Stand-in for the Aliyun short-video SDK's editor (plain): it shows the project's first clip as a
 * still (a picture, or a video's first frame) on the SurfaceView, tinted by the applied colour
 * filter, and keeps play/pause state without a timeline. Composing writes a picture clip tinted by
 * the filter as JPEG data, and copies a video clip unchanged, to the output path. A filter folder
 * (in the app's assets, or on disk) holds config.json with "colorMatrix": 20 numbers of a
 * ColorMatrix.
 */
package com.aliyun.qupai.editor.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.aliyun.editor.EditorCallBack;
import com.aliyun.qupai.editor.AliyunIComposeCallBack;
import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.AliyunPasterManager;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

class ProjectEditor implements AliyunIEditor, SurfaceHolder.Callback {
    private static final int ERROR_NO_PROJECT = -20004001;
    private final Uri projectUri;
    private final EditorCallBack callBack;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private SurfaceView surfaceView;
    private String source;
    private boolean video;
    private long startTime;
    private Bitmap poster;
    private float[] colorMatrix;
    private int backgroundColor;
    private int volume;
    private VideoDisplayMode displayMode = VideoDisplayMode.SCALE;
    private boolean playing;
    private boolean paused;
    private boolean destroyed;

    ProjectEditor(Uri projectUri, EditorCallBack callBack) {
        this.projectUri = projectUri;
        this.callBack = callBack;
    }

    @Override
    public int init(SurfaceView surfaceView, Context context) {
        this.context = context;
        this.surfaceView = surfaceView;
        try {
            JSONObject project = new JSONObject(read(new FileInputStream(projectUri.getPath())));
            JSONObject clip = project.getJSONArray("clips").getJSONObject(0);
            source = clip.getString("source");
            video = "video".equals(clip.optString("type"));
            startTime = clip.optLong("startTime", 0);
        } catch (Exception e) {
            return ERROR_NO_PROJECT;
        }
        surfaceView.getHolder().addCallback(this);
        new Thread(() -> {
            Bitmap bitmap;
            try {
                bitmap = loadStill(Math.max(1, context.getResources().getDisplayMetrics().widthPixels));
            } catch (RuntimeException e) {
                bitmap = null;
            }
            final Bitmap still = bitmap;
            main.post(() -> {
                if (destroyed) {
                    return;
                }
                poster = still;
                draw();
                if (callBack != null) {
                    callBack.onDataReady();
                }
            });
        }, "editor-preview").start();
        return 0;
    }

    /** The first clip as a picture, at most maxSide px on its longer side; null when unreadable. */
    private Bitmap loadStill(int maxSide) {
        if (video) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(source);
                return retriever.getFrameAtTime(startTime * 1000);
            } catch (RuntimeException e) {
                return null;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // already released
                }
            }
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (maxSide > 0 && Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > maxSide * 2) {
            options.inSampleSize *= 2;
        }
        return decode(options);
    }

    private Bitmap decode(BitmapFactory.Options options) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(source))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    private Paint filterPaint() {
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (colorMatrix != null) {
            paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(colorMatrix)));
        }
        return paint;
    }

    /** Draws the still, fitted whole into the surface, on the fill colour. */
    private void draw() {
        if (surfaceView == null || poster == null || destroyed) {
            return;
        }
        SurfaceHolder holder = surfaceView.getHolder();
        if (holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(backgroundColor);
            float scale = Math.min(canvas.getWidth() / (float) poster.getWidth(), canvas.getHeight() / (float) poster.getHeight());
            float w = poster.getWidth() * scale;
            float h = poster.getHeight() * scale;
            float left = (canvas.getWidth() - w) / 2f;
            float top = (canvas.getHeight() - h) / 2f;
            canvas.drawBitmap(poster, null, new RectF(left, top, left + w, top + h), filterPaint());
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        draw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        draw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void setDisplayMode(VideoDisplayMode mode) {
        // The mode is stored but draw() always fits the whole still into the surface, unlike the
        // SDK's editor, which lays out its preview by this mode.
        this.displayMode = mode;
    }

    @Override
    public void setVolume(int volume) {
        // The volume is kept but nothing here plays sound, unlike the SDK's editor, which applies
        // it to playback.
        this.volume = volume;
    }

    @Override
    public void setFillBackgroundColor(int color) {
        this.backgroundColor = color;
        draw();
    }

    @Override
    public int play() {
        // Only the flags change: onPlayProgress and onEnd are never called, where the SDK's editor
        // reports progress and the end of the timeline while it plays.
        playing = true;
        paused = false;
        draw();
        return 0;
    }

    @Override
    public int replay() {
        return play();
    }

    @Override
    public int pause() {
        if (playing) {
            playing = false;
            paused = true;
        }
        return 0;
    }

    @Override
    public int resume() {
        if (paused) {
            paused = false;
            playing = true;
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    /** Tints the preview with the filter; an effect without a folder (the original) removes it. */
    @Override
    public int applyFilter(EffectBean effect) {
        colorMatrix = effect == null ? null : readColorMatrix(effect.getPath());
        draw();
        return 0;
    }

    private float[] readColorMatrix(String folder) {
        if (folder == null || folder.isEmpty() || context == null) {
            return null;
        }
        String config = folder + "/config.json";
        try (InputStream in = new File(config).isAbsolute() ? new FileInputStream(config) : context.getAssets().open(config)) {
            JSONArray values = new JSONObject(read(in)).getJSONArray("colorMatrix");
            float[] matrix = new float[20];
            for (int i = 0; i < matrix.length; i++) {
                matrix[i] = (float) values.getDouble(i);
            }
            return matrix;
        } catch (Exception e) {
            return null;
        }
    }

    /** Effects are applied as they are chosen; nothing is left to save. */
    @Override
    public void saveEffectToLocal() {
    }

    @Override
    public AliyunPasterManager createPasterManager() {
        return new AliyunPasterManager();
    }

    @Override
    public int compose(AliyunVideoParam param, final String outputPath, final AliyunIComposeCallBack callBack) {
        if (source == null || !new File(source).exists()) {
            return ERROR_NO_PROJECT;
        }
        final float[] matrix = colorMatrix;
        new Thread(() -> {
            boolean ok;
            try {
                if (video) {
                    try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(outputPath)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    ok = true;
                } else {
                    ok = writeStill(matrix, outputPath);
                }
            } catch (IOException | RuntimeException e) {
                ok = false;
            }
            final boolean done = ok;
            main.post(() -> {
                if (done) {
                    // Progress is reported once, as 100, just before completion, while the SDK
                    // reports it step by step as composing goes on.
                    callBack.onComposeProgress(100);
                    callBack.onComposeCompleted();
                } else {
                    callBack.onComposeError(ERROR_NO_PROJECT);
                }
            });
        }, "editor-compose").start();
        return 0;
    }

    private boolean writeStill(float[] matrix, String outputPath) throws IOException {
        Bitmap still = loadStill(0);
        if (still == null) {
            return false;
        }
        Bitmap out = Bitmap.createBitmap(still.getWidth(), still.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (matrix != null) {
            paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(matrix)));
        }
        new Canvas(out).drawBitmap(still, 0, 0, paint);
        try (FileOutputStream stream = new FileOutputStream(outputPath)) {
            return out.compress(Bitmap.CompressFormat.JPEG, 95, stream);
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        playing = false;
        if (surfaceView != null) {
            surfaceView.getHolder().removeCallback(this);
        }
        poster = null;
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
