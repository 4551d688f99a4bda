/*
 * Drives a camera screen that takes either a photo or a video and shows the result in a
 * PreviewDialog. A photo goes straight to the dialog. A video first raises a progress dialog and
 * is re-encoded by VideoEncode; on one device brand it is then trimmed by FFmpegUtils into a new
 * file. The result is announced to the media scanner and previewed. The camera is paused while a
 * preview is open and is restarted when the preview is dismissed, when encoding fails or when the
 * clip is too short. onResume and onPause pass lifecycle events to the camera and to any dialog
 * held in the previewDialog field.
 */
package com.example.android.lschatting.home.publish;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.camera.VideoEncode;
import com.example.android.lschatting.camera.squarecamera.CameraView;
import com.example.android.lschatting.dialog.PreviewDialog;
import com.example.android.lschatting.utils.AppPathUtils;
import com.example.android.lschatting.utils.AppUtils;
import com.example.android.lschatting.utils.BuryingPointUtils;
import com.example.android.lschatting.utils.Loger;
import com.example.android.lschatting.utils.ApiUtils;
import com.example.android.lschatting.utils.ffmpeg.FFmpegUtils;
import com.example.android.lschatting.utils.ffmpeg.MyVideoEditor;
import com.lansosdk.videoeditor.VideoEditor;
import com.lansosdk.videoeditor.onVideoEditorProgressListener;

import java.io.File;

