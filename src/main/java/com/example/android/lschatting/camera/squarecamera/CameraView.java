/*
 * Opens the first back-facing camera in onResume and shows its preview on a SurfaceView kept
 * square by its own onMeasure. Preview starts only once both the camera is open and the surface
 * exists, whichever happens second. The shutter's click, long click and touch listeners drive
 * photos through takePicture and onPictureTaken, and video through a MediaRecorder that borrows
 * the unlocked camera until releaseRecorder locks it back. The taking flag and a non-null recorder
 * keep a photo and a recording from overlapping, and onPause frees the camera, stopping any
 * recording and deleting its file.
 */
package com.example.android.lschatting.camera.squarecamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.android.lschatting.R;
import com.example.android.lschatting.utils.AppPathUtils;
import com.example.android.lschatting.utils.BitmapUtils;
import com.example.android.lschatting.utils.ToastUtils;

import java.io.File;

/**
 * The square camera of the capture screen, on Android's camera API: a square preview of the back
 * camera and a shutter below it. A tap takes a photo, cut to the square that the preview shows and
 * saved as JPEG (onPhoto); holding the shutter records a video until it is let go (onVedio, with
 * the recorded size, re-encoded to a square by the caller).
 */
public class CameraView extends FrameLayout implements SurfaceHolder.Callback, Camera.PictureCallback {
    /**
     * Shortest hold in ms, from touch down to release, whose video is kept; shorter recordings are
     * deleted.
     */
    private static final long MIN_HOLD_MS = 500;

    private final SurfaceView surfaceView;
    private final TextView shutter;
    private Camera camera;
    /**
     * -1 until a back camera is found; onPictureTaken checks it before asking for the orientation.
     */
    private int cameraId = -1;
    private boolean surfaceReady;
    /**
     * True from takePicture until its callback, blocking a second photo or a recording meanwhile.
     */
    private boolean taking;
    private MediaRecorder recorder;
    private String videoPath;
    private int videoWidth;
    private int videoHeight;
    private long pressedAt;
    private OnTakeListener onTakeListener;

    public interface OnTakeListener {
        void onPhoto(String path);

