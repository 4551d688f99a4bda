/*
 * Binds each HotDBean into a square thumbnail in a three-column grid, using a single layout for
 * every item. The constructor fixes the cell side from the screen width. convert then sets the
 * type badge and the activity logo, loads a 360-pixel-wide image or video frame into the square,
 * and forwards taps on it to the OptListener with the item.
 */
package com.example.android.lschatting.home.recommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.lschatting.Interface.OptListener;
import com.example.android.lschatting.R;
import com.example.android.lschatting.bean.dynamicBean.HotDBean;
import com.example.android.lschatting.utils.ScreenUtil;
import com.example.android.lschatting.utils.glide.LoadingImageUtils;

import java.util.List;

public class HotDTypeBAdapter extends BaseQuickAdapter<HotDBean, BaseViewHolder> {

    private Context context;
    /**
     * Cell side in pixels, used for both width and height. For example, on a 1080-pixel screen
     * where 4 dp converts to 12 pixels, the side is (1080 - 12) / 3 = 356, with integer division
     * dropping any remainder.
     */
    private int itemWidth;

    public int getItemWidth() {
        return itemWidth;
    }

    private OptListener optListener;

    public HotDTypeBAdapter(Context context, List<HotDBean> data,OptListener optListener) {
        super(R.layout.hot_dynamic_type_b_image_item, data);
        this.context = context;

        itemWidth = (ScreenUtil.getScreenWidth(context)
                - ScreenUtil.dip2px(context,4)) / 3;
        this.optListener = optListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HotDBean item) {
        // Made visible first because holders are recycled. Types 0 and 3 clear the text and show
        // an icon as the background, type 2 shows "1/" followed by the file count, and type 1
        // hides the badge.
        helper.getView(R.id.tv_type).setVisibility(View.VISIBLE);
        if (item.getMomentsType() == 0) {
            //动态
            helper.setText(R.id.tv_type, "");
            helper.setBackgroundRes(R.id.tv_type, R.mipmap.icon_as);
        } else if (item.getMomentsType() == 1) {
            helper.getView(R.id.tv_type).setVisibility(View.GONE);
            helper.setBackgroundRes(R.id.tv_type,R.drawable.dynamic_type_bg);
        } else if (item.getMomentsType() == 2) {
            //相册
            helper.setText(R.id.tv_type, "1/" + item.getFileNum());
            helper.setBackgroundRes(R.id.tv_type,R.drawable.dynamic_type_bg);
        } else if (item.getMomentsType() == 3) {
            //视频
            helper.setText(R.id.tv_type, "");
            helper.setBackgroundRes(R.id.tv_type, R.mipmap.hot_video_play_icon);
        }

        //图片
        String logo = item.getMomentLogo();
        ImageView logoIV = helper.getView(R.id.iv_activity_logo);
        if (TextUtils.isEmpty(logo)) {
            logoIV.setVisibility(View.GONE);
            // Clears a logo left from the item this recycled holder showed before.
            logoIV.setImageBitmap(null);
        } else {
            logoIV.setVisibility(View.VISIBLE);
            LoadingImageUtils.loadRectangleImg(context, logo, logoIV);
        }


        ImageView iv = helper.getView(R.id.iv_dynamic);
        // The layout params are rewritten only when the measured width differs from the cell side.
        // A view that has not yet been laid out measures 0, so it always gets the square size on
        // its first bind.
        if (iv.getMeasuredWidth() != itemWidth) {
            iv.getLayoutParams().width = itemWidth;
            iv.getLayoutParams().height = itemWidth;
        }

        // File type 3 asks for a JPEG frame from the video. Other types ask for a resized image
        // 360 pixels wide, which suits a third of the screen.
        if (item.getFileType() == 1) {
            LoadingImageUtils.loadRectangleImg(context, item.getFileUrl() + "?x-oss-process=image/resize,w_360", iv, itemWidth, itemWidth);
        } else if (item.getFileType() == 3) {
            LoadingImageUtils.loadRectangleImg(context, item.getFileUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_360,m_fast", iv, itemWidth, itemWidth);
        } else {
            LoadingImageUtils.loadRectangleImg(context, item.getFileUrl() + "?x-oss-process=image/resize,w_360", iv, itemWidth, itemWidth);
        }
        // The listener is set again on every bind so that it captures the current item of this
        // recycled holder.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optListener.onOptClick(v, item);
            }
        });
    }
}
