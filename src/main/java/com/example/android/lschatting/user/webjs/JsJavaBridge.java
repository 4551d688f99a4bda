/*
 * Exposes methods that page script in a WebView can call to open native screens, show award and
 * share dialogs, and save or share images that the page passes as base64 data URIs.
 * JavascriptInterface methods are invoked on a WebView background thread. The methods that build
 * dialogs therefore post that work to the UI thread through runOnUiThread. Saving a bitmap runs on
 * the calling thread, and only the result toast is posted. The activity given to the constructor
 * is the context the bridge methods use for intents, dialogs, toasts and file paths.
 */
package com.example.android.lschatting.user.webjs;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.example.android.lschatting.baseui.BaseActivity;
import com.example.android.lschatting.bean.active.ActiveBean;
import com.example.android.lschatting.chat.share.ShareFriendListActivity;
import com.example.android.lschatting.dialog.ExperienceAwardDialog;
import com.example.android.lschatting.dialog.ShareCommonDialog;
import com.example.android.lschatting.dialog.ShareWebViewDialog;
import com.example.android.lschatting.frame.permission.PermissionUtils;
import com.example.android.lschatting.home.HomeActivity;
import com.example.android.lschatting.home.publish.PublishABActivity;
import com.example.android.lschatting.home.publish.TakePhtotoVedioActivity;
import com.example.android.lschatting.user.PunckClockWebActivity;
import com.example.android.lschatting.utils.AppPathUtils;
import com.example.android.lschatting.utils.BitmapUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class JsJavaBridge {

    /**
     * The share, save and home methods use it directly, so they require it to be non-null. The
     * jump and award methods check it for null and finishing first.
     */
    private BaseActivity activity;
    private WebView webView;

    public JsJavaBridge(BaseActivity activity,WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    public void JumpToPublishDynamic() {
        if (activity != null && !activity.isFinishing()) {
            String[] permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_NOTIFICATION_POLICY
            };
            // When requestPermission returns false, the method returns without starting the
            // activity. ResultCode3 tells this request apart from the AB publish request, which
            // uses ResultCode2.
            if (!activity.requestPermission(permissions, PermissionUtils.ResultCode3)) {
                return;
            }
            Intent intent = new Intent(activity, TakePhtotoVedioActivity.class);
            activity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void JumpToPublishAB() {
        if (activity != null && !activity.isFinishing()) {
            String[] permissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_NOTIFICATION_POLICY
            };
            if (!activity.requestPermission(permissions, PermissionUtils.ResultCode2)) {
                return;
            }
            Intent intent = new Intent(activity, PublishABActivity.class);
            activity.startActivity(intent);
        }
    }
    /**
     * 跳转打卡成长规则页面
     */
    @JavascriptInterface
    public void JumpToPunchGrowUpRule(String title,String url) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, PunckClockWebActivity.class);
            intent.putExtra("title", title);
            // The address goes under the load_url key, while the title uses the plain title key.
            intent.putExtra("load_url", url);
            activity.startActivity(intent);
        }
    }
    @JavascriptInterface
    public void punckClockSuccess(String title){
        if (activity != null && !activity.isFinishing()){
            // Dialogs have to be created on the UI thread, but this bridge method runs on a
            // WebView background thread, so construction and show are posted.
            activity.runOnUiThread(() -> {
                ExperienceAwardDialog dialog = new ExperienceAwardDialog(activity, title);
                dialog.show();
            });
        }
    }

    @JavascriptInterface
    public void shareObj(String objStr){
        // fastjson maps the page's JSON onto ActiveBean by field name on the bridge thread, before
        // anything is posted. A malformed string throws here, and no dialog appears.
        ActiveBean activeBean = JSON.parseObject(objStr, ActiveBean.class);
        activity.runOnUiThread(() -> {
            ShareWebViewDialog shareDialog = new ShareWebViewDialog(activity, activeBean,false,false);
            shareDialog.show();
        });
    }

    @JavascriptInterface
    public void shareImage(final String imageBase64){
        activity.runOnUiThread(() -> {
            final ShareCommonDialog shareCommonDialog = new ShareCommonDialog(activity);
            // The base64 string is captured by the listener and decoded again each time the user
            // picks an option, not once up front.
            shareCommonDialog.setShareCommonDialogClickListener(new ShareCommonDialog.ShareCommonDialogClickListener() {
                @Override
                public void onClickShareThirdParty(SHARE_MEDIA platform) {
                    final Bitmap bitmap = base64Tobitmap(imageBase64);
                    shareCommonDialog.doUMImageShare(platform,bitmap);
                }

                @Override
                public void onClickSaveToAlbum() {
                    // Reuses the bridge's own saveToAlbum, which decodes, writes the file and
                    // posts its own success or failure toast.
                    saveToAlbum(imageBase64);
                }

                @Override
                public void onClickShareFriend() {
                    String picPath = saveForShare(imageBase64);
                    // saveForShare returns null when the write fails. That case shows a toast
                    // instead of opening the friend list.
                    if (TextUtils.isEmpty(picPath)) {
                        activity.showToast("操作频繁，请稍后再试");
                    } else {
                        // 跳转到选择好友页面
                        Intent intent = new Intent(activity, ShareFriendListActivity.class);
                        intent.putExtra("shareType", ShareFriendListActivity.SHARE_TYPE_IMAGE);
                        // Only the file path is handed over. Because saveForShare always writes
                        // the same file name, a later share overwrites the file this path points
                        // at.
                        intent.putExtra("picPath", picPath);
                        activity.startActivity(intent);
                    }
                }
            });
            shareCommonDialog.show();
        });
    }

    @JavascriptInterface
    public void saveToAlbum(String imageBase64) {
        Bitmap bitmap = base64Tobitmap(imageBase64);
        // The album path and the current millisecond are concatenated directly, as in
        // <albumPath><millis>.jpeg, so the album path must end with a separator. Two saves in the
        // same millisecond target the same file.
        final String fileName = AppPathUtils.getSysAlbumPath() + System.currentTimeMillis() + ".jpeg";
        // The JPEG is written at quality 100 on the calling thread, and only the toast below is
        // posted to the UI thread.
        boolean saved = BitmapUtils.saveJPGE_After(activity, bitmap, fileName, 100);
        activity.runOnUiThread(() -> {
            if (saved) {
                activity.showToast("已保存到相册");
            } else {
                activity.showToast("保存失败");
            }
        });
    }

    @JavascriptInterface
    public void toHomeFollow(){
        Intent intent = new Intent(activity, HomeActivity.class);
        // The two home jumps differ only in the selected extra: 0 here and 1 in toHomeHot.
        intent.putExtra("selected",0);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void toHomeHot(){
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("selected",1);
        activity.startActivity(intent);
    }

    /**
     * Expects a data URI such as data:image/png;base64,<data>. It splits on commas and decodes
     * only the second piece, dropping the header. Input with no comma throws
     * ArrayIndexOutOfBoundsException, and bytes that are not a decodable image make
     * decodeByteArray return null.
     */
    public Bitmap base64Tobitmap(String base64Data) {
        String[] arr = base64Data.split(",");
        byte[] decode = Base64.decode(arr[1], Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        return bitmap;
    }

    /**
     * Writes to one fixed file in the app data directory, so each share replaces the previous
     * image. Returns the path when the write succeeds and null otherwise.
     */
    private String saveForShare(String imageBase64) {
        Bitmap bitmap = base64Tobitmap(imageBase64);
        String path = AppPathUtils.getXbackDataFiles(activity) + "invitationShare.jpeg";
        if (BitmapUtils.saveJPGE_After(bitmap, path, 100)) {
            return path;
        }
        return null;
    }
}