        void onVedio(String outPath, float firstScale, int w, int h);
    }

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Height is set to the measured width, so the preview is square whatever height
                // the parent offers.
                int side = MeasureSpec.getSize(widthMeasureSpec);
                setMeasuredDimension(side, side);
            }
        };
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        shutter = new TextView(context);
        shutter.setId(R.id.tv_take);
        shutter.setText("拍摄");
        shutter.setTextColor(0xFFFFFFFF);
        shutter.setGravity(Gravity.CENTER);
        shutter.setBackgroundResource(R.drawable.icon_side_a);
        // 72 dp square, placed half its own size above the bottom edge.
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = size / 2;
        addView(shutter, lp);
        shutter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        // Returning true consumes the long press, so the click listener does not also take a photo
        // when the finger lifts.
        shutter.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startRecord();
                return true;
            }
        });
        shutter.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The down time is kept to measure the hold; returning false lets the view still
                // handle the events, so click and long click keep working.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    pressedAt = System.currentTimeMillis();
                } else if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                        && recorder != null) {
                    // Lifting during a recording stops it and keeps the file only after at least
                    // MIN_HOLD_MS; returning true consumes the lift.
                    stopRecord(System.currentTimeMillis() - pressedAt >= MIN_HOLD_MS);
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnTakeListener(OnTakeListener onTakeListener) {
        this.onTakeListener = onTakeListener;
    }

    /** Opens the back camera (the screen is shown). */
    public void onResume() {
        // A second call while the camera is open does nothing.
        if (camera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        if (cameraId < 0) {
            ToastUtils.showToast("没有可用的相机");
            return;
        }
        try {
            camera = Camera.open(cameraId);
            // The preview is turned by the camera's own orientation value as orientation() returns
            // it.
            camera.setDisplayOrientation(orientation());
        } catch (RuntimeException e) {
            camera = null;
            ToastUtils.showToast("无法打开相机，请检查相机权限");
            return;
        }
        // Does nothing until the surface exists; surfaceCreated starts the preview then.
        startPreview();
    }

    /** Lets the camera go (the screen is hidden or a preview covers it). */
    public void onPause() {
        if (recorder != null) {
            stopRecord(false);
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        taking = false;
    }

    /** Opens the camera again after a preview of what it took. */
    public void onReSetCamera() {
        // A full release and reopen, which also restarts the preview.
        onPause();
        onResume();
    }

    private int orientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.orientation;
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            ToastUtils.showToast("相机预览失败");
        }
    }

    private void takePhoto() {
        if (camera == null || taking || recorder != null) {
            return;
        }
        taking = true;
        // Only the JPEG callback is given; it arrives in onPictureTaken.
        camera.takePicture(null, null, this);
    }

    /** The camera's JPEG: turned upright, cut to its middle square and saved. */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Cleared first so that a failed decode still allows the next photo.
        taking = false;
        Bitmap picture = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (picture == null) {
            ToastUtils.showToast("拍照失败");
            // The camera stops its preview after takePicture, so it is restarted on failure; on
            // success it stays stopped for the caller's preview of the photo.
            startPreview();
            return;
        }
        int side = Math.min(picture.getWidth(), picture.getHeight());
        Matrix matrix = new Matrix();
        matrix.postRotate(cameraId < 0 ? 0 : orientation());
        // The middle square is cut and rotated in one call; e.g. 4000x3000 gives side 3000
        // starting at x 500, turned by the camera orientation.
        Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side, matrix, true);
        String path = AppPathUtils.getXbacksFilesPublish(getContext()) + "IMG_" + System.currentTimeMillis() + ".jpg";
        if (!BitmapUtils.saveJPGE_After(square, path, 90)) {
            ToastUtils.showToast("拍照失败");
            startPreview();
            return;
        }
        if (onTakeListener != null) {
            onTakeListener.onPhoto(path);
        }
    }

    private void startRecord() {
        if (camera == null || taking || recorder != null) {
            return;
        }
        // The profile's frame size is kept because the recorded file has that size, not the square
        // of the preview.
        CamcorderProfile profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH);
        videoWidth = profile.videoFrameWidth;
        videoHeight = profile.videoFrameHeight;
        videoPath = AppPathUtils.getXbacksFilesPublish(getContext()) + "VID_" + System.currentTimeMillis() + ".mp4";
        recorder = new MediaRecorder();
        try {
            // The camera must be unlocked before MediaRecorder can use it, and the recorder calls
            // must follow this order: sources, profile, output, then prepare and start.
            camera.unlock();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(profile);
            // The rotation is written as a hint in the file, not applied to the frames.
            recorder.setOrientationHint(orientation());
            recorder.setOutputFile(videoPath);
            recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
            shutter.setText("松开");
        } catch (Exception e) {
            // Any failure frees the recorder and locks the camera back, so photos still work.
            releaseRecorder();
            ToastUtils.showToast("无法录制视频");
        }
    }

    private void stopRecord(boolean keep) {
        boolean recorded = keep;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped before any frame was written
            recorded = false;
        }
        releaseRecorder();
        shutter.setText("拍摄");
        if (!recorded) {
            // Short or empty recordings are removed from disk.
            new File(videoPath).delete();
            return;
        }
        if (onTakeListener != null) {
            // the recorded frame is turned upright when played: its width is then the shorter side
            boolean upright = orientation() % 180 != 0;
            int w = upright ? videoHeight : videoWidth;
            int h = upright ? videoWidth : videoHeight;
            // firstScale is width over height; e.g. a 1920x1080 profile with orientation 90 gives
            // 1080x1920 and 0.5625.
            onTakeListener.onVedio(videoPath, (float) w / h, w, h);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            // Reset before release; locking hands the camera back from the recorder to this view.
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            camera.lock();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops and the camera stays open; surfaceCreated starts it again.
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
