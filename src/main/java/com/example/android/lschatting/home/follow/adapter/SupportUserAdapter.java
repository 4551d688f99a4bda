/*
 * List adapter that shows a row of user avatars, with a badge for users whose type is 5. The
 * constructor's type byte picks the row layout: 1 selects the video layout and any other value the
 * plain one. convert loads each portrait with a resize query appended to its URL.
 */
package com.example.android.lschatting.home.follow.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.lschatting.R;
import com.example.android.lschatting.bean.showbeans.ImAgreeUserVo;
import com.example.android.lschatting.utils.ScreenUtil;
import com.example.android.lschatting.utils.glide.LoadingImageUtils;

import java.util.List;

public class SupportUserAdapter extends BaseQuickAdapter<ImAgreeUserVo,BaseViewHolder> {

    private Context context;
    private int marginLeft;

    public SupportUserAdapter(Context context,List<ImAgreeUserVo> data,byte type){
        super(type==1?R.layout.user_face_video_layout:R.layout.user_face_layout, data);
        this.context = context;
        marginLeft = ScreenUtil.dip2px(context,-2);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImAgreeUserVo item) {
        ImageView userFace = helper.getView(R.id.userface);
        // The appended query asks the image service for a 50-pixel-wide copy, keeping avatar
        // downloads small.
        LoadingImageUtils.loadHeaderRoundImg(userFace.getContext(),item.getPortrait()+"?x-oss-process=image/resize,w_50",userFace,0.1f);
        // Both branches set visibility because a recycled holder keeps the badge state of its
        // previous user.
        if (item.getUserType() == 5) {
            helper.getView(R.id.iv_star_sign).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_star_sign).setVisibility(View.GONE);
        }
    }
}
