/*
 * Exercises the profile edit screen from a signed-in start: a test calls signIn to seed and sign
 * in a user, openEdit to reach the edit screen through my profile, changes fields, saves, and then
 * reads the stored record back through mine. openEdit keeps the profile activity in a field, so
 * editAgain and the profile reload checks can only follow it. Device services the screen calls on
 * are set up per test: location through device, the geocoder through the Places shadow, and the
 * media store through the Pictures provider. find, findIn and withText locate views by type, order
 * and text inside dialogs whose parts have no ids to look up.
 */
package com.example.android.lschatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.android.lschatting.bean.chat.FriendBean;
import com.example.android.lschatting.camera.AlbumActivity;
import com.example.android.lschatting.user.EditPersonalDetailActivity;
import com.example.android.lschatting.utils.greendaoutils.GreenDaoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Profile editing, from a signed-in start: home screen, my profile, its edit button.
 */
public class EditProfileTest extends AppFlowBase {

    /**
     * Set by signIn and openEdit and reused by the helpers; each test method gets a new instance,
     * so nothing carries across tests.
     */
    private Seed seed;
    private JSONObject me;
    private Activity profile;

    private void signIn() {
        seed = new Seed(server);
        me = seed.user("13800000001");
        signedIn(me);
    }

    /** Home screen, my profile (loaded from the server), then its edit screen. */
    private Activity openEdit() {
        // Kept in the field so editAgain can open the edit screen again after an earlier one has
        // finished.
        profile = launchToMyProfile();
        return editAgain();
    }

    private Activity editAgain() {
        // Clicks the personal data entry on the kept profile and fails unless the next activity is
        // the edit screen.
        click(profile.findViewById(R.id.tv_personal_data));
        Activity edit = followNext(2000);
        assertTrue(edit instanceof EditPersonalDetailActivity);
        return edit;
    }

    private JSONObject mine() {
        // Calls imUser/modifyImUser as me and returns the data object of the reply; the tests read
        // saved fields from it after a save.
        return seed.call("imUser/modifyImUser", me, new JSONObject().fluentPut("targetUserId", "")).getJSONObject("data");
    }

    /** An alert the app answers with, not its loading dialog (a ProgressDialog is an AlertDialog too). */
    private static boolean alertShown() {
        return latestDialog() instanceof AlertDialog && !(latestDialog() instanceof ProgressDialog);
    }

    private void saved(Activity edit) {
        // Clicks save and waits up to 5000 for the edit screen to finish; a refused save leaves it
        // open and the assertion fails.
        click(edit.findViewById(R.id.linear_right));
        assertTrue("saved", waitFor(edit::isFinishing, 5000));
    }

    @Test
    public void changeTheNicknameAndSave() {
        signIn();
        Activity edit = openEdit();
        EditText name = edit.findViewById(R.id.et_nick_name);
        // Spaces alone count as no name: the save is refused with a toast and the screen stays
        // open.
        name.setText("  ");
        click(edit.findViewById(R.id.linear_right));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        name.setText("新名字");
        saved(edit);
        assertEquals("新名字", mine().getString("userName"));
        // The profile screen shows the new name without being reopened, within 5000.
        assertTrue("my profile reloads", waitFor(() -> "新名字".equals(text(profile, R.id.tv_user_name)), 5000));
    }

