/*
 * Reads the source's video track with MediaExtractor, decodes each sample to a YUV Image, copies
 * the centred square scaled to outW x outH into the H.264 encoder's input Image, and writes the
 * encoder's output into an MP4 MediaMuxer. The muxer starts inside drain on the encoder's first
 * format change, which also adds the source's audio track. That order means copyAudio can only run
 * after the whole video loop and before the muxer stops. drain and copyAudio share audioTrack and
 * audioFormat as fields, and every listener call goes through post to the main looper.
 */
package com.example.android.lschatting.camera;

import android.annotation.TargetApi;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.example.android.lschatting.utils.AppPathUtils;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Re-encodes a recorded video on Android's codecs into an outW x outH H.264 video cut from the
 * middle of its frames (a square for the capture screen), keeping the part from startUs to endUs
 * and its sound. It runs on its own thread; the listener hears on the main thread, onStop with the
 * new file in the system album.
 */
public class VideoEncode {
    /**
     * Wait in microseconds for each dequeue in the decode loop; drain itself polls with a zero
     * wait instead.
     */
    private static final long TIMEOUT_US = 10000;
    /**
     * Bound to the main looper, so every listener callback runs on the UI thread even though posts
     * come from the worker thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Read when each posted runnable runs, not when it is posted, so a listener set to null later
     * silences calls already queued.
     */
    private OnEncoderListener encoderListener;

    public interface OnEncoderListener {
        void onStart();

        void onStop(String outPath);

        void onProgress(int progress);

        void onError();
    }

    public void setEncoderListener(OnEncoderListener encoderListener) {
        this.encoderListener = encoderListener;
    }

