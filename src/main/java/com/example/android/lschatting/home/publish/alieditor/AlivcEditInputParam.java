/*
 * Collects the editing settings through the nested Builder, which fills one private instance field
 * by field and hands that same instance out from build. generateVideoParam then turns the
 * resolution mode, aspect data, frame rate, GOP, CRF, quality, codec and scale mode into the
 * editor's AliyunVideoParam. The int constants are the accepted values of resolutionMode and
 * ratio.
 */
package com.example.android.lschatting.home.publish.alieditor;

import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;

/**
 * The editing settings of the filter screen (frame rate, GOP, ratio, resolution, quality, codec,
 * ...), turned into the editor's output parameters by generateVideoParam.
 */
public class AlivcEditInputParam {
    /**
     * Resolution modes as read by generateVideoParam's switch; any other value falls to the 720 px
     * default.
     */
    public static final int RESOLUTION_360P = 0;
    public static final int RESOLUTION_480P = 1;
    public static final int RESOLUTION_540P = 2;
    public static final int RESOLUTION_720P = 3;
    /**
     * Ratio modes are only consulted when no positive target aspect ratio is set.
     */
    public static final int RATIO_MODE_3_4 = 0;
    public static final int RATIO_MODE_1_1 = 1;
    public static final int RATIO_MODE_9_16 = 2;
    public static final int RATIO_MODE_ORIGINAL = 3;

    private int frameRate;
    private int gop;
    private int ratio;
    /**
     * Width divided by height; zero or negative means unset and leaves the choice to the ratio
     * mode.
     */
    private float targetAspectRatio;
    private VideoQuality videoQuality;
    private int resolutionMode;
    private VideoCodecs videoCodec;
    private int crf;
    private float scaleRate;
    private VideoDisplayMode scaleMode;
    private boolean hasTailAnimation;
    private boolean canReplaceMusic;
    private boolean hasWaterMark;
    private boolean isMixRecorder;

    /**
     * Private, so instances come only from the Builder.
     */
    private AlivcEditInputParam() {
    }

    /**
     * Output width by resolution mode (360/480/540/720 px), height from the target aspect ratio
     * (width / height) or, without one, from the ratio mode (3:4, 1:1, 9:16; the original ratio
     * counts as square); both even.
     */
    public AliyunVideoParam generateVideoParam() {
        int width;
        switch (resolutionMode) {
            case RESOLUTION_360P:
                width = 360;
                break;
            case RESOLUTION_480P:
                width = 480;
                break;
            case RESOLUTION_540P:
                width = 540;
                break;
            // RESOLUTION_720P and every unknown mode land here.
            default:
                width = 720;
                break;
        }
        float aspect = targetAspectRatio;
        // RATIO_MODE_1_1, RATIO_MODE_ORIGINAL and any unknown ratio all fall through to 1.
        if (aspect <= 0) {
            aspect = ratio == RATIO_MODE_3_4 ? 3f / 4f : ratio == RATIO_MODE_9_16 ? 9f / 16f : 1f;
        }
        // Halving, rounding and doubling keep the height even: 480 px at 9:16 gives 480 / 0.5625 =
        // 853.33, halved 426.67, rounded 427, doubled 854; 540 px at 9:16 gives exactly 960.
        int height = Math.round(width / aspect / 2f) * 2;
        return new AliyunVideoParam.Builder()
                .outputWidth(width)
                .outputHeight(height)
                .frameRate(frameRate)
                .gop(gop)
                .crf(crf)
                .videoQuality(videoQuality)
                .videoCodec(videoCodec)
                .scaleMode(scaleMode)
                .build();
    }

    /**
     * Every setter writes straight into the one instance it holds, so a setter called after build
     * also changes the object already returned, and each build call returns that same object.
     */
    public static class Builder {
        /**
         * Created along with the Builder, so any value never set keeps Java's default of 0, false
         * or null.
         */
        private final AlivcEditInputParam param = new AlivcEditInputParam();

        public Builder setFrameRate(int frameRate) {
            param.frameRate = frameRate;
            return this;
        }

        public Builder setGop(int gop) {
            param.gop = gop;
            return this;
        }

        public Builder setRatio(int ratio) {
            param.ratio = ratio;
            return this;
        }

        public Builder setTargetAspectRatio(float targetAspectRatio) {
            param.targetAspectRatio = targetAspectRatio;
            return this;
        }

        public Builder setVideoQuality(VideoQuality videoQuality) {
            param.videoQuality = videoQuality;
            return this;
        }

        public Builder setResolutionMode(int resolutionMode) {
            param.resolutionMode = resolutionMode;
            return this;
        }

        public Builder setVideoCodec(VideoCodecs videoCodec) {
            param.videoCodec = videoCodec;
            return this;
        }

        public Builder setCrf(int crf) {
            param.crf = crf;
            return this;
        }

        public Builder setScaleRate(float scaleRate) {
            param.scaleRate = scaleRate;
            return this;
        }

        public Builder setScaleMode(VideoDisplayMode scaleMode) {
            param.scaleMode = scaleMode;
            return this;
        }

        public Builder setHasTailAnimation(boolean hasTailAnimation) {
            param.hasTailAnimation = hasTailAnimation;
            return this;
        }

        public Builder setCanReplaceMusic(boolean canReplaceMusic) {
            param.canReplaceMusic = canReplaceMusic;
            return this;
        }

        public Builder setHasWaterMark(boolean hasWaterMark) {
            param.hasWaterMark = hasWaterMark;
            return this;
        }

        public Builder setIsMixRecorder(boolean isMixRecorder) {
            param.isMixRecorder = isMixRecorder;
            return this;
        }

        public AlivcEditInputParam build() {
            return param;
        }
    }
}
