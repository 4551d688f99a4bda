package com.example.android.lschatting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.android.lschatting.R;
import com.example.android.lschatting.camera.AlbumActivity;

/**
 * A user's portrait shown large on black; a tap closes it. One's own portrait also offers
 * "更换头像", which opens the album to pick a new one.
 */
public class ViewPortraitDialog extends Dialog {

    public ViewPortraitDialog(Context context, RequestManager requestManager, String url, boolean isMine) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_view_portrait, null);
        ImageView ivPortrait = view.findViewById(R.id.iv_portrait);
        View tvChange = view.findViewById(R.id.tv_change_portrait);
        // The address stays the same on each upload: the caches are skipped, as the header does.
        requestManager.load(TextUtils.isEmpty(url) ? "" : url)
                .apply(new RequestOptions().placeholder(R.mipmap.ic_default_head).error(R.mipmap.ic_default_head).fitCenter()
                        .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(ivPortrait);
        view.setOnClickListener(v -> dismiss());
        ivPortrait.setOnClickListener(v -> dismiss());
        tvChange.setVisibility(isMine ? View.VISIBLE : View.GONE);
        tvChange.setOnClickListener(v -> {
            dismiss();
            Intent intent = new Intent(context, AlbumActivity.class);
            intent.putExtra("title", "更换头像");
            intent.putExtra("type", 1);
            context.startActivity(intent);
        });
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }
}
