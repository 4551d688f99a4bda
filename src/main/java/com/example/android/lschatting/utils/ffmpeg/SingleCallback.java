/*
 * Two-value callback; thumbnail capture passes each bitmap with the frame interval.
 */
package com.example.android.lschatting.utils.ffmpeg;

public interface SingleCallback<T, V> {
    void onSingleCallback(T t ,V v);
}
