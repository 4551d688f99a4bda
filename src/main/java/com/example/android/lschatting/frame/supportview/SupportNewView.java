/*
 * Like button that hosts a Lottie animation inflated from a layout and keeps it hidden until start
 * is called. start shows the animation and plays it from a runnable posted to this view. An update
 * listener hides the animation again once its animated fraction reaches 1, and the cancel callback
 * hides it too, so the view is only on screen while a run is in progress.
 */
package com.example.android.lschatting.frame.supportview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.example.android.lschatting.R;

/**
 * 点赞按钮
 */
public class SupportNewView extends RelativeLayout {

    // 按钮资源
    AnimationDrawable animationDrawable;
    // 帧动画是否结束
    private boolean isAnmationEnd = true;
    private LottieAnimationView animation_view;
    private int duration;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isAnmationEnd = true;
        }
    };

    public SupportNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflating with this view as root attaches the layout's children here and returns this
        // view, so findViewById searches those children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_support, this);
        animation_view = (LottieAnimationView) view.findViewById(R.id.animation_view);
        // 设置为使用硬件加速
        animation_view.useHardwareAcceleration(true);
        // Hidden from the start, so nothing is shown before the first play.
        animation_view.setVisibility(GONE);
        animation_view.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedFraction();
                // A fraction of exactly 1 marks the final frame, so the animation hides itself
                // when playback finishes.
                if (value == 1) {
                    animation_view.setVisibility(GONE);
                }
            }
        });
        animation_view.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled run may stop before the fraction reaches 1, so hiding here keeps a
                // partial frame from staying on screen.
                animation_view.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void start() {
        // Posting defers the work to this view's message queue, so a call made before the view is
        // attached still runs once it is attached.
        post(new Runnable() {
            @Override
            public void run() {
                animation_view.setVisibility(VISIBLE);
                animation_view.playAnimation();
            }
        });
    }
}
