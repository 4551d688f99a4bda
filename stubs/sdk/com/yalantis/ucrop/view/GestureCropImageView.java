/*
 * Stand-in for uCrop's GestureCropImageView: shows a picture inside a crop rectangle, moved with one
 * finger and zoomed by pinching, always covering the rectangle (no rotation). crop() cuts out what
 * the rectangle shows, at most the maximum result size.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GestureCropImageView extends ImageView {
    private final Matrix imageMatrix = new Matrix();
    private final RectF cropRect = new RectF();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private Uri imageOutputUri;
    private float targetAspectRatio = 0;
    private float maxScaleMultiplier = 10f;
    private int maxBitmapSize;
    private int maxResultImageSizeX;
    private int maxResultImageSizeY;
    private long wrapAnimDuration;
    private boolean rotateEnabled = true;
    private boolean scaleEnabled = true;
    private OnAspectRatioListener aspectRatioListener;

    /** Told the crop rectangle's aspect ratio and a loaded picture (UCropView passes them to the overlay). */
    interface OnAspectRatioListener {
        void onAspectRatio(float ratio);

        void onImageLoaded();
    }

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                imageMatrix.postTranslate(-distanceX, -distanceY);
                wrapCropBounds();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // a plain tap is the host's click (the crop view's parent)
                if (getParent() instanceof View && ((View) getParent()).hasOnClickListeners()) {
                    ((View) getParent()).performClick();
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (scaleEnabled) {
                    float scale = currentScale();
                    float factor = detector.getScaleFactor();
                    float max = minScale() * maxScaleMultiplier;
                    if (scale * factor > max) {
                        factor = max / scale;
                    }
                    imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    wrapCropBounds();
                }
                return true;
            }
        });
    }

    void setOnAspectRatioListener(OnAspectRatioListener listener) {
        this.aspectRatioListener = listener;
    }

    /** Largest side of the decoded picture in px; 0 means the larger screen side. */
    public void setMaxBitmapSize(int maxBitmapSize) {
        this.maxBitmapSize = maxBitmapSize;
    }

    /** How far beyond "just covering the rectangle" the picture may be zoomed. */
    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        this.maxScaleMultiplier = Math.max(1f, maxScaleMultiplier);
    }

    /** The stand-in moves the picture back at once; the duration is kept only. */
    public void setImageToWrapCropBoundsAnimDuration(long duration) {
        this.wrapAnimDuration = duration;
    }

    /** Width / height of the crop rectangle; 0 keeps the picture's own ratio. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        if (aspectRatioListener != null) {
            aspectRatioListener.onAspectRatio(targetAspectRatio);
        }
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        this.maxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        this.maxResultImageSizeY = maxResultImageSizeY;
    }

    /** Turning is not offered by the stand-in; the setting is kept only. */
    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    /** Where crop() results are meant to be written. */
    public Uri getImageOutputUri() {
        return imageOutputUri;
    }

    /**
     * Loads the picture at inputUri (a file or content Uri) to show it; throws when it can't be read.
     */
    public void setImageUri(Uri inputUri, Uri outputUri) throws Exception {
        Bitmap decoded = decode(inputUri);
        if (decoded == null) {
            throw new IOException("cannot decode " + inputUri);
        }
        this.imageOutputUri = outputUri;
        this.bitmap = decoded;
        setImageBitmap(decoded);
        if (aspectRatioListener != null) {
            if (targetAspectRatio == 0) {
                aspectRatioListener.onAspectRatio(decoded.getWidth() / (float) decoded.getHeight());
            }
            aspectRatioListener.onImageLoaded();
        }
        fitToCropRect();
    }

    private Bitmap decode(Uri uri) throws IOException {
        int max = maxBitmapSize > 0 ? maxBitmapSize : Math.max(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(uri, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (max > 0 && (bounds.outWidth / options.inSampleSize > max || bounds.outHeight / options.inSampleSize > max)) {
            options.inSampleSize *= 2;
        }
        return decode(uri, options);
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            return BitmapFactory.decodeStream(new BufferedInputStream(in), null, options);
        } finally {
            closeQuietly(in);
        }
    }

    private static void closeQuietly(InputStream in) {
        try {
            in.close();
        } catch (Exception ignored) {
            // the picture is read; a failing close changes nothing
        }
    }

    /** The crop rectangle in this view's coordinates (UCropView keeps it in step with the overlay). */
    void setCropRect(RectF rect) {
        cropRect.set(rect);
        fitToCropRect();
    }

    RectF getCropRect() {
        return cropRect.isEmpty() ? new RectF(0, 0, getWidth(), getHeight()) : cropRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToCropRect();
    }

    /** Zooms the picture to just cover the crop rectangle, centred on it. */
    private void fitToCropRect() {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        RectF crop = getCropRect();
        float scale = Math.max(crop.width() / bitmap.getWidth(), crop.height() / bitmap.getHeight());
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(crop.centerX() - bitmap.getWidth() * scale / 2f,
                crop.centerY() - bitmap.getHeight() * scale / 2f);
        setImageMatrix(imageMatrix);
    }

    private float minScale() {
        RectF crop = getCropRect();
        return bitmap == null ? 1f : Math.max(crop.width() / bitmap.getWidth(), crop.height() / bitmap.getHeight());
    }

    private float currentScale() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Keeps the picture at least as large as the crop rectangle and covering it. */
    private void wrapCropBounds() {
        if (bitmap == null) {
            return;
        }
        RectF crop = getCropRect();
        float min = minScale();
        if (currentScale() < min) {
            float f = min / currentScale();
            imageMatrix.postScale(f, f, crop.centerX(), crop.centerY());
        }
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(shown);
        float dx = 0;
        float dy = 0;
        if (shown.left > crop.left) dx = crop.left - shown.left;
        if (shown.right < crop.right) dx = crop.right - shown.right;
        if (shown.top > crop.top) dy = crop.top - shown.top;
        if (shown.bottom < crop.bottom) dy = crop.bottom - shown.bottom;
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        if (event.getPointerCount() > 1) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * The part of the picture inside the crop rectangle, scaled down to the maximum result size;
     * null when there is no picture.
     */
    public Bitmap crop() {
        if (bitmap == null) {
            return null;
        }
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        RectF area = new RectF(getCropRect());
        inverse.mapRect(area);
        int left = Math.max(0, Math.round(area.left));
        int top = Math.max(0, Math.round(area.top));
        int width = Math.min(bitmap.getWidth() - left, Math.round(area.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(area.height()));
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap cut = Bitmap.createBitmap(bitmap, left, top, width, height);
        float down = 1f;
        if (maxResultImageSizeX > 0 && width > maxResultImageSizeX) {
            down = Math.min(down, maxResultImageSizeX / (float) width);
        }
        if (maxResultImageSizeY > 0 && height > maxResultImageSizeY) {
            down = Math.min(down, maxResultImageSizeY / (float) height);
        }
        if (down < 1f) {
            cut = Bitmap.createScaledBitmap(cut, Math.max(1, Math.round(width * down)),
                    Math.max(1, Math.round(height * down)), true);
        }
        return cut;
    }
}
