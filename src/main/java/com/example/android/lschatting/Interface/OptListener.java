package com.example.android.lschatting.Interface;

import android.view.View;

/**
 * A tap on a view of a list row, with whatever the row hands on (the item, its position, ...).
 */
public interface OptListener {
    void onOptClick(View view, Object... args);
}
