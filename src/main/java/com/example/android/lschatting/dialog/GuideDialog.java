/*
 * Full-screen guide dialog holding a ViewPager and a dot indicator sized for six pages and kept
 * hidden. Selecting pages 0 or 1 calls switchAb.switcha, and pages 2 or 3 call switchb. The page
 * adapter reports taps through onOptClick, which swaps an A/B image pair with a timed return or
 * closes the guide. dismiss resets to A once and then drops switchAb. Back presses are ignored.
 */
package com.example.android.lschatting.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.android.lschatting.Interface.OptListener;
import com.example.android.lschatting.R;
import com.example.android.lschatting.customview.InstaDotView;
import com.example.android.lschatting.dialog.adapter.GuideAdapter;
import com.example.android.lschatting.home.publish.PublishABActivity;
import com.example.android.lschatting.utils.AppThreadPool;
import com.example.android.lschatting.utils.AppUtils;

public class GuideDialog extends Dialog implements OptListener{

    private Context context;
    /**
     * True while the A image is the next to be raised. It is false during the 1.5-second window
     * after the A image is shown.
     */
    private boolean isShowA = true;
    private PublishABActivity.SwitchAb switchAb;
    private GuideAdapter guideAdapter;

    public GuideDialog(Context context, PublishABActivity.SwitchAb switchAb) {
        super(context, R.style.Dialog_FS);
        this.context = context;
        this.switchAb = switchAb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_guide, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        int screenWidth = AppUtils.getWindowWidth(context);
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            lp.width = screenWidth;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.alpha = 1.0f; // 透明度
            dialogWindow.setAttributes(lp);
        }
        final ViewPager viewPager=findViewById(R.id.viewPager);
        guideAdapter = new GuideAdapter(getContext(),this);
        viewPager.setAdapter(guideAdapter);
        // Keeps up to six pages on each side alive, so pages are not rebuilt while swiping.
        viewPager.setOffscreenPageLimit(6);
        InstaDotView instaDotView =  view.findViewById(R.id.dotView);
        instaDotView.setNoOfPages(6);
        instaDotView.setVisibility(View.GONE);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages 0-1 select variant A and pages 2-3 select variant B. Other positions leave
                // the current variant alone.
                if(position==0||position==1){
                    if(switchAb != null){
                        switchAb.switcha();
                    }
                }
                if(position==2||position==3){
                    if(switchAb != null){
                        switchAb.switchb();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void show() {
        if (context != null) {
            // Casts the context to Activity, so this dialog must be built with an Activity.
            // Showing is skipped once the activity is finishing.
            if (!((Activity) context).isFinishing()) {
                super.show();
            }
        }
    }

    @Override
    public void dismiss() {
        // Resets the host to variant A on close. Nulling the field makes later dismiss calls and
        // page callbacks skip it.
        if (switchAb!= null){
            switchAb.switcha();
            switchAb = null;
        }
        super.dismiss();
    }

    @Override
    public void onOptClick(final View view, Object... params) {
        switch (view.getId()){
            case R.id.guide_imageA:
                // params carries the A and B image views, in that order.
                final ImageView iv_A = (ImageView)params[0];
                ImageView iv_B = (ImageView)params[1];
                // The first tap raises A, hides B and disables the view. A pool thread sleeps 1500
                // ms and then, on the UI thread, re-enables the view and clicks it while isShowA
                // is still false. A click handled here at that moment takes the else branch that
                // shows B, after which isShowA becomes true again.
                if(isShowA){
                    iv_A.bringToFront();
                    iv_B.setVisibility(View.GONE);
                    isShowA = false;
                    view.setEnabled(false);
                    AppThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            ((Activity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.setEnabled(true);
                                    view.performClick();
                                    isShowA = true;
                                }
                            });
                        }
                    });

                }else {
                    view.bringToFront();
                    iv_B.bringToFront();
                    iv_B.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_finish_guide:
                dismiss();
                break;
        }
    }

    @Override
    public void onBackPressed() {
    }
}
