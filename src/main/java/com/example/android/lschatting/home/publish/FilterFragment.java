/*
 * Plays one project through an Aliyun editor on a SurfaceView sized to the output aspect ratio,
 * applies filters pushed over the event bus, and composes the result to an mp4. initView reads the
 * arguments from newInstance and must run first, because initEditor uses the project path, screen
 * width and video parameters it sets. The editor callback shares fields with the fragment: it
 * loops playback, resumes after data becomes ready, and captures a frame into the thumbnail file
 * when isTakeFrame is set. Visibility changes and lifecycle calls both go through fgOnResume and
 * fgOnPause, which remember whether playback should restart. Compose results are posted as flag
 * 1014 messages tagged with selectedIndex, and a success also posts flag 1015 carrying the next
 * index.
 */
package com.example.android.lschatting.home.publish;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.aliyun.editor.EditorCallBack;
import com.aliyun.qupai.editor.AliyunIComposeCallBack;
import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.AliyunPasterManager;
import com.aliyun.qupai.editor.impl.AliyunEditorFactory;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.example.android.lschatting.R;
import com.example.android.lschatting.bean.MsgBean;
import com.example.android.lschatting.frame.BaseFragment;
import com.example.android.lschatting.home.publish.alieditor.AlivcSnapshot;
import com.example.android.lschatting.utils.AppPathUtils;
import com.example.android.lschatting.utils.ScreenUtil;
import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;
import java.io.IOException;

public class FilterFragment extends BaseFragment {


    /**
     * When true, onEnd stops looping the playback.
     */
    private boolean mUseAnimationFilter = false;
    private AliyunIEditor mAliyunIEditor;
    /**
     * Volume given to setVolume for a non-video item or for index 0; every other video item is
     * muted with 0.
     */
    private int mVolume = 50;
    private String projectConfigure;
    /**
     * Position of this item; it filters incoming 1013 and 1015 messages and tags the compose
     * results.
     */
    private int selectedIndex;
    private String pictureType;

    private int mScreenWidth;
    private Uri mUri;
    private AliyunVideoParam mVideoParam;

