/*
 * Stand-in for LanSong's onVideoEditorProgressListener: the percent done of the editor's current
 * job.
 */
package com.lansosdk.videoeditor;

public interface onVideoEditorProgressListener {
    void onProgress(VideoEditor v, int percent);
}
