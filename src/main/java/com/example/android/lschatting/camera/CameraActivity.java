package com.example.android.lschatting.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.utils.AppPathUtils;
import com.example.android.lschatting.utils.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Takes a photo for the screen that opened it and returns its file path as "IMG_PATH". There is no
 * camera device here: the shutter makes a square picture (a gradient with the time of the shot),
 * saved as JPEG in the publish folder.
 */
public class CameraActivity extends BaseActivity {
    public static final String IMG_PATH = "IMG_PATH";
    private static final int SIZE = 1080;

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
    }

    @Override
    public void initData() {
    }

    private void takePhoto() {
        Bitmap photo = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new LinearGradient(0, SIZE, SIZE, 0, 0xFF3C92E5, 0xFF00A1AE, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, SIZE, SIZE, paint);
        paint.setShader(null);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(64);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()),
                SIZE / 2f, SIZE / 2f, paint);
        String path = AppPathUtils.getXbacksFilesPublish(this) + "IMG_" + System.currentTimeMillis() + ".jpg";
        if (!BitmapUtils.saveJPGE_After(photo, path, 90)) {
            showToast("拍照失败");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(IMG_PATH, path));
        finish();
    }
}
