/*
 * Runs video edits off the main thread. Crop by region, cut by time and frame extraction each pass
 * their arguments to a caller-supplied MyVideoEditor inside a one-off AsyncTask. Thumbnail capture
 * reads frames with MediaMetadataRetriever on AppThreadPool and hands each scaled bitmap to a
 * SingleCallback. The singleton keeps no state of its own, so results reach callers only through
 * the editor or the callback.
 */
package com.example.android.lschatting.utils.ffmpeg;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;

import com.example.android.lschatting.utils.AppThreadPool;

public class FFmpegUtils {
    public static final String TAG = "VideoFFCrop";

    private static boolean isDebug = true;

    private static FFmpegUtils mVideoFFCrop = null;

    private FFmpegUtils() {
    }

    /**
     * Double-checked locking builds the single instance; the constructor is private, so this is
     * the only way to get one.
     */
    public static FFmpegUtils getInstance() {
        if (mVideoFFCrop == null) {
            synchronized (FFmpegUtils.class) {
                if (mVideoFFCrop == null) {
                    mVideoFFCrop = new FFmpegUtils();
                }
            }
        }
        return mVideoFFCrop;
    }
    /**
     *  裁剪视频
     * @param srcVideoPath  视频路径
     * @param videoWidth  需要裁剪的宽度
     * @param videoHeight  需要裁剪的高度
     * @param x  左上角坐标
     * @param y  左上角坐标
     * @param destPath  输出路径
     */
    public void cropVideo(final String srcVideoPath, final int videoWidth, final int videoHeight, final int x, final int y, final String destPath, final MyVideoEditor myVideoEditor){

        // The task runs once through execute() with no params; a failed crop reaches callers
        // through the editor, whose executeAutoSwitch calls its HandlerResultCallback.
        AsyncTask<String , Integer ,String> task = new AsyncTask<String, Integer, String>() {

            @Override
            protected synchronized String doInBackground(String... params) {

               return  myVideoEditor.executeCropVideoFrame(srcVideoPath, videoWidth,videoHeight , x ,y ,destPath);

            }
        };
        task.execute();
    }
    /**
     * 按时间裁剪视频
     * @param filePath 原视频路径
     * @param startTimeSecond 裁剪开始时间(秒)
     * @param durationSecond 裁剪时长(秒)
     * @param outputCroppedVideoPath 裁剪后的文件路径
     */
    public void cropVideoTime(final String filePath, final int startTimeSecond, final int durationSecond, final String outputCroppedVideoPath, final MyVideoEditor myVideoEditor) {

        // Whole seconds are widened to the float parameters of executeCutVideo.
        AsyncTask<String, Integer, String> task = new AsyncTask<String, Integer, String>() {
            @Override
            protected synchronized String doInBackground(String... params) {

                return  myVideoEditor.executeCutVideo(filePath , startTimeSecond , durationSecond , outputCroppedVideoPath);

            }

        };

        task.execute();

    }
    /**
     * 提取所有视频关键帧
     * @param videoPath 视频相对路径
     * @param dstDir  提取关键帧目录
     * @param jpgPreFix 关键帧命名前缀
     */
    public void getVideoDIR(final String videoPath, final String dstDir, final String jpgPreFix, final MyVideoEditor myVideoEditor){

        // Key-frame variant: executeGetKeyFrames adds a slash between dstDir and the prefix, so
        // dstDir needs no trailing separator here.
        AsyncTask<String, Integer, Integer> task = new AsyncTask<String, Integer, Integer>() {
            @Override
            protected synchronized Integer doInBackground(String... params) {

                return  myVideoEditor.executeGetKeyFrames(videoPath , dstDir , jpgPreFix);

            }
        };
        task.execute();
    }
    /**
     * 按采样频率提取视频帧
     * @param videoPath 视频相对路径
     * @param dstDir  提取帧目录
     * @param jpgPreFix 帧图片命名前缀
     * @param sampeRate 提取频率
     */
    public void getVideoDIR(final String videoPath, final String dstDir, final String jpgPreFix ,final float sampeRate, final MyVideoEditor myVideoEditor){

        // Sampled variant: executeGetSomeFrames appends the prefix directly to dstDir, so dstDir
        // must already end with a separator.
        AsyncTask<String, Integer, Integer> task = new AsyncTask<String, Integer, Integer>() {
            @Override
            protected synchronized Integer doInBackground(String... params) {

                return  myVideoEditor.executeGetSomeFrames(videoPath , dstDir , jpgPreFix , sampeRate);

            }
        };
        task.execute();
    }



    public void shootVideoThumbInBackground(final Context context, final Uri videoUri,
                                             final int totalThumbsCount, final long startPosition,
                                             final long endPosition, final int w, final int h,
                                             final SingleCallback<Bitmap, Integer> callback) {
        AppThreadPool.getInstance()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                        try {
                            mediaMetadataRetriever.setDataSource(context, videoUri);
                            // Retrieve media data use microsecond
                            long interval = totalThumbsCount > 1 ? (endPosition - startPosition) / (totalThumbsCount - 1) : 0;
                            // Positions are milliseconds and are multiplied by 1000 below.
                            // Example: start 0, end 9000, count 4 gives interval 3000 and frames
                            // at 0, 3000, 6000 and 9000. A count of 1 gives interval 0 and one
                            // frame at start; a count of 0 takes no frames.
                            for (long i = 0; i < totalThumbsCount; ++i) {
                                long frameTime = startPosition + interval * i;
                                // OPTION_CLOSEST_SYNC returns the sync frame nearest the time, so
                                // a thumbnail can come from near, not exactly at, the requested
                                // position.
                                Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(frameTime * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                try {
                                    // Null frames are skipped without a callback; if scaling
                                    // throws, the unscaled bitmap is still delivered.
                                    if (bitmap == null) continue;
                                    bitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
                                } catch (final Throwable t) {
                                    t.printStackTrace();
                                }
                                // Called on the pool thread, once for each non-null frame, with
                                // the interval cut to int.
                                callback.onSingleCallback(bitmap, (int) interval);
                            }
                        } catch (final Throwable e) {
                            // Errors from opening or reading the source go to the default uncaught
                            // exception handler instead of being swallowed; the retriever is
                            // released either way.
                            Thread.getDefaultUncaughtExceptionHandler()
                                    .uncaughtException(Thread.currentThread(), e);
                        } finally {
                            try {
                                mediaMetadataRetriever.release();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                });
    }
}
