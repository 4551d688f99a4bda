/*
 * Stand-in for LanSong's VideoEditor (plain): runs ffmpeg-style argument lists without coding
 * anything. A job that writes one output file ("-i <input> ... <output>") copies the input there
 * unchanged and reports 100 percent on the main thread; frame-extraction jobs (an output pattern
 * with %) are not available and fail. Encoder checks answer "hardware, full version".
 */
package com.lansosdk.videoeditor;

import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoEditor {
    /** Result of a job that could not run. */
    private static final int ERROR = -1;
    private final Handler main = new Handler(Looper.getMainLooper());
    private onVideoEditorProgressListener progressListener;

    public int encodeBitRate = 0;
    public boolean isForceSoftWareDecoder = false;
    public boolean isForceHWEncoder = false;
    public boolean isForceSoftWareEncoder = false;
    public LanSongLogCollector lanSongLogCollector = null;

    public void setOnProgessListener(onVideoEditorProgressListener listener) {
        this.progressListener = listener;
    }

    /** 2: the full version (hardware encoding available). */
    public int getLanSongSDKType() {
        return 2;
    }

    public boolean checkSoftDecoder() {
        return false;
    }

    public boolean checkSoftEncoder() {
        return false;
    }

    public boolean isQiLinSoc() {
        return false;
    }

    /** value rounded down to a multiple of 16. */
    public int make16Before(int value) {
        return value - value % 16;
    }

    /** Asks the encoder to change; nothing to change here. */
    public void sendEncoderEnchange() {
    }

    /** Runs the arguments with outputPath as the output file. */
    public int executeWithEncoder(List<String> cmdList, int bitrate, String outputPath, boolean isHWEnc) {
        List<String> args = new ArrayList<>(cmdList);
        args.add("-y");
        args.add(outputPath);
        return executeVideoEditor(args.toArray(new String[0]));
    }

    /** Runs ffmpeg-style arguments; 0 when the job was done. */
    public int executeVideoEditor(String[] command) {
        List<String> args = Arrays.asList(command);
        int input = args.indexOf("-i");
        if (input < 0 || input + 1 >= args.size() || args.size() < 2) {
            return ERROR;
        }
        String source = args.get(input + 1);
        String output = args.get(args.size() - 1);
        if (output.contains("%") || output.equals(source) || !LanSongFileUtil.fileExist(source)) {
            return ERROR;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(output)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return ERROR;
        }
        final onVideoEditorProgressListener listener = progressListener;
        if (listener != null) {
            main.post(() -> listener.onProgress(VideoEditor.this, 100));
        }
        return 0;
    }

    /** Pictures of the video at sampeRate per second into dstDir + prefix_%03d.jpeg. */
    public int executeGetSomeFrames(String filePath, String dstDir, String preFixName, float sampeRate) {
        return ERROR;
    }

    /** The video's key frames into dstDir/prefix_%03d.jpeg. */
    public int executeGetKeyFrames(String filePath, String dstDir, String preFixName) {
        return ERROR;
    }
}
