/*
 * Stand-in for uCrop's OverlayView: marks the crop rectangle over the picture (centred, of the
 * target aspect ratio): the outside dimmed (or everything outside a circle), an optional frame and
 * an optional 3x3 grid, once there is a picture. It takes no touches; they reach the picture below.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

/**
 * The crop rectangle is recomputed whenever the view's size or the target ratio changes, centred
 * in the padded area and as large as fits, then handed to the listener as a copy and redrawn; a
 * ratio of zero or below takes the area's own ratio.
 */
public class OverlayView extends View {
    private final RectF cropRect = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private float targetAspectRatio = 1f;
    private int dimmedColor = 0x8C000000;
    private boolean circleDimmedLayer;
    private boolean showCropFrame = true;
    private boolean showCropGrid = true;
    private boolean freestyleCropEnabled;
    private boolean dragFrame;
    private boolean hasImage;
    private OnCropRectListener cropRectListener;

    /** Told the crop rectangle whenever it changes (UCropView passes it to the picture). */
    interface OnCropRectListener {
        void onCropRect(RectF rect);
    }

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStrokeWidth(density);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0x80FFFFFF);
        gridPaint.setStrokeWidth(density / 2);
    }

    void setOnCropRectListener(OnCropRectListener listener) {
        this.cropRectListener = listener;
    }

    /** Whether a picture is loaded: the overlay marks nothing before. */
    void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
        invalidate();
    }

    void setTargetAspectRatio(float ratio) {
        this.targetAspectRatio = ratio;
        updateCropRect();
    }

    /** The stand-in's rectangle is fixed; free-style resizing is not offered. */
    public void setFreestyleCropEnabled(boolean freestyleCropEnabled) {
        // Only stores the flag, unlike uCrop's OverlayView, where freestyle mode lets the user
        // drag the frame's corners to resize the crop rectangle; this stub takes no touches and
        // the rectangle stays as updateCropRect sets it.
        this.freestyleCropEnabled = freestyleCropEnabled;
    }

    /** The fork's frame dragging; the stand-in's frame stays put. */
    public void setDragFrame(boolean dragFrame) {
        this.dragFrame = dragFrame;
    }

    public void setDimmedColor(int dimmedColor) {
        this.dimmedColor = dimmedColor;
        invalidate();
    }

    public void setCircleDimmedLayer(boolean circleDimmedLayer) {
        this.circleDimmedLayer = circleDimmedLayer;
        invalidate();
    }

    public void setShowCropFrame(boolean showCropFrame) {
        this.showCropFrame = showCropFrame;
        invalidate();
    }

    public void setCropFrameColor(int color) {
        framePaint.setColor(color);
        invalidate();
    }

    public void setCropFrameStrokeWidth(int width) {
        framePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setShowCropGrid(boolean showCropGrid) {
        this.showCropGrid = showCropGrid;
        invalidate();
    }

    public void setCropGridColor(int color) {
        gridPaint.setColor(color);
        invalidate();
    }

    public void setCropGridStrokeWidth(int width) {
        gridPaint.setStrokeWidth(width);
        invalidate();
    }

    public RectF getCropViewRect() {
        return cropRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCropRect();
    }

    private void updateCropRect() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float ratio = targetAspectRatio > 0 ? targetAspectRatio : w / (float) h;
        float cw = w;
        float ch = w / ratio;
        if (ch > h) {
            ch = h;
            cw = h * ratio;
        }
        float left = getPaddingLeft() + (w - cw) / 2f;
        float top = getPaddingTop() + (h - ch) / 2f;
        cropRect.set(left, top, left + cw, top + ch);
        if (cropRectListener != null) {
            cropRectListener.onCropRect(new RectF(cropRect));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect.isEmpty() || !hasImage) {
            return;
        }
        canvas.save();
        clip.reset();
        if (circleDimmedLayer) {
            clip.addCircle(cropRect.centerX(), cropRect.centerY(), Math.min(cropRect.width(), cropRect.height()) / 2f, Path.Direction.CW);
        } else {
            clip.addRect(cropRect, Path.Direction.CW);
        }
        canvas.clipPath(clip, Region.Op.DIFFERENCE);
        canvas.drawColor(dimmedColor);
        canvas.restore();
        if (showCropGrid) {
            for (int i = 1; i < 3; i++) {
                float x = cropRect.left + cropRect.width() * i / 3f;
                float y = cropRect.top + cropRect.height() * i / 3f;
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, gridPaint);
                canvas.drawLine(cropRect.left, y, cropRect.right, y, gridPaint);
            }
        }
        if (showCropFrame) {
            canvas.drawRect(cropRect, framePaint);
        }
    }
}