    /**
     * matrix is the caller's texture transform for a GL renderer; this encoder cuts the middle of
     * each frame on the CPU and does not read it.
     */
    public void init(final String src, final long startUs, final long endUs, final int outW, final int outH, float[] matrix) {
        // The output path is fixed before the thread starts so that the catch below deletes the
        // same partly written file.
        final String out = AppPathUtils.getSysAlbumPath() + File.separator + "VID_" + System.currentTimeMillis() + ".mp4";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // onStart is posted first; all posts share the main handler's queue, so the
                // listener hears it before any progress.
                post(-1, null);
                try {
                    // getInputImage, getOutputImage and getInputBuffer need API 21, so older
                    // devices go straight to onError.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        throw new IllegalStateException("needs API 21");
                    }
                    // Masking with ~1 rounds each size down to even, e.g. 721 becomes 720, because
                    // the 4:2:0 chroma planes are half size; crop and the queued byte count use
                    // these rounded values.
                    encode(src, startUs, endUs, outW & ~1, outH & ~1, out);
                    post(100, out);
                } catch (Exception e) {
                    // Any failure removes the partial output so no broken file stays in the album.
                    new File(out).delete();
                    post(-2, null);
                }
            }
        }, "VideoEncode").start();
    }

    /** -1 start, -2 error, 0..99 progress, 100 with the path: done. */
    private void post(final int what, final String path) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (encoderListener == null) {
                    return;
                }
                if (what == -1) {
                    encoderListener.onStart();
                } else if (what == -2) {
                    encoderListener.onError();
                } else if (path != null) {
                    encoderListener.onStop(path);
                } else {
                    encoderListener.onProgress(what);
                }
            }
        });
    }

    /**
     * Selects the first track whose MIME starts with prefix (e.g. "video/" matches "video/avc")
     * and returns its index, or -1 if none; only the selected track is read afterwards.
     */
    private static int selectTrack(MediaExtractor extractor, String prefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(prefix)) {
                extractor.selectTrack(i);
                return i;
            }
        }
        return -1;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void encode(String src, long startUs, long endUs, int outW, int outH, String out) throws Exception {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(src);
        int track = selectTrack(extractor, "video/");
        if (track < 0) {
            throw new IllegalStateException("no video track");
        }
        MediaFormat inFormat = extractor.getTrackFormat(track);
        int width = inFormat.getInteger(MediaFormat.KEY_WIDTH);
        int height = inFormat.getInteger(MediaFormat.KEY_HEIGHT);
        // Without a duration key, endUs is used as the duration.
        long duration = inFormat.containsKey(MediaFormat.KEY_DURATION) ? inFormat.getLong(MediaFormat.KEY_DURATION) : endUs;
        // span is the length actually kept and scales progress; it is at least 1 so the division
        // never hits zero. E.g. start 2,000,000, end 12,000,000, duration 8,000,000 gives
        // 6,000,000.
        long span = Math.max(1, Math.min(endUs, duration) - startUs);
        // The crop is the largest centred square: 1920x1080 gives side 1080, cropX 420, cropY 0;
        // offsets are made even so they land on a chroma sample.
        int side = Math.min(width, height);
        int cropX = (width - side) / 2 & ~1;
        int cropY = (height - side) / 2 & ~1;
        // Decoding must start at a keyframe, so it seeks back to the previous sync sample; frames
        // before startUs are decoded but dropped by the time check below.
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);

        // Asking both codecs for flexible YUV 4:2:0 lets frames be read and written through Image
        // planes.
        inFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        MediaCodec decoder = MediaCodec.createDecoderByType(inFormat.getString(MediaFormat.KEY_MIME));
        decoder.configure(inFormat, null, null, 0);
        MediaFormat outFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, outW, outH);
        outFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        outFormat.setInteger(MediaFormat.KEY_BIT_RATE, 4000000);
        outFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        outFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        MediaCodec encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        encoder.configure(outFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        MediaMuxer muxer = new MediaMuxer(out, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        // The source rotation is stored as an orientation hint rather than applied to pixels; it
        // must be set before muxer.start, which happens later in drain.
        if (inFormat.containsKey("rotation-degrees")) {
            muxer.setOrientationHint(inFormat.getInteger("rotation-degrees"));
        }
        decoder.start();
        encoder.start();

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        MediaCodec.BufferInfo encInfo = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        boolean decodeDone = false;
        boolean encodeDone = false;
        int videoTrack = -1;
        // Each pass feeds one sample to the decoder, moves at most one decoded frame into the
        // encoder, then drains the encoder; only the encoder's end-of-stream ends the loop.
        while (!encodeDone) {
            if (!inputDone) {
                int in = decoder.dequeueInputBuffer(TIMEOUT_US);
                if (in >= 0) {
                    int size = extractor.readSampleData(decoder.getInputBuffer(in), 0);
                    long time = extractor.getSampleTime();
                    // Input ends at end of file or at the first sample past endUs; the empty
                    // end-of-stream buffer makes the decoder flush the frames it still holds.
                    if (size < 0 || time > endUs) {
                        decoder.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        decoder.queueInputBuffer(in, 0, size, time, 0);
                        extractor.advance();
                    }
                }
            }
            if (!decodeDone) {
                int outIndex = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outIndex >= 0) {
                    boolean end = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                    // Only frames with data whose time lies in [startUs, endUs] are encoded; the
                    // extra frames from the keyframe seek are skipped here.
                    if (info.size > 0 && info.presentationTimeUs >= startUs && info.presentationTimeUs <= endUs) {
                        int encIn;
                        // When the encoder has no free input buffer, its output is drained to free
                        // one; otherwise both codecs could stay full and the wait never end.
                        while ((encIn = encoder.dequeueInputBuffer(TIMEOUT_US)) < 0) {
                            videoTrack = drain(encoder, encInfo, muxer, videoTrack, src);
                        }
                        Image frame = decoder.getOutputImage(outIndex);
                        Image target = encoder.getInputImage(encIn);
                        crop(frame, target, cropX, cropY, side, outW, outH);
                        // The size is one 4:2:0 frame, e.g. 720x720 gives 777,600 bytes;
                        // timestamps are shifted so the output starts at zero.
                        encoder.queueInputBuffer(encIn, 0, outW * outH * 3 / 2, info.presentationTimeUs - startUs, 0);
                        // Progress is the share of span done, capped at 99 so 100 only comes with
                        // the path; e.g. 3,000,000 into a 6,000,000 span posts 50.
                        post((int) Math.min(99, (info.presentationTimeUs - startUs) * 100 / span), null);
                    }
                    // Released after its Image was copied; crop has already closed that Image.
                    decoder.releaseOutputBuffer(outIndex, false);
                    // The decoder's end-of-stream is passed to the encoder as an empty end buffer,
                    // waiting for a free input buffer the same way.
                    if (end) {
                        int encIn;
                        while ((encIn = encoder.dequeueInputBuffer(TIMEOUT_US)) < 0) {
                            videoTrack = drain(encoder, encInfo, muxer, videoTrack, src);
                        }
                        encoder.queueInputBuffer(encIn, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        decodeDone = true;
                    }
                }
            }
            videoTrack = drain(encoder, encInfo, muxer, videoTrack, src);
            // drain returns MIN_VALUE only after the encoder's end-of-stream buffer.
            encodeDone = videoTrack == Integer.MIN_VALUE;
        }
        // The codecs are freed first, but the muxer stays open because audio samples are written
        // after all video samples.
        decoder.stop();
        decoder.release();
        encoder.stop();
        encoder.release();
        extractor.release();
        copyAudio(src, startUs, endUs, muxer);
        muxer.stop();
        muxer.release();
    }

    /**
     * Set in drain when the muxer starts and read in copyAudio; below zero means no audio track
     * was added.
     */
    private int audioTrack = -1;
    private MediaFormat audioFormat;

    /**
     * Writes what the encoder has ready; returns the muxer's video track, or MIN_VALUE once the
     * encoder's end has come out.
     */
    private int drain(MediaCodec encoder, MediaCodec.BufferInfo info, MediaMuxer muxer, int videoTrack, String src) throws Exception {
        while (true) {
            // A zero wait polls once; any negative index other than a format change ends this
            // drain and returns the current track.
            int index = encoder.dequeueOutputBuffer(info, 0);
            // The encoder reports its format once before real output, and MediaMuxer needs every
            // track added before start, so the source audio track is added here too, in its own
            // format.
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                videoTrack = muxer.addTrack(encoder.getOutputFormat());
                MediaExtractor audio = new MediaExtractor();
                audio.setDataSource(src);
                int track = selectTrack(audio, "audio/");
                if (track >= 0) {
                    audioFormat = audio.getTrackFormat(track);
                    audioTrack = muxer.addTrack(audioFormat);
                }
                audio.release();
                muxer.start();
            } else if (index >= 0) {
                ByteBuffer data = encoder.getOutputBuffer(index);
                // Codec config buffers hold data already in the track format and are not written
                // as samples; nothing is written before the video track exists.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && videoTrack >= 0) {
                    muxer.writeSampleData(videoTrack, data, info);
                }
                encoder.releaseOutputBuffer(index, false);
                // The end flag comes on the last buffer; MIN_VALUE tells the caller's loop to
                // stop.
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return Integer.MIN_VALUE;
                }
            } else {
                return videoTrack;
            }
        }
    }

    private void copyAudio(String src, long startUs, long endUs, MediaMuxer muxer) throws Exception {
        // Nothing to copy when drain found no audio track.
        if (audioTrack < 0) {
            return;
        }
        MediaExtractor audio = new MediaExtractor();
        audio.setDataSource(src);
        selectTrack(audio, "audio/");
        // Audio is copied without re-encoding, starting at the sync sample closest to startUs;
        // samples before startUs are skipped below.
        audio.seekTo(startUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        // The buffer is sized from the track's max input size when known, otherwise 256 KiB.
        ByteBuffer buffer = ByteBuffer.allocate(audioFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                ? audioFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 256 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int size = audio.readSampleData(buffer, 0);
            long time = audio.getSampleTime();
            if (size < 0 || time > endUs) {
                break;
            }
            if (time >= startUs) {
                // Times shift by startUs to line up with the video, and only the key-frame bit is
                // kept from the sample flags.
                info.set(0, size, time - startUs, audio.getSampleFlags() & MediaCodec.BUFFER_FLAG_KEY_FRAME);
                muxer.writeSampleData(audioTrack, buffer, info);
            }
            audio.advance();
        }
        audio.release();
    }

    /** Copies the side x side square at (x, y) of the frame into the target, scaled to its size. */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void crop(Image frame, Image target, int x, int y, int side, int outW, int outH) {
        Image.Plane[] from = frame.getPlanes();
        Image.Plane[] to = target.getPlanes();
        // Planes 0, 1 and 2 are Y, U and V; the chroma planes are half size both ways, so their
        // shift is 1.
        for (int p = 0; p < 3; p++) {
            int shift = p == 0 ? 0 : 1;
            int w = outW >> shift;
            int h = outH >> shift;
            int srcSide = side >> shift;
            ByteBuffer in = from[p].getBuffer();
            ByteBuffer outBuffer = to[p].getBuffer();
            for (int row = 0; row < h; row++) {
                // Nearest-neighbour scaling: output row r reads source row (y >> shift) + r *
                // srcSide / h; e.g. side 1080 to 720 maps row 360 to 540 rows below the crop top.
                int srcRow = (y >> shift) + row * srcSide / h;
                for (int col = 0; col < w; col++) {
                    int srcCol = (x >> shift) + col * srcSide / w;
                    // Offsets use each plane's own row and pixel stride, so padded rows and
                    // interleaved chroma both address the right bytes.
                    outBuffer.put(row * to[p].getRowStride() + col * to[p].getPixelStride(),
                            in.get(srcRow * from[p].getRowStride() + srcCol * from[p].getPixelStride()));
                }
            }
        }
        // Only the decoder's Image is closed here; the encoder input Image is handed back by the
        // queueInputBuffer that follows.
        frame.close();
    }
}
