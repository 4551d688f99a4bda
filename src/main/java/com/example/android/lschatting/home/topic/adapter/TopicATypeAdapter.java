/*
 * Binds each FollowDynamicBean to a card: convert sizes the cover from the moment's stats, loads
 * the URL built by coverUrl, fills in the text, author and likes, and wires the tap to
 * optListener. coverUrl is shared with TopicTypeBAdapter, so both grids request covers the same
 * way.
 */
package com.example.android.lschatting.home.topic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.android.lschatting.Interface.OptListener;
import com.example.android.lschatting.R;
import com.example.android.lschatting.bean.TopicMomentsBean;
import com.example.android.lschatting.bean.dynamicBean.FollowDynamicBean;
import com.example.android.lschatting.bean.showbeans.MomentsFileBean;
import com.example.android.lschatting.utils.MediaFileUtil;
import com.example.android.lschatting.utils.ScreenUtil;

import java.util.List;

/**
 * A topic's moments as cards of a two-column staggered grid: the cover in the moment's aspect,
 * its text, and the author with the like count. A tap hands on the moment.
 */
public class TopicATypeAdapter extends BaseQuickAdapter<FollowDynamicBean, BaseViewHolder> {
    private final OptListener optListener;
    private final int coverWidth;

    public TopicATypeAdapter(Context context, List<FollowDynamicBean> data, OptListener optListener) {
        super(R.layout.item_topic_a_type, data);
        this.mContext = context;
        this.optListener = optListener;
        // Computed once. For example, a 1080-px screen at density 3 gives 24 dp = 72 px, so each
        // cover is (1080 - 72) / 2 = 504 px; integer division drops an odd pixel.
        coverWidth = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 24)) / 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowDynamicBean item) {
        ImageView ivCover = helper.getView(R.id.iv_cover);
        TopicMomentsBean.StatMomentVoBean stat = item.getStatMomentVo();
        // The cover is square when stats are missing, or when the show type is none of 0, 1 or 2
        // and no positive ratio is given; otherwise the stats give the height for this width.
        int height = stat == null || (stat.getShowType() != 0 && stat.getShowType() != 1 && stat.getShowType() != 2 && stat.getShowRatio() <= 0)
                ? coverWidth : stat.getOtherH(coverWidth);
        // Set on every bind, since a recycled view would otherwise keep the previous moment's
        // height.
        ivCover.getLayoutParams().height = height;
        Glide.with(mContext)
                .load(coverUrl(item))
                .apply(new RequestOptions().centerCrop().placeholder(R.color.color_D9D9D9).error(R.color.color_D9D9D9))
                .into(ivCover);
        String info = item.getMomentsInfo();
        helper.setText(R.id.tv_content, info == null ? "" : info);
        // Null or empty text hides the line.
        helper.getView(R.id.tv_content).setVisibility(TextUtils.isEmpty(info) ? View.GONE : View.VISIBLE);
        boolean anonymous = item.getAnonymous() == 1;
        // An anonymous flag of 1 shows a fixed label and loads an empty avatar model, so the
        // default head appears instead of the portrait.
        helper.setText(R.id.tv_user_name, anonymous ? "匿名用户" : (item.getUserName() == null ? "" : item.getUserName()));
        Glide.with(mContext)
                .load(anonymous || item.getUserPortrait() == null ? "" : item.getUserPortrait())
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.ic_default_head).error(R.mipmap.ic_default_head))
                .into((ImageView) helper.getView(R.id.iv_user_head));
        helper.setText(R.id.tv_support_num, String.valueOf(stat == null ? 0 : stat.getLeafAgreeNum()));
        helper.itemView.setOnClickListener(v -> {
            if (optListener != null) {
                // The index is looked up on each tap, so it follows later changes to the list;
                // indexOf returns the first equal entry.
                optListener.onOptClick(v, item, getData().indexOf(item));
            }
        });
    }

    /** The first file as a 360-px wide cover (a frame for a video); empty without files. */
    static String coverUrl(FollowDynamicBean item) {
        List<MomentsFileBean> files = item.getMomentsFileList();
        String url = files == null || files.isEmpty() ? null : files.get(0).getFileUrl();
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        boolean isVideo = item.getMomentsType() == 3 || MediaFileUtil.isVideoFileType(url);
        // TopicTypeBAdapter detects videos by the snapshot marker in this suffix, so changing the
        // suffix also changes its play sign.
        return url + (isVideo ? "?x-oss-process=video/snapshot,t_1000,f_jpg,w_360,m_fast" : "?x-oss-process=image/resize,w_360");
    }
}
