/*
 * Adds a clear icon at the end of the text field. The icon shows only while the field has focus,
 * holds text and is enabled. A text watcher and the focus callback keep the icon in step with
 * these conditions. A touch released over the right padding area empties the text, which in turn
 * hides the icon through the watcher.
 */
package com.example.android.lschatting.frame.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.example.android.lschatting.R;

/**
 * An EditText with a clear button at its end while it has focus and text; a tap on it empties the
 * field.
 */
public class CleanableEditText extends AppCompatEditText {
    private final Drawable clearDrawable;

    public CleanableEditText(Context context) {
        this(context, null);
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        // Passes the platform EditText style, so a field built through this constructor keeps the
        // usual text-field look.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = ContextCompat.getDrawable(context, R.drawable.icon_clear);
        // Bounds must be set, because setCompoundDrawables draws with the bounds it is given
        // rather than the intrinsic ones.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
        // Sets the starting state, so a field with preset text but no focus shows no icon.
        updateClearButton();
    }

    private void updateClearButton() {
        boolean show = hasFocus() && getText() != null && getText().length() > 0 && isEnabled();
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the start, top and bottom drawables and swaps only the end one.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only an up event counts, only while the icon shows, and only inside the right padding
        // area that holds it. For example, a width of 400 with 60 px of total right padding reacts
        // to x above 340.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            // Returning true keeps this up event from the EditText's own handling.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
