/*
 * Stand-in for the Aliyun short-video SDK's AliyunThumbnailFetcherFactory. Its fetcher reads the
 * source's picture: a still picture file as it is, a video's frame at the time; it is scaled and
 * cut from the middle to the requested size (when one is set) and reported on the main thread.
 * Requests made before release() still report; later ones fail.
 */
package com.aliyun.svideo.sdk.external.thumbnail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AliyunThumbnailFetcherFactory {

    public static AliyunIThumbnailFetcher createThumbnailFetcher() {
        return new Fetcher();
    }

    private static class Fetcher implements AliyunIThumbnailFetcher {
        private static final int ERROR_NO_SOURCE = -1;
        private final Handler main = new Handler(Looper.getMainLooper());
        private String path;
        private int width;
        private int height;

        @Override
        public int addVideoSource(String path, long startTime, long endTime, long overlapTime) {
            // This stub keeps only the last path given and ignores startTime, endTime and
            // overlapTime, so every later request reads that one whole file, whereas the SDK's
            // fetcher adds each source to a sequence.
            this.path = path;
            return 0;
        }

        @Override
        public int setParameters(int width, int height, CropMode cropMode, VideoDisplayMode displayMode, int cacheSize) {
            this.width = width;
            this.height = height;
            return 0;
        }

        @Override
        public int requestThumbnailImage(final long[] times, final OnThumbnailCompletion completion) {
            final String source = path;
            new Thread(() -> {
                for (long time : times) {
                    final Bitmap bitmap = fit(read(source, time));
                    main.post(() -> {
                        if (bitmap == null) {
                            completion.onError(ERROR_NO_SOURCE);
                        } else {
                            completion.onThumbnailReady(bitmap, time);
                        }
                    });
                }
            }, "thumbnail-fetcher").start();
            return 0;
        }

        private Bitmap read(String path, long timeMs) {
            if (path == null) {
                return null;
            }
            try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
                Bitmap picture = BitmapFactory.decodeStream(in);
                if (picture != null) {
                    return picture;
                }
            } catch (IOException e) {
                return null;
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                return retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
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

        /** Scales to cover width x height and cuts out the middle; unchanged without a size. */
        private Bitmap fit(Bitmap bitmap) {
            if (bitmap == null || width <= 0 || height <= 0) {
                return bitmap;
            }
            float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
            int w = Math.max(width, Math.round(bitmap.getWidth() * scale));
            int h = Math.max(height, Math.round(bitmap.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
            return Bitmap.createBitmap(scaled, (w - width) / 2, (h - height) / 2, width, height);
        }

        @Override
        public void release() {
            path = null;
        }
    }
}