    @Test
    public void changeTheAccountIdTakenAndMalformedOnesRefused() {
        signIn();
        String taken = seed.user("13800000002").getString("account");
        Activity edit = openEdit();
        EditText ab = edit.findViewById(R.id.et_ab);
        View ok = edit.findViewById(R.id.confim_icon);

        // A hyphen is outside the allowed characters, so the toast appears on typing, with no call
        // to the server.
        ab.setText("a-b");
        assertEquals("仅支持2-13个字母、数字", ShadowToast.getTextOfLatestToast());
        ab.setText("my_id_1");
        // advance(1000) is called after each change so the availability check that follows typing
        // can run before the icon is awaited.
        advance(1000);
        assertTrue("free id accepted", waitFor(() -> ok.getVisibility() == View.VISIBLE, 5000));
        // The second seeded user's account, which the check must report as taken.
        ab.setText(taken);
        advance(1000);
        assertTrue("taken id refused", waitFor(() -> ok.getVisibility() != View.VISIBLE, 5000));
        // With a taken id the field does not count as edited, so saving gets the nothing-changed
        // toast instead of a save.
        click(edit.findViewById(R.id.linear_right));
        assertEquals("尚未编辑过内容，无需保存", ShadowToast.getTextOfLatestToast());

        ab.setText("my_id_1");
        advance(1000);
        assertTrue(waitFor(() -> ok.getVisibility() == View.VISIBLE, 5000));
        saved(edit);
        assertEquals("my_id_1", mine().getString("account"));
        assertTrue(waitFor(() -> text(profile, R.id.tv_user_account).contains("my_id_1"), 5000));
        // changed once: the field is locked now
        assertFalse(editAgain().findViewById(R.id.et_ab).isEnabled());
    }

    /** The device's location service: on or off, with a position the geocoder places in the city. */
    private static void device(boolean locationOn) {
        Context app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted and location and the GPS provider are switched
        // together, so the app sees one consistent state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(locationOn);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, locationOn);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(114.06);
        here.setTime(System.currentTimeMillis());
        // Gives the manager a current GPS fix; the coordinates only pass through Places, which
        // ignores them.
        shadowOf(manager).simulateLocation(here);
    }

