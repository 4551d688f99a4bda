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
public class PublishTest extends AppFlowBase {

    private JSONObject me;

    private Activity home() {
        Seed seed = new Seed(server);
        me = seed.user("13800000001");
        signedIn(me);
        return launchToHome();
    }

    private Activity startNext(Class<?> expected) {
        Intent next = nextStarted();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return start(next);
    }

    /** Side A or B of the editor (the pager's first and second page). */
    private static View side(Activity editor, int index) {
        ViewPager pager = editor.findViewById(R.id.ab_viewpage);
        return pager.getChildAt(index);
    }

    private static void write(Activity editor, int index, String text) {
        View side = side(editor, index);
        click(side.findViewById(R.id.autoScaleEditText));
        ((EditText) side.findViewById(R.id.edit_text)).setText(text);
        idle();
    }

    /** From the home screen through the publish menu's A/B entry to the editor (guide closed). */
    private Activity openEditor(Activity home) {
        click(home.findViewById(R.id.menuView));
        click(home.findViewById(R.id.ib_one));
        Activity editor = startNext(PublishABActivity.class);
        Intent guide = nextStarted();
        if (guide != null) {
            Activity guideScreen = start(guide);
            click(latestDialog().findViewById(R.id.iv_finish_guide));
            assertTrue(guideScreen.isFinishing());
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
        assertFalse(editor.findViewById(R.id.next).getVisibility() == View.VISIBLE);

        // side A: text, its colour and a downloaded font, a gradient
        write(editor, 0, "hello side A");
        EditText editA = side(editor, 0).findViewById(R.id.edit_text);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.next).getVisibility());
        click(editor.findViewById(R.id.change_text_style));
        Dialog style = latestDialog();
        click(style.findViewById(R.id.text_color_2));
        int colour = editA.getCurrentTextColor();
        click(style.findViewById(R.id.text_color_5));
        assertNotSame("colour changed", colour, editA.getCurrentTextColor());
        android.graphics.Typeface before = editA.getTypeface();
        click(style.findViewById(R.id.tv_hand_written));
        File font = new File(AppPathUtils.getXbacksFilesFont(RuntimeEnvironment.getApplication()), "sxt.ttf");
        assertTrue("font downloaded", waitFor(() -> font.length() > 0, 8000));
        assertTrue("font applied", waitFor(() -> editA.getTypeface() != before, 3000));
        style.dismiss();
        idle();
        click(editor.findViewById(R.id.change_back_color));
        Dialog colours = latestDialog();
        ViewGroup grid = colours.findViewById(R.id.grid_layout);
        click(grid.getChildAt(3));
        assertTrue(side(editor, 0).getBackground() instanceof GradientDrawable);
        colours.dismiss();
        idle();

        // side B: a gallery picture as background
        click(editor.findViewById(R.id.ab_item_b));
        assertEquals("B面", ((TextView) editor.findViewById(R.id.title)).getText().toString());
        click(editor.findViewById(R.id.change_back_img));
        RecyclerView pictures = latestDialog().findViewById(R.id.imageList);
        assertTrue("device pictures", waitFor(() -> pictures.getChildCount() > 0, 5000));
        click(pictures.getChildAt(0));
        latestDialog().dismiss();
        idle();
        com.yalantis.ucrop.view.UCropView imageB = side(editor, 1).findViewById(R.id.image);
        assertEquals(View.VISIBLE, imageB.getCropImageView().getVisibility());
        assertNotNull(imageB.getCropImageView().getDrawable());

        // next: both sides drawn to pictures for the filter step
        click(editor.findViewById(R.id.next));
        Activity filter = startNext(FilterActivity.class);
        assertTrue(filter.getIntent().getBooleanExtra("isAb", false));
        List<LocalMedia> sides = PictureSelector.obtainMultipleResult(filter.getIntent());
        assertEquals(2, sides.size());
        for (LocalMedia media : sides) {
            assertTrue(new File(media.getCropPath()).length() > 0);
        }
        click(filter.findViewById(R.id.linear_right));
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
}