    @BindView(R.id.play_view)
    SurfaceView mSurfaceView;
    /**
     * One-shot request read by onTextureRender, which clears it after capturing a single frame.
     */
    private boolean isTakeFrame = false;
    /**
     * Absolute path of the thumbnail file, set in initData; onTextureRender writes captured frames
     * to it.
     */
    private String PATH_THUMBNAIL;
    private EditorCallBack mEditorCallback = new EditorCallBack() {

        // Counts onDataReady calls so that the first one never triggers a resume and only later
        // ones can.
        private int readyCount = 0;

        @Override
        public void onEnd(int state) {
            // Replay is posted through the fragment's view, so it is skipped when the view is
            // already gone.
            View view = getView();
            if (view == null) {
                return;
            }
            view.post(new Runnable() {
                @Override
                public void run() {
                    // loop playback unless an animation filter is in use
                    if (!mUseAnimationFilter) {
                        mAliyunIEditor.replay();
                    }
                }
            });
        }

        @Override
        public void onDataReady() {
            View view = getView();
            if (view == null) {
                return;
            }
            view.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("filterFragment", "onDataReady received");
                    // Resumes only when a resume is awaited and this is not the first ready event.
                    if (mWaitForReady && readyCount > 0) {
                        Log.d("filterFragment", "onDataReady resume");
                        mWaitForReady = false;
                        mAliyunIEditor.resume();
                    }

                    readyCount++;
                }
            });

        }

        @Override
        public void onPlayProgress(long currentTimeMs, long totalTimeMs) {

        }

        @Override
        public int onTextureRender(int textureId, int textureWidth, int textureHeight) {
            // Captures at most one frame per request: the snapshot helper is created on first use
            // and the flag is reset right after the capture.
            if (isTakeFrame) {
                if (mSnapshop == null) {
                    mSnapshop = new AlivcSnapshot();
                }
                mSnapshop.useTextureIDGetFrame(textureId, mSurfaceView, textureWidth,
                        textureHeight, new File(PATH_THUMBNAIL));
                isTakeFrame = false;
            }


            return 0;
        }

        @Override
        public int onCustomRender(int textureId, int textureWidth, int textureHeight) {
            // Returns the incoming texture unchanged, so no custom rendering is applied.
            return textureId;
        }

        @Override
        public void onError(int errorCode) {
            // Error handling is posted to the main looper; of the listed codes only one does
            // anything, restarting playback with play(), and every other code is ignored.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    switch (errorCode) {
                        case -20004012:
                        case -20004002:
                        case -20004001:
                            break;
                        case -10006004:
                        case -10006003:
                        case -10006002:
                        case -10006001:
                            break;
                        case -10008008:
                        case -10008006:
                        case -10008005:
                        case -10008004:
                        case -10008003:
                        case -10008002:
                        case -10008001:
                            break;
                        case -10008007:
                            mAliyunIEditor.play();
                            break;
                    }
                }
            });
        }


    };
    private AliyunPasterManager mPasterManager;
    private boolean isVisibleToUser;

    /**
     * Packs the arguments that initView reads back, so the keys here must match the keys used
     * there.
     */
    public static FilterFragment newInstance(AliyunVideoParam mVideoParam, String projectConfigure, int selectedIndex, String type) {

        FilterFragment fragment = new FilterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mVideoParam", mVideoParam);
        bundle.putString("projectConfigure", projectConfigure);
        bundle.putInt("selectedIndex", selectedIndex);
        bundle.putString("pictureType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_filter;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            mVideoParam = (AliyunVideoParam) getArguments().getSerializable("mVideoParam");
            projectConfigure = getArguments().getString("projectConfigure");
            selectedIndex = getArguments().getInt("selectedIndex");
            pictureType = getArguments().getString("pictureType");
        }

        // projectConfigure is treated as a local file path and becomes the file Uri the editor is
        // created from.
        mUri = Uri.fromFile(new File(projectConfigure));
        // Must be set before initEditor, because initGlSurfaceView sizes the view from it.
        mScreenWidth = ScreenUtil.getScreenWidth(getContext());
        initEditor();
    }

    @Override
    public void initData() {
        // Thumbnail target on external storage; an empty file is created up front if none exists,
        // and a creation failure is only printed.
        PATH_THUMBNAIL = Environment.getExternalStorageDirectory() + File.separator + "thumbnail.jpg";
        File f = new File(PATH_THUMBNAIL);
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void refreshLoad() {
        super.refreshLoad();
    }

    /**
     * Creates the editor, resizes the surface, then passes the resized layout size to the paster
     * manager; setDisplaySize has to follow initGlSurfaceView or it would get the old size. If
     * setDisplaySize throws, the message is shown as a toast and the editor is never initialized
     * or played.
     */
    private void initEditor() {
        mEditorCallback.mNeedRenderCallback = 2;
        mAliyunIEditor = AliyunEditorFactory.creatAliyunEditor(mUri, mEditorCallback);
        initGlSurfaceView();
        mPasterManager = mAliyunIEditor.createPasterManager();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
        try {
            mPasterManager.setDisplaySize(layoutParams.width, layoutParams.height);
        } catch (Exception e) {
            showToast(e.getMessage());
            return;
        }

        VideoDisplayMode scaleMode = mVideoParam.getScaleMode();
        int init = mAliyunIEditor.init(mSurfaceView, getContext().getApplicationContext());
        mAliyunIEditor.setDisplayMode(scaleMode);

        // Example: a video at selectedIndex 2 gets volume 0, while the same video at index 0, or
        // any non-video item, gets 50.
        if ((!PictureMimeType.isVideo(pictureType))|| selectedIndex == 0) {
            mAliyunIEditor.setVolume(mVolume);
        } else {
            mAliyunIEditor.setVolume(0);
        }
        mAliyunIEditor.setFillBackgroundColor(Color.BLACK);
        // The init result is checked only after display mode, volume and background are set; a
        // nonzero code stops here before play().
        if (init != 0) {
            showToast("init error");
            return;
        }

        mAliyunIEditor.play();

    }


    /**
     * Keeps the output aspect ratio at full screen width: for a 1080 px screen and a 720x1280
     * output, height = round(1080 * 1280 / 720) = 1920 px. Does nothing when no video parameters
     * were passed.
     */
    private void initGlSurfaceView() {
        if (mVideoParam == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mSurfaceView.getLayoutParams();
        int width = mVideoParam.getOutputWidth();
        int height = mVideoParam.getOutputHeight();

        layoutParams.width = mScreenWidth;
        layoutParams.height = (Math.round(mScreenWidth * 1.0f * height / width));
        mSurfaceView.setLayoutParams(layoutParams);
    }


    /**
     * Composes the edited project into a new mp4 in the publish folder, named after the current
     * time in milliseconds, and reports the outcome over the event bus.
     */
    public void onClickNext() {
        final String outputPath = AppPathUtils.getXbacksFilesPublish(getContext()) + System.currentTimeMillis() + ".mp4";
        // Both failure paths post flag 1014 with a null object and this selectedIndex: a nonzero
        // return from compose right away, or onComposeError later.
        int ret = mAliyunIEditor.compose(mVideoParam, outputPath, new AliyunIComposeCallBack() {
            @Override
            public void onComposeError(int errorCode) {

                Log.i("fdsfdsfdfsdf", "onComposeError: " + errorCode);
                MsgBean ms = new MsgBean();
                ms.setFlag(1014);
                ms.setObject(null);
                ms.setObjectOther(selectedIndex);
                getEventBus().post(ms);
            }

            @Override
            public void onComposeProgress(int progress) {
                Log.i("fdsfdsfdfsdf", "onComposeProgress: " + progress);


            }

            @Override
            public void onComposeCompleted() {
                MsgBean ms = new MsgBean();
                ms.setFlag(1014);
                ms.setObject(outputPath);
                ms.setObjectOther(selectedIndex);

                getEventBus().post(ms);

                // Flag 1015 carries the next index; handlerMeg composes only when that value
                // equals its own selectedIndex, so a listener at selectedIndex + 1 would compose
                // next.
                ms = new MsgBean();
                ms.setFlag(1015);
                ms.setObjectOther(selectedIndex + 1);
                getEventBus().post(ms);

            }
        });

        if (ret != 0) {
            MsgBean ms = new MsgBean();
            ms.setFlag(1014);
            ms.setObject(null);
            ms.setObjectOther(selectedIndex);
            getEventBus().post(ms);
        }

    }


    @Override
    public void handlerMeg(MsgBean bean) {
        super.handlerMeg(bean);
        int flag = bean.getFlag();


        switch (flag) {
            case 1013:
                int index = (int) bean.getObjectOther();

                // An index of -1 applies the filter in every fragment that receives the message;
                // otherwise only the matching fragment applies it.
                if (selectedIndex == index || index == -1) {
                    EffectBean effectBean = (EffectBean) bean.getObject();
                    mAliyunIEditor.applyFilter(effectBean);
                }
                break;
            case 1015:
                int index1 = (int) bean.getObjectOther();

                if (selectedIndex == index1) {
                    onClickNext();
                }
                break;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            fgOnResume();
        } else {
            fgOnPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        fgOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        fgOnPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initEditor created the editor.
        if (mAliyunIEditor != null) {
            mAliyunIEditor.onDestroy();
        }
    }

    /**
     * Whether playback should restart on the next resume; it starts as true so the first visible
     * resume plays.
     */
    private boolean isNeedResume = true;

    /**
     * Plays only when the page is visible and playback was running at the last pause; a call while
     * hidden pauses instead.
     */
    private void fgOnResume() {
        if (isNeedResume && isVisibleToUser) {
            playingResume();
        } else if (!isVisibleToUser) {
            fgOnPause();
        }
    }

    private void fgOnPause() {
        if (mAliyunIEditor != null) {
            if (!mAliyunIEditor.isPaused()) {
                // Recorded only while the editor is not already paused, so a second pause in a row
                // cannot overwrite the saved state with false.
                isNeedResume = mAliyunIEditor.isPlaying();
            }
            playingPause();
            // Effects are saved locally on every pause.
            mAliyunIEditor.saveEffectToLocal();
        }
    }

    private void playingResume() {
        if (mAliyunIEditor != null && !mAliyunIEditor.isPlaying()) {
            // A paused editor is resumed at its initial volume; one never started is played from the start.
            if (mAliyunIEditor.isPaused()) {
                mAliyunIEditor.setVolume((!PictureMimeType.isVideo(pictureType)) || selectedIndex == 0 ? mVolume : 0);
                mAliyunIEditor.resume();
            } else {
                mAliyunIEditor.play();
            }
        }
    }

    /**
     * Pauses only a running editor, so a call while it is paused or stopped does nothing;
     * fgOnPause checks for null before calling it.
     */
    protected void playingPause() {
        if (mAliyunIEditor.isPlaying()) {
            mAliyunIEditor.pause();
        }
    }


    /**
     * Read and cleared by onDataReady, which resumes playback while it is true.
     */
    private boolean mWaitForReady = false;
    /**
     * Snapshot helper, created on the first frame capture.
     */
    private AlivcSnapshot mSnapshop;

}
