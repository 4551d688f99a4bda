/*
 * Modal progress dialog, centered on screen, showing a percentage label and a continuously
 * spinning image. The label starts at 1% and is updated through setTv_speedProgeress. Outside
 * touches do not cancel it, and the first back-key press is consumed, so callers must dismiss it
 * themselves.
 */
package com.example.android.lschatting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android.lschatting.R;

public class CutLoadDialog extends Dialog {
    private Context context;
    private ImageView loading_progress;
    private TextView tv_speed;

    public CutLoadDialog(Context context) {
        super(context, R.style.loading_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.cut_loading_dialog, null);
        tv_speed = (TextView) view.findViewById(R.id.tv_speed);
        // The label starts at 1%, matching the lower bound enforced by setTv_speedProgeress.
        tv_speed.setText("1%");
        loading_progress = (ImageView) view.findViewById(R.id.loading_progress);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }

        // Measuring with UNSPECIFIED specs gives the image's natural size before layout, so the
        // rotation pivot can be computed now.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        loading_progress.measure(w, h);

        //得到测试View的高度

        int height = loading_progress.getMeasuredHeight();
        int weight = loading_progress.getMeasuredWidth();

        // Pivots at the measured center, for example a 48x48 image turns around (24, 24). Each
        // full turn takes 800 ms at constant speed and repeats without end.
        Animation animation = new RotateAnimation(0, 360, weight / 2, height / 2);//旋转
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        animation.setDuration(800);//设置动画持续周期
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);//设置重复次数;
        loading_progress.startAnimation(animation);//开始动画
        setCanceledOnTouchOutside(false);
    }

    /*
     * 设置进度
     */
    public void setTv_speedProgeress(int progress) {
        // Values below 1 are ignored. Others are shown as given, for example 45 shows "45%".
        // tv_speed exists only after onCreate, so calls must come after the dialog is created.
        if (progress < 1) return;
        tv_speed.setText(progress + "%");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
