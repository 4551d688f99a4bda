/*
 * Hosts a PublishAlbumFragment in the container view and intercepts the back key, so that leaving
 * with media selected asks for confirmation first. Both ways out record the same click_x_back
 * event with source album before finishing.
 */
package com.example.android.lschatting.home.publish;

import android.view.KeyEvent;

import com.example.android.lschatting.R;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.dialog.ConfirmDialog;
import com.example.android.lschatting.utils.BuryingPointUtils;

public class PublishAlbumActivity extends BaseActivity {

    private PublishAlbumFragment fragment;

    @Override
    public void initView() {
        // Removes any fragment this instance has already placed, so a repeated initView call does
        // not stack a second one; on a fresh activity fragment is null and this step is skipped.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            fragment = null;
        }
        fragment = PublishAlbumFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backConfirm();
            // Returning true consumes the key, so the default back handling does not finish the
            // activity; backConfirm decides that instead.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backConfirm() {
        // A null or empty selection list counts as nothing selected, and the activity finishes at
        // once without a dialog.
        if (fragment != null && fragment.getSelectionMedias() != null && fragment.getSelectionMedias().size() > 0) {
            ConfirmDialog dialog = new ConfirmDialog(this, "是否放弃选择的照片或视频？");
            dialog.setCancelColor(R.color.color_007AFF);
            dialog.setCancelMessage("取消");
            dialog.setSureMessage("放弃");
            dialog.setTitleColor(R.color.color_2A2A2A);
            dialog.setOnSureClickLister(new ConfirmDialog.OnSureClickLister() {
                @Override
                public void onSureClick() {
                    BuryingPointUtils.clickBurying(PublishAlbumActivity.this, "click_x_back", "source", "album");
                    finish();
                }

                @Override
                public void onCanelClick() {

                }
            });
            dialog.show();
        } else {
            BuryingPointUtils.clickBurying(PublishAlbumActivity.this, "click_x_back", "source", "album");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_album;
    }

}