public class TakePhtotoVedioActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.linear_back)
    LinearLayout linearBack;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.linear_right)
    LinearLayout linearRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.line_view)
    View lineView;
    @BindView(R.id.linear_bg)
    LinearLayout linearBg;

    @BindView(R.id.cameraView)
    CameraView cameraView;
    /**
     * Request code for a started screen that reports back. A RESULT_OK under this code closes the
     * camera screen in onActivityResult.
     */
    public static int REQUEST_CODE = 1111;
    /**
     * Holds the video preview only while it is showing. Its dismiss listeners set it back to null,
     * so onResume and onPause reach it only during that time.
     */
    private PreviewDialog previewDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vedio_photo_take;
    }

    @Override
    public void initView() {
        linearBack.setVisibility(View.VISIBLE);
        tvLeft.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("拍摄");
        // Photos and videos arrive through separate callbacks. Only the video path goes through
        // encoding.
        cameraView.setOnTakeListener(new CameraView.OnTakeListener() {
            @Override
            public void onPhoto(String photoPath) {
                cameraView.onPause();
                // This is a local variable, not the field, so the lifecycle forwarding in onResume
                // and onPause does not reach a photo preview.
                PreviewDialog previewDialog = new PreviewDialog(TakePhtotoVedioActivity.this,photoPath);
                previewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // After a photo preview the camera comes back through onReSetCamera, while
                        // video previews call onResume.
                        cameraView.onReSetCamera();
                    }
                });
                previewDialog.show();
            }

            @Override
            public void onVedio(final String outPath,final float fristScale,final int w,final int h) {
                // The progress dialog stays up until compressSize hides it: from an encoder
                // callback, the short-clip branch or its catch block.
                showCommonProgressDialog();
                compressSize(outPath,fristScale,w,h);//压缩视频大小

            }
        });
    }


    @Override
    public void initData() {

    }

    /**
     * Resumes the camera each time the screen returns and passes the event on to a video preview
     * that is still showing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        cameraView.onResume();
        if(null!=previewDialog){
            if(previewDialog.isShowing()){
                previewDialog.onResume();
            }
        }
    }

    /**
     * Mirrors onResume: the camera and any showing video preview are paused together.
     */
    @Override
    protected void onPause() {
        super.onPause();
        cameraView.onPause();
        if(null!=previewDialog){
            if(previewDialog.isShowing()){
                previewDialog.onPause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * finish only schedules the close, so the click-tracking call after it still runs.
     */
    @OnClick(R.id.linear_back)
    public void onViewClicked() {
        finish();
        BuryingPointUtils.clickBurying(TakePhtotoVedioActivity.this, "click_x_back", "source","camera");
    }

    /**
     * Any other request code or result leaves the camera screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==REQUEST_CODE&&resultCode==RESULT_OK){
            finish();
        }
    }
    /**
     * Re-encodes the recorded clip and previews the result. Encoding runs asynchronously: init
     * starts it, onStop receives the encoded path, and onError restores the camera. Clips of 1000
     * ms or less are never encoded. For those, the dialog is hidden and the camera resumed
     * straight away, and no preview is shown.
     */
    private void compressSize(final String outPath,float fristScale,int w,int h){//压缩视频大小
        try {
            final VideoEncode videoEncode = new VideoEncode();
            videoEncode.setEncoderListener(new VideoEncode.OnEncoderListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onStop(final String outPath) {
                    // On the matched brand the encoded file is trimmed again into a new file and
                    // only that new file is previewed. On other devices the encoded file is
                    // previewed as is.
                    if("Xiaomi".equals(ApiUtils.getDeviceBrand()))
                    {
                        // The name uses the current time in whole seconds, so two clips finished
                        // within the same second get the same path.
                        final String newoutPath= AppPathUtils.getSysAlbumPath() + File.separator +System.currentTimeMillis()/1000+"nnn.mp4";//新的压缩视频路径

                        MyVideoEditor editor=new MyVideoEditor();
                        // Completion is recognised only when the editor reports 100 percent. Lower
                        // values do nothing.
                        editor.setOnProgessListener(new onVideoEditorProgressListener() {
                            @Override
                            public void onProgress(VideoEditor v, int percent)
                            {
                                if(percent==100l)
                                {
                                    // Asks the media scanner to index the new file so it shows up
                                    // in the device's media library.
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.fromFile(new File(newoutPath))));//扫描视频

                                    if(TakePhtotoVedioActivity.this!=null){
                                        dismissCommonPregressDialog();
                                        // Pausing the camera and creating and showing the dialog
                                        // are posted to the UI thread rather than run inside the
                                        // callback.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                cameraView.onPause();
                                                previewDialog = new PreviewDialog(TakePhtotoVedioActivity.this,newoutPath);
                                                previewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {
                                                        // Dismissing a video preview resumes the camera and
                                                        // clears the field, which stops the lifecycle
                                                        // forwarding.
                                                        cameraView.onResume();
                                                        previewDialog = null;
                                                    }
                                                });
                                                previewDialog.show();
                                            }
                                        });

                                    }
                                }
                            }
                        });
                        // Starts the trim. The listener above only fires once the editor reports
                        // progress.
                        FFmpegUtils.getInstance().cropVideoTime(outPath,1,30,newoutPath,editor);//剪切前30秒时长
                    } else{
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(new File(outPath))));//扫描视频
                        if(TakePhtotoVedioActivity.this!=null){
                            dismissCommonPregressDialog();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run()
                                {
                                    // Guards against cameraView having been set to null by the
                                    // binding's unbind.
                                    if(null!=cameraView){
                                        cameraView.onPause();
                                    }
                                    previewDialog = new PreviewDialog(TakePhtotoVedioActivity.this,outPath);
                                    previewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            cameraView.onResume();
                                            previewDialog = null;
                                        }
                                    });
                                    previewDialog.show();

                                }
                            });

                        }
                    }
                }

                @Override
                public void onProgress(int progress) {
                    Loger.e("onConfirm", "progress =" + progress);
                }

                // On an encoding failure the progress dialog is hidden and the camera is resumed
                // without any preview.
                @Override
                public void onError() {
                    Log.i("fdsfdsfdsfds", "onError: ");
                    dismissCommonPregressDialog();
                    cameraView.onResume();
                }
            });
            // Example: fristScale 0.75 gives |1 − 1.333| ≈ 0.333; fristScale 1 gives 0. A
            // fristScale of 0 divides to infinity and yields an infinite scale.
            float scale= Math.abs(1-1/fristScale);//宽高比例不一致
            // Eight values with scale in the second and fourth slots, passed unchanged to
            // VideoEncode.init as its last argument.
            float[] martirx={1,scale,0,
                    scale,1,1,
                    0,1};
            // The shorter recorded side is passed for both size arguments, so w=1280, h=720 gives
            // 720 and 720.
            int val=Math.min(w,h);
            // The two branches differ only in the constant passed as init's third argument. The
            // duration check is identical in both.
            if("Xiaomi".equals(ApiUtils.getDeviceBrand()))//判断是否是小米手机
            {
                if(AppUtils.getVideoDuration(outPath)>1000)//拍摄时间不能小于1秒
                {
                    videoEncode.init(outPath, 0, 31000000,val, val, martirx);
                }else{
                    dismissCommonPregressDialog();
                    cameraView.onResume();
                }
            }else{
                if(AppUtils.getVideoDuration(outPath)>1000)//拍摄时间不能小于1秒
                {
                    videoEncode.init(outPath, 0, 30000000, val, val, martirx);
                }else{
                    dismissCommonPregressDialog();
                    cameraView.onResume();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissCommonPregressDialog();
            cameraView.onResume();
        }
    }
}
