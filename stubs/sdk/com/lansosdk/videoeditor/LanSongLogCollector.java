/*
 * Stand-in for LanSong's log collector: gathers the editor's logs while it runs.
 */
package com.lansosdk.videoeditor;

public class LanSongLogCollector {
    private boolean running;

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
