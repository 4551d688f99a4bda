/*
 * Hook that MyVideoEditor calls when executeAutoSwitch fails after every encoder attempt.
 */
package com.example.android.lschatting.utils.ffmpeg;

public interface HandlerResultCallback {

    public abstract void onErrors();


}
