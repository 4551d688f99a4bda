/*
 * Robolectric tests that drive the home screen's publish menu end to end: the A/B editor with its
 * one-time guide, the filter screen, the A/B, album and camera confirm screens, and the upload,
 * checked against the seeded server through the moments list. Each test first calls home() to seed
 * and sign in a user and reach the home screen, which also fills the field that myMoments() sends
 * as the caller. Screens are followed by catching each started Intent with nextStarted() and
 * starting it by hand. Where a screen returns a result, its result code and Intent are handed back
 * to the caller through the shadow's receiveResult, because nothing delivers them otherwise.
 * Device pictures and videos come from DeviceMedia and camera shots from jpeg(); waitFor polls
 * with a time limit for the slow steps (font download, filtering, upload).
 */
package com.example.android.lschatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.android.lschatting.dialog.GuideDialog;
import com.example.android.lschatting.home.publish.FilterActivity;
import com.example.android.lschatting.home.publish.PublishABActivity;
import com.example.android.lschatting.home.publish.PublishABConfirmActivity;
import com.example.android.lschatting.utils.AppPathUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/**
 * Publishing from the home screen's publish menu: the A/B editor, filters, the confirm screens and
 * the upload, the album post and the camera post.
 */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class PublishTest extends AppFlowBase {

    /**
     * The signed-in user seeded by home(); myMoments() reads it, so home() must run before any
     * moments check.
     */
    private JSONObject me;

    /** The double-tap guard keeps its last tap across tests, while each test's clock starts anew. */
    @org.junit.Before
    public void forgetLastTap() throws Exception {
        // The field is static, so it is read with getDeclaredField and written with a null target;
        // if the field were renamed, setup would throw NoSuchFieldException and every test would
        // fail before it starts.
        java.lang.reflect.Field clicked = com.luck.picture.lib.tools.DoubleUtils.class.getDeclaredField("clicked");
        clicked.setAccessible(true);
        clicked.set(null, false);
    }

    /**
     * Seeds one user on the test server, signs in as that user and launches to the home screen.
     * The order matters: the sign-in must happen before launch so that home opens signed in.
     */
    private Activity home() {
        Seed seed = new Seed(server);
        me = seed.user("13800000001");
        signedIn(me);
        return launchToHome();
    }

    /**
     * Fails with the expected screen's simple name when nothing was started, then compares full
     * class names, so a screen of the same simple name in another package does not pass. The
     * matching Intent is then started and its Activity returned.
     */
    private Activity startNext(Class<?> expected) {
        Intent next = nextStarted();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return start(next);
    }

    /** A picture as a device's camera gives it. */
    private static byte[] jpeg() {
        // 80 wide by 60 high; the camera test relies on these sizes when it checks the preview's
        // width.
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(80, 60, android.graphics.Bitmap.Config.ARGB_8888);
        shot.eraseColor(0xFF00A1AE);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        // JPEG at quality 90 into memory, so the bytes look like those of a real capture and no
        // file is needed.
        shot.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }

    /** Side A or B of the editor (the pager's first and second page). */
    private static View side(Activity editor, int index) {
        ViewPager pager = editor.findViewById(R.id.ab_viewpage);
        // Relies on the pager keeping both pages as children in order, so getChildAt(0) is side A
        // and getChildAt(1) is side B.
        return pager.getChildAt(index);
    }

    private static void write(Activity editor, int index, String text) {
        View side = side(editor, index);
        // The tap on the auto-scaling text view comes first to bring up the editable field; the
        // text is set afterwards and idle() lets the editor react, for instance by showing the
        // next button.
        click(side.findViewById(R.id.autoScaleEditText));
        ((EditText) side.findViewById(R.id.edit_text)).setText(text);
        idle();
    }

    /** From the home screen through the publish menu's A/B entry to the editor (guide closed). */
    private Activity openEditor(Activity home) {
        // The menu button has to be opened before the A/B entry can be tapped.
        click(home.findViewById(R.id.menuView));
        click(home.findViewById(R.id.ib_one));
        Activity editor = startNext(PublishABActivity.class);
        // The guide shows only on first use, so a null here means the guide is already done and
        // the editor is returned as it is.
        Intent guide = nextStarted();
        if (guide != null) {
            Activity guideScreen = start(guide);
            click(latestDialog().findViewById(R.id.iv_finish_guide));
            assertTrue(guideScreen.isFinishing());
            // After the guide screen closes, the editor becomes the current activity again so that
            // later clicks and dialog lookups act on it.
            current = editor;
        }
        return editor;
    }

    @Test
    public void abPostWithTextColourFontGradientAndGalleryImageGoesOnToFilterAndConfirm() throws Exception {
        DeviceMedia.install();
        DeviceMedia.photo("beach.jpg", 0xFF3366CC);
        Activity home = home();

        click(home.findViewById(R.id.menuView));
        click(home.findViewById(R.id.ib_one));
        Activity editor = startNext(PublishABActivity.class);
        // the guide on the first use, not again
        Activity guideScreen = startNext(com.example.android.lschatting.user.set.AbGuideActivity.class);
        Dialog guide = latestDialog();
        assertTrue(guide instanceof GuideDialog);
        click(guide.findViewById(R.id.iv_finish_guide));
        assertTrue(guideScreen.isFinishing());
        // With no text on either side the next button stays hidden; writing on side A must bring
        // it up.
        assertFalse(editor.findViewById(R.id.next).getVisibility() == View.VISIBLE);

        // side A: text, its colour and a downloaded font, a gradient
        write(editor, 0, "hello side A");
        EditText editA = side(editor, 0).findViewById(R.id.edit_text);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.next).getVisibility());
        click(editor.findViewById(R.id.change_text_style));
        Dialog style = latestDialog();
        for (int id : new int[]{R.id.tv_hand_written, R.id.tv_literary_style, R.id.tv_soft_brush}) {
            // Each font choice's left compound drawable (index 0) goes through FollowFeedTest's
            // shape check.
            FollowFeedTest.shapeWithAWord(((TextView) style.findViewById(id)).getCompoundDrawables()[0]);
        }
        click(style.findViewById(R.id.text_color_2));
        // The colour is read after the first choice, so the second choice must produce a different
        // colour value.
        int colour = editA.getCurrentTextColor();
        click(style.findViewById(R.id.text_color_5));
        assertNotSame("colour changed", colour, editA.getCurrentTextColor());
        android.graphics.Typeface before = editA.getTypeface();
        click(style.findViewById(R.id.tv_hand_written));
        // The hand-written font is expected to be downloaded to the app's font folder under this
        // file name; the first wait only ends once the file has bytes.
        File font = new File(AppPathUtils.getXbacksFilesFont(RuntimeEnvironment.getApplication()), "sxt.ttf");
        assertTrue("font downloaded", waitFor(() -> font.length() > 0, 8000));
        // Compares Typeface references: the font counts as applied once the text field holds a
        // different Typeface object than before the tap.
        assertTrue("font applied", waitFor(() -> editA.getTypeface() != before, 3000));
        style.dismiss();
        idle();
        click(editor.findViewById(R.id.change_back_color));
        Dialog colours = latestDialog();
        ViewGroup grid = colours.findViewById(R.id.grid_layout);
        // The fourth cell of the colour grid; any gradient choice must make side A's background a
        // GradientDrawable.
        click(grid.getChildAt(3));
        assertTrue(side(editor, 0).getBackground() instanceof GradientDrawable);
        colours.dismiss();
        idle();

        // side B: a gallery picture as background
        click(editor.findViewById(R.id.ab_item_b));
        // Tapping the B tab switches both the pager and the title text.
        assertEquals("B面", ((TextView) editor.findViewById(R.id.title)).getText().toString());
        click(editor.findViewById(R.id.change_back_img));
        RecyclerView pictures = latestDialog().findViewById(R.id.imageList);
        // The picture list loads device media asynchronously, so the first row may only appear
        // after a wait.
        assertTrue("device pictures", waitFor(() -> pictures.getChildCount() > 0, 5000));
        click(pictures.getChildAt(0));
        latestDialog().dismiss();
        idle();
        // Side B's background is a UCropView; its inner crop view must be visible and must hold
        // the chosen picture.
        com.yalantis.ucrop.view.UCropView imageB = side(editor, 1).findViewById(R.id.image);
        assertEquals(View.VISIBLE, imageB.getCropImageView().getVisibility());
        assertNotNull(imageB.getCropImageView().getDrawable());

        // next: both sides drawn to pictures for the filter step
        click(editor.findViewById(R.id.next));
        Activity filter = startNext(FilterActivity.class);
        // The filter screen is told it is an A/B post, and gets exactly two items, one image per
        // side, each drawn to a non-empty file at its crop path.
        assertTrue(filter.getIntent().getBooleanExtra("isAb", false));
        List<LocalMedia> sides = PictureSelector.obtainMultipleResult(filter.getIntent());
        assertEquals(2, sides.size());
        for (LocalMedia media : sides) {
            assertTrue(new File(media.getCropPath()).length() > 0);
        }
        // The right-hand button in the filter bar moves on to the confirm screen after the
        // filtered images are written, which is why the wait below is needed.
        click(filter.findViewById(R.id.linear_right));
        // A one-element array lets the polling lambda store the Intent it found, since a lambda
        // can only capture effectively final locals.
        final Intent[] confirm = new Intent[1];
        assertTrue("confirm screen", waitFor(() -> (confirm[0] = nextStarted()) != null, 8000));
        assertEquals(PublishABConfirmActivity.class.getName(), confirm[0].getComponent().getClassName());
        assertEquals(2, PictureSelector.obtainMultipleResult(confirm[0]).size());

        // the guide shows once
        editor.finish();
        click(home.findViewById(R.id.menuView));
        click(home.findViewById(R.id.ib_one));
        startNext(PublishABActivity.class);
        assertEquals(null, nextStarted());
    }

    /** A/B editor with text on side A, through the filter step to the confirm screen. */
    private Activity abToConfirm(Activity home, String text) {
        // Shared setup for the upload tests: write text on side A, go through the filter step
        // without choosing a filter, and start the confirm screen that results.
        Activity editor = openEditor(home);
        write(editor, 0, text);
        click(editor.findViewById(R.id.next));
        Activity filter = startNext(FilterActivity.class);
        click(filter.findViewById(R.id.linear_right));
        final Intent[] confirm = new Intent[1];
        assertTrue("confirm screen", waitFor(() -> (confirm[0] = nextStarted()) != null, 8000));
        return start(confirm[0]);
    }

    private String myMoments() {
        // Fetches page 1 (20 items) of the signed-in user's moments and returns the data array as
        // JSON text, so callers check it with substring matches; a moment beyond the first 20
        // would not be seen.
        return new Seed(server).call("moments/getAllMoments", me, new JSONObject().fluentPut("page", 1).fluentPut("size", 20))
                .getJSONArray("data").toJSONString();
    }

    private static int centre(String path) {
        // Reads the pixel at the image centre, for example (40, 30) in an 80×60 image. If the file
        // cannot be decoded, decodeFile returns null and the call throws.
        android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(path);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static boolean grey(int c) {
        // True when the red, green and blue channels differ pairwise by less than 8. For example
        // 0xFF808284 gives 128, 130, 132, differences 2 and 2, so it counts as grey.
        int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
        return Math.abs(r - g) < 8 && Math.abs(g - b) < 8;
    }

    private static boolean near(int a, int b) {
        // Shifts 0, 8 and 16 compare blue, green and red; alpha is ignored. Each channel may
        // differ by at most 12, so 0xFFCC3333 and 0xFFC83535 (differences 4, 2, 2) are near.
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs(((a >> shift) & 0xff) - ((b >> shift) & 0xff)) > 12) {
                return false;
            }
        }
        return true;
    }

    /** Home's publish menu, album entry: picks the grid cells at these positions (newest first). */
    private Activity pickFromAlbum(Activity home, int... cells) {
        // The second menu entry opens the album. The cells are positions among the grid's laid-out
        // children, so they must be on screen once the first media row has loaded.
        click(home.findViewById(R.id.menuView));
        click(home.findViewById(R.id.ib_two));
        Activity album = startNext(com.example.android.lschatting.home.publish.PublishAlbumActivity.class);
        RecyclerView grid = album.findViewById(R.id.recyclerView);
        assertTrue("device media", waitFor(() -> grid.getChildCount() > 0, 5000));
        for (int cell : cells) {
            click(grid.getChildAt(cell));
        }
        return album;
    }

    @Test
    public void filtersForOneItemOrForAllGoOnToTheConfirmScreen() throws Exception {
        DeviceMedia.install();
        DeviceMedia.photo("red.jpg", 0xFFCC3333);
        DeviceMedia.photo("green.jpg", 0xFF33CC33);
        DeviceMedia.photo("blue.jpg", 0xFF3333CC);
        Activity home = home();
        // Newest first, so cells 0, 1, 2 hold blue, green and red in that order.
        Activity album = pickFromAlbum(home, 0, 1, 2);
        click(album.findViewById(R.id.next));
        Activity filter = startNext(FilterActivity.class);
        List<LocalMedia> picked = PictureSelector.obtainMultipleResult(filter.getIntent());
        assertEquals(3, picked.size());
        RecyclerView strip = filter.findViewById(R.id.recyclerView_filter);
        ViewPager pages = filter.findViewById(R.id.viewpager);

        // a tint for all, then grey for the last item only
        click(strip.findViewHolderForAdapterPosition(2).itemView);
        click(filter.findViewById(R.id.tv_use_all));
        pages.setCurrentItem(2);
        idle();
        click(strip.findViewHolderForAdapterPosition(1).itemView);
        click(filter.findViewById(R.id.linear_right));
        final Intent[] confirm = new Intent[1];
        assertTrue("confirm screen", waitFor(() -> (confirm[0] = nextStarted()) != null, 8000));
        assertEquals(com.example.android.lschatting.home.publish.PublishAlbumConfirmActivity.class.getName(),
                confirm[0].getComponent().getClassName());
        List<LocalMedia> filtered = PictureSelector.obtainMultipleResult(confirm[0]);
        assertEquals(3, filtered.size());
        // Each output centre must move away from its source colour, and only the third item may
        // come out grey, which shows that the later single-item choice overrode the shared one for
        // that item alone.
        for (int i = 0; i < 3; i++) {
            int before = centre(picked.get(i).getPath());
            int after = centre(filtered.get(i).getCropPath());
            assertFalse("item " + i + " filtered", near(before, after));
            assertEquals("item " + i, i == 2, grey(after));
        }
    }

    @Test
    public void confirmWithCaptionThemeTopicAndAnonymityUploadsAndTheMomentComesBack() {
        Activity home = home();
        Activity confirm = abToConfirm(home, "side A words");
        ((EditText) confirm.findViewById(R.id.edit)).setText("my first A/B");
        // Picks the animals theme chip before the post is sent.
        click(confirm.findViewById(R.id.animals));
        click(confirm.findViewById(R.id.layout_add_topic));
        Activity topics = startNext(com.example.android.lschatting.home.topic.TopicActivity.class);
        RecyclerView recommended = topics.findViewById(R.id.recyclerView_recommend);
        assertTrue("topics offered", waitFor(() -> recommended.getChildCount() > 0, 5000));
        // substring(1) drops the leading character shown before each topic name, so the bare name
        // can be looked for in the server's JSON.
        String topic = ((TextView) recommended.getChildAt(0).findViewById(R.id.tv_topic_name)).getText().toString().substring(1);
        click(recommended.getChildAt(0));
        String removed = ((TextView) recommended.getChildAt(1).findViewById(R.id.tv_topic_name)).getText().toString().substring(1);
        click(recommended.getChildAt(1));
        // Cancel returns to the confirm screen, and the topics chosen so far are kept as chips.
        click(topics.findViewById(R.id.text_cancel));
        ViewGroup chips = confirm.findViewById(R.id.flow_selected_group);
        assertTrue(texts(chips).contains(topic));
        // × on the second topic: it is not posted
        click(chips.getChildAt(1).findViewById(R.id.iv_delete));
        click(confirm.findViewById(R.id.iv_is_anonymous));
        assertTrue(confirm.findViewById(R.id.iv_is_anonymous).isSelected());

        click(confirm.findViewById(R.id.next));
        // Sending returns to the home screen, where the upload carries on.
        assertEquals(com.example.android.lschatting.home.HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // the upload row on the home feed, then the moment from the server
        final boolean[] row = new boolean[1];
        assertTrue("uploaded", waitFor(() -> {
            // The flag is OR-ed across polls because the progress row on the home screen can
            // disappear once the upload ends, before the moment shows on the server.
            row[0] |= home.findViewById(R.id.progress_bar) != null;
            return myMoments().contains("my first A/B");
        }, 8000));
        assertTrue("upload row", row[0]);
        String moment = myMoments();
        assertTrue(moment, moment.contains(topic) && !moment.contains(removed));
        // The checks match exact JSON text, including quotes and the string form of momentsHeat,
        // so a change in the server's field formats breaks them.
        assertTrue(moment, moment.contains("\"anonymous\":1"));
        assertTrue(moment, moment.contains("\"momentsHeat\":\"2\""));
        RecyclerView feed = home.findViewById(R.id.recyclerView);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoRefresh();
        assertTrue("in the feed", waitFor(() -> texts(feed).contains("my first A/B"), 8000));

        // anonymity once a day
        Activity again = abToConfirm(home, "second words");
        // A second anonymous post the same day is refused: the switch stays off and the toast
        // shows the anonymous_second string.
        click(again.findViewById(R.id.iv_is_anonymous));
        assertFalse(again.findViewById(R.id.iv_is_anonymous).isSelected());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.anonymous_second),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumPostPreviewDeleteAddTrimAndPublish() throws Exception {
        DeviceMedia.install();
        DeviceMedia.photo("one.jpg", 0xFFCC3333);
        DeviceMedia.photo("two.jpg", 0xFF33CC33);
        DeviceMedia.video("long.mp4", 40000);
        Activity home = home();
        // newest first: the video, then two.jpg and one.jpg; a video goes alone
        Activity album = pickFromAlbum(home, 1, 2, 0);
        assertEquals("视频只能单独发布", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        click(album.findViewById(R.id.next));
        Activity filter = startNext(FilterActivity.class);
        click(filter.findViewById(R.id.linear_right));
        final Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = nextStarted()) != null, 8000));
        Activity confirm = start(next[0]);
        RecyclerView items = confirm.findViewById(R.id.recyclerView);
        assertEquals(2, items.getAdapter().getItemCount());

        // preview the first and delete it there
        click(items.getChildAt(0));
        Intent previewRequest = nextStarted();
        Activity preview = start(previewRequest);
        click(preview.findViewById(R.id.delete));
        click(preview.findViewById(R.id.back));
        // The preview's result code and Intent are handed back to the confirm screen by hand, so
        // that it drops the deleted item.
        org.robolectric.Shadows.shadowOf(confirm).receiveResult(previewRequest, org.robolectric.Shadows.shadowOf(preview).getResultCode(),
                org.robolectric.Shadows.shadowOf(preview).getResultIntent());
        idle();
        // one picture left: the add tile takes another from the camera
        assertEquals(2, items.getAdapter().getItemCount());
        click(items.getChildAt(1));
        Intent cameraRequest = nextStarted();
        Activity camera = start(cameraRequest);
        ((com.example.android.lschatting.camera.squarecamera.CameraView) camera.findViewById(R.id.cameraView)).onPictureTaken(jpeg(), null);
        org.robolectric.Shadows.shadowOf(confirm).receiveResult(cameraRequest, org.robolectric.Shadows.shadowOf(camera).getResultCode(),
                org.robolectric.Shadows.shadowOf(camera).getResultIntent());
        idle();
        ((EditText) confirm.findViewById(R.id.edit)).setText("album of two");
        click(confirm.findViewById(R.id.next));
        assertTrue("uploaded", waitFor(() -> myMoments().contains("album of two"), 8000));

        // the long video: trimmed before it goes
        album = pickFromAlbum(home, 0);
        click(album.findViewById(R.id.next));
        filter = startNext(FilterActivity.class);
        click(filter.findViewById(R.id.linear_right));
        assertTrue(waitFor(() -> (next[0] = nextStarted()) != null, 8000));
        confirm = start(next[0]);
        ((EditText) confirm.findViewById(R.id.edit)).setText("short video");
        // A fixed 600 ms pause: the lambda never becomes true and the result is ignored.
        waitFor(() -> false, 600);
        click(confirm.findViewById(R.id.next));
        // Confirming the dialog starts the trim screen, whose result must come back before the
        // upload begins.
        click(((com.example.android.lschatting.dialog.ConfirmDialog) latestDialog()).findViewById(R.id.tv_sure));
        Intent trimRequest = nextStarted();
        Activity trim = start(trimRequest);
        click(trim.findViewById(R.id.tv_next));
        // The trimmed result is written asynchronously, so this waits until the trim screen has
        // set its result Intent.
        assertTrue(waitFor(() -> org.robolectric.Shadows.shadowOf(trim).getResultIntent() != null, 8000));
        org.robolectric.Shadows.shadowOf(confirm).receiveResult(trimRequest, org.robolectric.Shadows.shadowOf(trim).getResultCode(),
                org.robolectric.Shadows.shadowOf(trim).getResultIntent());
        idle();
        assertTrue("uploaded", waitFor(() -> myMoments().contains("short video"), 8000));
    }

    @Test
    public void cameraPhotoPreviewedConfirmedAndPublished() throws Exception {
        // Registers a back-facing camera with orientation 90 at id 0, so the camera screen has a
        // device to open.
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        Activity home = home();
        // as the web page's bridge starts it
        Activity camera = start(new Intent(home, com.example.android.lschatting.home.publish.TakePhtotoVedioActivity.class));
        com.example.android.lschatting.camera.squarecamera.CameraView view = camera.findViewById(R.id.cameraView);
        click(view.findViewById(R.id.tv_take));
        // the host's camera gives no bytes; a device gives a JPEG
        assertEquals("拍照失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The shown JPEG is passed to the picture callback to stand for a successful capture.
        view.onPictureTaken(jpeg(), null);
        idle();
        Dialog preview = latestDialog();
        assertTrue(preview instanceof com.example.android.lschatting.dialog.PreviewDialog);
        android.widget.ImageView photo = preview.findViewById(R.id.iv_photo);
        // Expects 60, the JPEG's height, so the 80×60 shot must be shown turned on its side, in
        // line with the orientation of 90 set above.
        assertEquals(60, photo.getDrawable().getIntrinsicWidth());
        click(preview.findViewById(R.id.tv_use));
        Activity confirm = startNext(com.example.android.lschatting.home.publish.PublishCameraConfirmActivity.class);
        // the theme chips and the anonymity switch show without scrolling
        View anonymous = confirm.findViewById(R.id.switchButton);
        android.graphics.Rect shown = new android.graphics.Rect();
        // The switch counts as fully shown only when its visible rectangle has the view's whole
        // height, which catches a layout where it is partly scrolled off.
        assertTrue(anonymous.getGlobalVisibleRect(shown) && shown.height() == anonymous.getHeight());
        ((EditText) confirm.findViewById(R.id.edit)).setText("from the camera");
        // Chooses the fun theme; the pause below gives the screen time before sending.
        click(confirm.findViewById(R.id.fun));
        waitFor(() -> false, 600);
        click(confirm.findViewById(R.id.next));
        final boolean[] thumb = new boolean[1];
        assertTrue("uploaded", waitFor(() -> {
            android.widget.ImageView row = home.findViewById(R.id.loadImg);
            // OR-ed across polls, as the upload row's thumbnail may go away once the upload
            // finishes.
            thumb[0] |= row != null && row.getDrawable().getIntrinsicWidth() > 0;
            return myMoments().contains("from the camera");
        }, 8000));
        assertTrue("upload row thumbnail", thumb[0]);
        // This moment's momentsHeat must come back as the string 0, unlike the A/B post above.
        assertTrue(myMoments().contains("\"momentsHeat\":\"0\""));
    }
}
