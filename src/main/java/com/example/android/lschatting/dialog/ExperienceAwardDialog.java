/*
 * Shows a text message in a scale-styled dialog and dismisses itself after delayMillis, 2000 ms by
 * default. A Handler posts the dismiss in onStart. onStop removes pending callbacks, so a stopped
 * dialog never fires a stale dismiss, and each new show starts a fresh timer.
 */
package com.example.android.lschatting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.android.lschatting.R;

/**
 * 经验奖励dialog
 */
public class ExperienceAwardDialog extends Dialog {

    private Context context;
    private String content;
    private TextView tv_content;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the dialog.
     */
    private Handler handler;
    private long delayMillis = 2000;

    public ExperienceAwardDialog(Context context,String content) {
        super(context, R.style.dialog_Scale);
        this.context = context;
        this.content = content;
        handler = new Handler();
    }

    public ExperienceAwardDialog(Context context,String content,long delayMillis) {
        super(context, R.style.dialog_Scale);
        this.context = context;
        this.content = content;
        this.delayMillis = delayMillis;
        handler = new Handler();
    }

    /**
     * Takes effect at the next onStart. A timer already running keeps its old delay.
     */
    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_experience_award, null);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        setContentView(view);
        tv_content.setText(content);


    }

    @Override
    protected void onStart() {
        super.onStart();
        if(handler!=null){
            // Starts the auto-dismiss countdown each time the dialog starts.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            },delayMillis);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(handler!=null){
            // Passing null removes every callback and message on this handler, including the
            // pending dismiss.
            handler.removeCallbacksAndMessages(null);
        }
    }

}
