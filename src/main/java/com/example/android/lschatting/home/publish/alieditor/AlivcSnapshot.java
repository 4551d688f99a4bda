package com.example.android.lschatting.home.publish.alieditor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.view.SurfaceView;

import com.example.android.lschatting.utils.BitmapUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Saves the frame held in a GL texture as a JPEG file. Runs on the editor's GL thread (inside its
 * render callback).
 */
public class AlivcSnapshot {

    /**
     * Reads the width x height texture texId through a framebuffer and writes it, upright, to file.
     */
    public void useTextureIDGetFrame(int texId, SurfaceView surfaceView, int width, int height, File file) {
        if (width <= 0 || height <= 0 || file == null) {
            return;
        }
        int[] frameBuffer = new int[1];
        int[] previous = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previous, 0);
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texId, 0);
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previous[0]);
        GLES20.glDeleteFramebuffers(1, frameBuffer, 0);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        pixels.rewind();
        bitmap.copyPixelsFromBuffer(pixels);
        // GL rows run bottom-up
        Matrix flip = new Matrix();
        flip.preScale(1f, -1f);
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, width, height, flip, false);
        BitmapUtils.saveJPGE_After(upright, file.getPath(), 100);
    }
}
