/*
 * Builds the six pages of a full-screen first-use guide shown in a ViewPager. Pages 0 to 3 inflate
 * one layout and differ only in which arrows, images and texts are shown and how the square
 * content area is sized. Pages 4 and 5 inflate a second layout with an A/B image container. On
 * every page the finish button reports to the shared OptListener, and on page 5 so does a tap on
 * image A. Pages are created on demand and removed by the pager, using the root view itself as the
 * page key.
 */
package com.example.android.lschatting.dialog.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.lschatting.Interface.OptListener;
import com.example.android.lschatting.R;
import com.example.android.lschatting.utils.ScreenUtil;
import com.example.android.lschatting.utils.glide.LoadingImageUtils;

public class GuideAdapter extends PagerAdapter {
    /**
     * Used for the screen width, dp conversions, image loading and color lookup, so it must stay
     * valid while pages are being created.
     */
    private Context mContext;
    /**
     * Receives the finish-button clicks and the page-six image A clicks; it is not null-checked,
     * so it must be set before any page can be tapped.
     */
    private OptListener optListener;

    public GuideAdapter(Context mContext, OptListener optListener) {
        this.mContext = mContext;
        this.optListener = optListener;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position){
        View view = null;
        // Read once per page and used as both width and height wherever a content area is made
        // square to fill the screen width.
        int screenWidth =  ScreenUtil.getScreenWidth(mContext);
        // Pages 0 to 3 share dialog_guide_item and page-specific code only hides, shows or resizes
        // views in it.
        if(position == 0 || position == 1 || position == 2 || position == 3) {
            // 新手指引第一页到第四页
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.dialog_guide_item,container,false);
            RelativeLayout guide_bottomMenu = (RelativeLayout) view.findViewById(R.id.guide_bottomMenu);
            ImageView guide_iv_ab = (ImageView) view.findViewById(R.id.iv_ab);
            TextView guide_tv_ab = (TextView) view.findViewById(R.id.tv_ab);
            ImageView guide_iv_arrow_up = (ImageView) view.findViewById(R.id.iv_arrow_up);
            ImageView guide_iv_arrow_down = (ImageView) view.findViewById(R.id.iv_arrow_down);
            ImageView guide_iv_slide_right = (ImageView) view.findViewById(R.id.iv_slide_right);
            ImageView guide_iv_slide_left = (ImageView) view.findViewById(R.id.iv_slide_left);
            TextView titleGuide = (TextView) view.findViewById(R.id.title_guide);
            TextView guide_tv_describe = (TextView) view.findViewById(R.id.tv_describe);
            TextView guide_tv_guide_album = (TextView) view.findViewById(R.id.tv_guide_album);
            TextView guide_tv_guide_next = (TextView) view.findViewById(R.id.tv_guide_next);
            // Measuring with UNSPECIFIED in both directions gives the label's natural size before
            // any layout pass, which is needed because getMeasuredHeight would otherwise still be
            // zero here.
            guide_tv_guide_album.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));
            int lwidth = guide_tv_guide_album.getMeasuredHeight();
            int lheight = guide_tv_guide_album.getMeasuredWidth();
            // The cast needs the album label's parent in dialog_guide_item to be a FrameLayout;
            // another parent type throws ClassCastException.
            FrameLayout.LayoutParams gtgaLayoutParams = (FrameLayout.LayoutParams) guide_tv_guide_album.getLayoutParams();
            // Width and height both take the measured height, so the label becomes a square whose
            // side equals its natural text height.
            gtgaLayoutParams.width = lwidth;
            gtgaLayoutParams.height = lwidth;
            guide_tv_guide_album.setLayoutParams(gtgaLayoutParams);
            if(position == 0) {
                //A/AB页
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) guide_iv_arrow_up.getLayoutParams();
                params.setMargins(0,0,(screenWidth - ScreenUtil.dip2px(mContext,40)) / 6 + ScreenUtil.dip2px(mContext, 20),ScreenUtil.dip2px(mContext,5));
                guide_iv_arrow_up.setLayoutParams(params);
                // Page 0 keeps the layout's default title and description and shows the text
                // version of the content area instead of the image.
                guide_iv_slide_right.setVisibility(View.GONE);
                guide_iv_slide_left.setVisibility(View.GONE);
                guide_iv_ab.setVisibility(View.GONE);
                guide_tv_ab.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams gmbLayoutParams = (RelativeLayout.LayoutParams)guide_bottomMenu.getLayoutParams();
                // The bottom menu is re-anchored below tv_ab because the image view is GONE on
                // this page, so the menu follows the visible square text area.
                gmbLayoutParams.removeRule(RelativeLayout.BELOW);
                gmbLayoutParams.addRule(RelativeLayout.BELOW, R.id.tv_ab);
                guide_bottomMenu.setLayoutParams(gmbLayoutParams);
                RelativeLayout.LayoutParams tabLayoutParams = (RelativeLayout.LayoutParams) guide_tv_ab.getLayoutParams();
                // Making tv_ab square at the screen width keeps the menu under it at the same
                // height on pages 0 and 2.
                tabLayoutParams.width = screenWidth;
                tabLayoutParams.height = screenWidth;
                guide_tv_ab.setLayoutParams(tabLayoutParams);
            }else if(position == 1) {
                //向左向右滑动
                guide_tv_describe.setText("2/6 左右滑动切换A面或者B面");
                // Page 1 hides the album label and up arrow, so only the slide hints and the A
                // image remain as cues.
                guide_tv_guide_album.setVisibility(View.GONE);
                guide_iv_arrow_up.setVisibility(View.GONE);
                LoadingImageUtils.loadResourceFilePic(mContext,R.drawable.ab_guide_a,guide_iv_ab,0.5f,false);
                guide_iv_ab.setVisibility(View.VISIBLE);
                guide_tv_ab.setVisibility(View.GONE);
                // The image is forced to a screen-width square so page 1 keeps the same content
                // height as the text pages around it.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) guide_iv_ab.getLayoutParams();
                layoutParams.width = screenWidth;
                layoutParams.height = screenWidth;
                guide_iv_ab.setLayoutParams(layoutParams);
            }else if(position == 2){
                //B/AB页
                //调整箭头
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) guide_iv_arrow_up.getLayoutParams();
                // Uses the same margin formula as page 0 so the arrow points to the same spot when
                // the user swipes between the two pages.
                layoutParams.setMargins(0,0,(screenWidth - ScreenUtil.dip2px(mContext,40)) / 6 + ScreenUtil.dip2px(mContext, 20),ScreenUtil.dip2px(mContext,5));
                guide_iv_arrow_up.setLayoutParams(layoutParams);
                titleGuide.setText("B/AB");
                guide_tv_describe.setText("3/6 给B面输入文字或者插入图片配文字");
                guide_iv_slide_right.setVisibility(View.GONE);
                guide_iv_slide_left.setVisibility(View.GONE);
                guide_iv_ab.setVisibility(View.GONE);
                guide_tv_ab.setVisibility(View.VISIBLE);
                // Same re-anchoring as page 0 because this page again shows tv_ab and hides the
                // image.
                RelativeLayout.LayoutParams gmbLayoutParams = (RelativeLayout.LayoutParams)guide_bottomMenu.getLayoutParams();
                gmbLayoutParams.removeRule(RelativeLayout.BELOW);
                gmbLayoutParams.addRule(RelativeLayout.BELOW, R.id.tv_ab);
                guide_bottomMenu.setLayoutParams(gmbLayoutParams);
                RelativeLayout.LayoutParams tabLayoutParams = (RelativeLayout.LayoutParams) guide_tv_ab.getLayoutParams();
                tabLayoutParams.width = screenWidth;
                tabLayoutParams.height = screenWidth;
                guide_tv_ab.setLayoutParams(tabLayoutParams);
            }else if(position == 3){
                //跳转到下一页
                titleGuide.setText("B/AB");
                guide_tv_describe.setText("4/6 点击下一步按钮");
                // Page 3 shows the B image and reveals the next button, which the layout keeps
                // hidden on the earlier pages.
                LoadingImageUtils.loadResourceFilePic(mContext,R.drawable.ab_guide_b,guide_iv_ab,0.5f,false);
                guide_tv_guide_next.setVisibility(View.VISIBLE);
                guide_tv_guide_album.setVisibility(View.GONE);
                guide_iv_slide_right.setVisibility(View.GONE);
                guide_iv_slide_left.setVisibility(View.GONE);
                // INVISIBLE, unlike GONE, keeps the arrows' space, so the text and image do not
                // shift relative to the earlier pages.
                guide_iv_arrow_up.setVisibility(View.INVISIBLE);
                guide_iv_arrow_down.setVisibility(View.INVISIBLE);
                guide_iv_ab.setVisibility(View.VISIBLE);
                guide_tv_ab.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) guide_iv_ab.getLayoutParams();
                layoutParams.width = screenWidth;
                layoutParams.height = screenWidth;
                guide_iv_ab.setLayoutParams(layoutParams);
            }
        }else if(position == 4 || position == 5){
            // 新手指引第五页和第六页
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.dialog_guide_item_two,container,false);
            // Pages 4 and 5 share dialog_guide_item_two, and these references are looked up before
            // branching because both pages change some of them.
            RelativeLayout guide_main = (RelativeLayout) view.findViewById(R.id.rl_guide_main);
            RelativeLayout main = (RelativeLayout) view.findViewById(R.id.rl_main);
            RelativeLayout guideBar_rl = (RelativeLayout) view.findViewById(R.id.rl_guide_bar);
            TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
            TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
            TextView tv_describe_one = (TextView) view.findViewById(R.id.tv_describe_one);
            TextView tv_describe_two = (TextView) view.findViewById(R.id.tv_describe_two);
            TextView others = (TextView) view.findViewById(R.id.others);
            // 拦截点击，防止穿透到下层
            guide_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            //ab版容器
            RelativeLayout imageContent = (RelativeLayout) view.findViewById(R.id.imageContent);
            //ab增加指引版  指引容器
            RelativeLayout guide_imageContent = (RelativeLayout) view.findViewById(R.id.guide_imageContent);
            //动态改变容器宽高
            RelativeLayout.LayoutParams gicLayoutParams = (RelativeLayout.LayoutParams) guide_imageContent.getLayoutParams();
            gicLayoutParams.width = screenWidth;
            gicLayoutParams.height = screenWidth;
            guide_imageContent.setLayoutParams(gicLayoutParams);
            //ab增加指引版 图片
            ImageView btn = (ImageView) view.findViewById(R.id.guide_imageB);
            ImageView guide_iamgeA = (ImageView) view.findViewById(R.id.guide_imageA);
            //ab版
            ImageView imageA = (ImageView) view.findViewById(R.id.imageA);
            //ab图片的 左右切换箭头
            ImageView ib_ab = (ImageView) view.findViewById(R.id.iv_ab_switch);
            //ab指引版文字
            TextView ab_switch_dsc = (TextView) view.findViewById(R.id.tv_ab_describe);
            // Page 4 keeps the main area and guide bar visible and loads the B image into imageA.
            if(position == 4) {
                //动态改变容器宽高
                RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) imageContent.getLayoutParams();
                Params.width = screenWidth;
                Params.height = screenWidth;
                imageContent.setLayoutParams(Params);
                // Sets the selected state on others, which state-based drawables or colors in the
                // layout can react to.
                others.setSelected(true);
                LoadingImageUtils.loadResourceFilePic(mContext,R.drawable.ab_guide_b,imageA,0.5f,false);
            }else if(position == 5){
                // Page 5 switches to a black background and hides the main area, bar and side
                // texts, leaving only the two guide images and the switch arrow.
                guide_main.setBackgroundColor(mContext.getResources().getColor(R.color.black));
                tv_describe_one.setVisibility(View.GONE);
                tv_describe_two.setVisibility(View.VISIBLE);
                main.setVisibility(View.GONE);
                guideBar_rl.setVisibility(View.GONE);
                tv_right.setVisibility(View.GONE);
                tv_left.setVisibility(View.GONE);
                ab_switch_dsc.setVisibility(View.GONE);
                ib_ab.setVisibility(View.VISIBLE);
                //设置指引图片A
                LoadingImageUtils.loadResourceFilePic(mContext,R.drawable.ab_guide_a,guide_iamgeA,0.5f,false);
                //设置指引图片B
                LoadingImageUtils.loadResourceFilePic(mContext,R.drawable.ab_guide_b,btn,0.5f,false);

                //设置指引图片A白色背景
                guide_iamgeA.setBackgroundResource(R.color.white);
                //设置指引图片B白色背景
                btn.setBackgroundResource(R.color.white);
                //设置指引图片a 的点击事件
                guide_iamgeA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the tapped A image together with the B image and the switch
                        // arrow, so the listener can act on all three; they are captured from the
                        // enclosing method, which needs them effectively final.
                        optListener.onOptClick(v,btn,ib_ab);
                    }
                });
            }
        }
        // Skipped only when no branch inflated a view, which cannot happen while getCount keeps
        // positions within 0 to 5.
        if (view != null) {
            // Both layouts need a view with id iv_finish_guide, or the next line throws
            // NullPointerException.
            View iv_finish_guide = view.findViewById(R.id.iv_finish_guide);
            iv_finish_guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The two null arguments let the listener tell a finish click apart from the
                    // page-five image click, which passes real views.
                    optListener.onOptClick(view,null,null);
                }
            });
        }
        // The page must be attached here because the pager expects instantiateItem to add the view
        // and return its key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so casting and removing it detaches
        // exactly that page.
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        // Six pages, matching the branches 0 to 5 above and the "n/6" step counts in the
        // description texts.
        return 6;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

}
