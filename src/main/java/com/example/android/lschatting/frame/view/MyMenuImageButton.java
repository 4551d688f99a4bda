package com.example.android.lschatting.frame.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

/**
 * The round publish button of the home screen; turns by 45 degrees while its menu is open.
 */
public class MyMenuImageButton extends AppCompatImageButton {
    private boolean open;

    public MyMenuImageButton(Context context) {
        super(context);
    }

    public MyMenuImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
        animate().rotation(open ? 45 : 0).setDuration(200).start();
    }
}
