package com.example.android.lschatting.frame.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView that remembers which image resource it shows, for the enlarged view.
 */
public class SearchImage extends AppCompatImageView {
    private int imageId;

    public SearchImage(Context context) {
        super(context);
    }

    public SearchImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageResource(int resId) {
        imageId = resId;
        super.setImageResource(resId);
    }

    public int getImageId() {
        return imageId;
    }
}