    /** The device's geocoder: it places every position in the city. */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Ignores the coordinates and max and returns one address with country, province and city
         * set, so every position resolves to the same city.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address place = new Address(Locale.CHINA);
            place.setCountryName("中国");
            place.setAdminArea("广东省");
            place.setLocality("深圳市");
            return Collections.singletonList(place);
        }
    }

    /**
     * Returns the index-th visible view of the type in a depth-first, pre-order walk, counting
     * from 0, or null when there are fewer. The count sits in a one-element array so the recursive
     * calls share and decrease it.
     */
    private static <T extends View> T find(View root, Class<T> type, int index) {
        int[] left = {index};
        return findIn(root, type, left);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T findIn(View view, Class<T> type, int[] left) {
        // Only visible views of the type decrease the count; a match found while the count is
        // still above 0 is passed over. A hidden group is still walked, so its visible children
        // can match.
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE && left[0]-- == 0) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findIn(((ViewGroup) view).getChildAt(i), type, left);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View withText(View root, String text) {
        // Tries each visible TextView in walk order until one's text equals the argument, and
        // returns null when the walk runs out. Buttons are TextViews, so dialog buttons are found
        // by their labels; each attempt walks the tree again from root.
        for (int i = 0; ; i++) {
            TextView view = find(root, TextView.class, i);
            if (view == null || text.equals(view.getText().toString())) {
                return view;
            }
        }
    }

    @Test
    @Config(shadows = Places.class)
    public void setSexOnceBirthdayHomeCityAndLocatedCity() {
        signIn();
        Activity edit = openEdit();
        click(edit.findViewById(R.id.tv_sex_female));

        click(edit.findViewById(R.id.layout_choose_birthday));
        // The date dialog is the newest shown; month and day are set on its pickers directly.
        Dialog date = latestDialog();
        ((NumberPicker) date.findViewById(R.id.np_month)).setValue(3);
        ((NumberPicker) date.findViewById(R.id.np_day)).setValue(15);
        click(date.findViewById(R.id.tv_date_sure));
        // The birthday line shows month, day and the matching sign.
        assertEquals("3月15日 双鱼座", text(edit, R.id.tv_birthday_new));

        // home city: the second province of the list from the server, its first city
        click(edit.findViewById(R.id.layout_choose_area));
        // The date dialog stays the latest one until the area picker shows, hence the check that
        // the latest is a different dialog.
        assertTrue(waitFor(() -> latestDialog() != null && latestDialog() != date, 5000));
        Dialog picker = latestDialog();
        // The first visible NumberPicker in the dialog's tree is the one set; the other column
        // keeps its first entry.
        find(picker.getWindow().getDecorView(), NumberPicker.class, 0).setValue(3);
        click(withText(picker.getWindow().getDecorView(), "确定"));
        assertEquals("广东省 广州市", text(edit, R.id.tv_area_new));

        // located city: with location off the app offers its settings, and locates once it is on
        device(false);
        click(edit.findViewById(R.id.tv_location));
        assertTrue(waitFor(EditProfileTest::alertShown, 5000));
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(edit).getNextStartedActivityForResult().intent;
        // Location is switched on before the settings result arrives, so the app locates on its
        // return; settings screens return RESULT_CANCELED.
        device(true);
        shadowOf(edit).receiveResult(settings, Activity.RESULT_CANCELED, null);
        TextView located = null;
        // The city picker is not necessarily the latest dialog, so every shown dialog is scanned
        // and the first holding the located-city view is kept.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            located = located != null ? located : shown.findViewById(R.id.tv_current_location);
        }
        assertNotNull("the city picker", located);
        TextView place = located;
        // Up to 5000 for the located city to fill in from the geocoder.
        assertTrue(waitFor(() -> "广东省 深圳市".equals(place.getText().toString()), 5000));
        click(place);
        assertEquals("广东省 深圳市", text(edit, R.id.tv_location));

        saved(edit);
        JSONObject mine = mine();
        // The server holds the female choice as sex 2, the birthday as month.day, and the home
        // city as address, not the located one; sexNum reads 1 after this first choice.
        assertEquals("2", mine.getString("sex"));
        assertEquals("3.15", mine.getString("birthday"));
        assertEquals("广东省 广州市", mine.getString("address"));
        assertEquals("1", mine.getString("sexNum"));

        // sex is set once: the next edit can't change it (once my profile has reloaded)
        assertTrue(waitFor(() -> "双鱼座".equals(text(profile, R.id.tv_birthday)), 5000));
        Activity again = editAgain();
        // Choosing male on a second edit is ignored, so saving finds nothing changed.
        click(again.findViewById(R.id.tv_sex_male));
        click(again.findViewById(R.id.linear_right));
        assertEquals("尚未编辑过内容，无需保存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setTheRelationshipAndInviteAFriendAsPartner() {
        signIn();
        JSONObject friend = seed.user("13800000002");
        seed.follow(me, friend);
        seed.follow(friend, me);
        // the friend list as an earlier visit to the chat friends left it on the device
        FriendBean cached = new FriendBean();
        cached.setFriendUserId(friend.getLongValue("id"));
        cached.setUserName("好友甲");
        // Stored under my id in the local database, so the partner list has the friend without the
        // chat screens being opened first.
        GreenDaoUtils.insertFriend(me.getLong("id"), cached);
        Activity edit = openEdit();

        click(edit.findViewById(R.id.ll_emotion));
        click(latestDialog().findViewById(R.id.bt_alone));
        // The single choice shows at once and is saved as relationship type 1.
        assertEquals("单身", text(edit, R.id.tv_emotion));
        saved(edit);
        assertEquals("1", mine().getString("loversType"));

        Activity again = editAgain();
        click(again.findViewById(R.id.ll_emotion));
        Dialog emotions = latestDialog();
        // Choosing to be with someone shows the friend list in the same dialog.
        click(emotions.findViewById(R.id.bt_with_him));
        RecyclerView friends = emotions.findViewById(R.id.recycler_friends);
        // The list inside the dialog is measured and laid out by hand at 720 by 1000 so its rows
        // exist as child views before they are counted.
        friends.measure(0, 0);
        friends.layout(0, 0, 720, 1000);
        assertEquals(1, friends.getChildCount());
        assertTrue(texts(friends).contains("好友甲"));
        click(friends.getChildAt(0).findViewById(R.id.tv_send_request));
        // Sending the request answers with an alert, which must not be confused with a loading
        // dialog.
        assertTrue(waitFor(EditProfileTest::alertShown, 5000));
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("对方确认后，你的主页会显示他的名字"));

        // the friend, signed in on this device, agrees in his chat notices; each profile then shows the other
        signedIn(friend);
        click(launchToHome().findViewById(R.id.rl_chat_message));
        click(followNext(2000).findViewById(R.id.rl_chat_notice));
        click(row(followNext(2000).findViewById(R.id.recycler_notices), "同意").findViewById(R.id.tv_agree));
        // My stored record names the friend as partner once the request is agreed, within 5000.
        assertTrue(waitFor(() -> friend.getString("userName").equals(mine().getString("lovers_name")), 5000));
        // Now opened as the friend, so the reload and the edit screen show the friend's record:
        // relationship type 2 with my user name as partner.
        profile = launchToMyProfile();
        assertTrue("reloaded", waitFor(() -> "2".equals(ApplicationData.getInstance().getUserInfoBean().getLoversType()), 5000));
        assertEquals(me.getString("userName"), text(editAgain(), R.id.tv_emotion));
    }

    /** The device's media store with one picture in it. */
    public static class Pictures extends ContentProvider {
        /**
         * Has to be set before any query, since query reads its path for each image row.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Only image URIs get a row; any other URI gets an empty cursor with the requested
            // columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String column = projection[i];
                    // DATA gets the file path, MIME_TYPE the PNG type, and every other column 200,
                    // which matches the 200 by 200 picture for width and height.
                    row[i] = column.equals(MediaStore.MediaColumns.DATA) ? picture.getPath()
                            : column.equals(MediaStore.MediaColumns.MIME_TYPE) ? "image/png" : 200;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** In the album the app opened: picks the device's picture and crops it. */
    private void pickPicture() {
        // Expects the app to have opened the album, waits up to 5000 for the grid to fill, and
        // picks its first item. The crop activity is started here from the intent the album
        // launched, its done button is clicked, and its result is handed back to the album with
        // receiveResult, so the album continues as after a real crop.
        Activity album = followNext(2000);
        assertTrue(album instanceof AlbumActivity);
        RecyclerView grid = album.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> grid.getChildCount() > 0, 5000));
        click(grid.getChildAt(0));
        Intent cropping = nextStarted();
        Activity crop = start(cropping);
        click(withText(crop.getWindow().getDecorView(), "完成"));
        shadowOf(album).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idle();
    }

    @Test
    public void changeTheAvatarAndTheBackground() throws Exception {
        // A red 200 by 200 PNG in the app's files folder, registered under the media store
        // authority before the edit screen opens so the album finds it.
        Pictures.picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(Pictures.picture)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        signIn();
        Activity edit = openEdit();

        click(edit.findViewById(R.id.iv_choose));
        pickPicture();
        // The avatar is uploaded and stored as soon as it is picked, before any save.
        assertTrue("avatar uploaded", waitFor(() -> !mine().getString("portrait").isEmpty(), 5000));
        String avatar = mine().getString("portrait");

        click(edit.findViewById(R.id.iv_bg));
        // The background goes through a dialog whose option is found by its label.
        click(withText(latestDialog().getWindow().getDecorView(), "更 换 背 景"));
        pickPicture();
        // Waits for at least one object upload and for no dialog to be open before saving.
        assertTrue("background uploaded", waitFor(() -> server.calls("oss/putObject") > 0 && latestDialog() == null, 5000));
        saved(edit);
        JSONObject mine = mine();
        // The background upload leaves the avatar as it was, and the stored background path
        // contains the word background.
        assertEquals("the background is not the avatar", avatar, mine.getString("portrait"));
        assertTrue(mine.getString("background").contains("background"));
    }

    @Test
    public void savingWithNothingChangedSaysSoAndSendsNothing() {
        signIn();
        Activity edit = openEdit();
        // Saving an untouched screen shows the nothing-changed toast and keeps the screen open.
        click(edit.findViewById(R.id.linear_right));
        assertEquals("尚未编辑过内容，无需保存", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // After a second more the server has still had no update call.
        advance(1000);
        assertEquals(0, server.calls("imUser/updateUserInfo"));
    }
}
