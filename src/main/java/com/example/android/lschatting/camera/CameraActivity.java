package com.example.android.lschatting.camera;

import android.content.Intent;
import android.view.View;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.camera.squarecamera.CameraView;

/**
 * Takes a photo for the screen that opened it and returns its file path as "IMG_PATH": the
 * device's camera through {@link CameraView}, which saves the square JPEG in the publish folder.
 */
public class CameraActivity extends BaseActivity {
    public static final String IMG_PATH = "IMG_PATH";
    private CameraView cameraView;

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
        cameraView = findViewById(R.id.cameraView);
        cameraView.setOnTakeListener(new CameraView.OnTakeListener() {
            @Override
            public void onPhoto(String path) {
                setResult(RESULT_OK, new Intent().putExtra(IMG_PATH, path));
                finish();
            }

            @Override
            public void onVedio(String outPath, float firstScale, int w, int h) {
                // only photos are taken here
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.onPause();
    }
}
