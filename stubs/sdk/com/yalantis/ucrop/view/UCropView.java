/*
 * Stand-in for uCrop's UCropView: the picture (GestureCropImageView) under its crop overlay
 * (OverlayView), the two kept in step: the picture's aspect ratio sets the overlay's rectangle and
 * the rectangle bounds the picture.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UCropView extends FrameLayout {
    private final GestureCropImageView cropImageView;
    private final OverlayView overlayView;

    public UCropView(Context context) {
        this(context, null);
    }

    public UCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cropImageView = new GestureCropImageView(context);
        overlayView = new OverlayView(context);
        addView(cropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cropImageView.setOnAspectRatioListener(new GestureCropImageView.OnAspectRatioListener() {
            @Override
            public void onAspectRatio(float ratio) {
                overlayView.setTargetAspectRatio(ratio);
            }

            @Override
            public void onImageLoaded() {
                overlayView.setHasImage(true);
            }
        });
        overlayView.setOnCropRectListener(cropImageView::setCropRect);
    }

    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    public OverlayView getOverlayView() {
        return overlayView;
    }
}
