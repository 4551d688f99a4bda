/*
 * Serves MediaStore queries in tests from two static row lists, one for photos and one for videos.
 * photo and video each write a file into the public camera folder and append a row for it; query
 * picks the video list when the URI text contains the video path segment and the photo list
 * otherwise. install clears both lists and registers the provider under the media store authority,
 * so it should run before photo or video in each test. Rows are copied into the caller's
 * projection by position, not by column name.
 */
package com.example.android.lschatting;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store for tests: photos (real JPEG files in the camera folder) and videos
 * (files with a length), answered to MediaStore queries as a phone's media provider would.
 */
public class DeviceMedia extends ContentProvider {
    /**
     * Each row holds path, MIME type, width, height and a date in seconds, and video rows add the
     * duration in milliseconds; a value lands in whichever column sits at its position in the
     * projection.
     */
    private static final List<Object[]> IMAGES = new ArrayList<>();
    private static final List<Object[]> VIDEOS = new ArrayList<>();

    static void install() {
        IMAGES.clear();
        VIDEOS.clear();
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
    }

    private static File dir() {
        // Created on demand; mkdirs simply returns false when the folder is already there.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        return dir;
    }

    static String photo(String name, int color) throws IOException {
        File file = new File(dir(), name);
        // A 64 by 48 bitmap in one colour, compressed as JPEG at quality 90, so the file decodes
        // to an image matching the width and height in its row.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Adding the list size keeps dates increasing: the first photo added gets the current
        // second, the second photo the current second plus 1.
        IMAGES.add(new Object[]{file.getPath(), "image/jpeg", 64, 48, System.currentTimeMillis() / 1000 + IMAGES.size()});
        return file.getPath();
    }

    static String video(String name, long durationMs) throws IOException {
        File file = new File(dir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only an eight-byte box header is written, so the file has content but is not a
            // playable clip; the duration comes from the row instead.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // Video dates start 100 seconds after the photo dates, so with fewer than 100 photos each
        // video is newer than each photo.
        VIDEOS.add(new Object[]{file.getPath(), "video/mp4", 720, 720, System.currentTimeMillis() / 1000 + 100 + VIDEOS.size(), durationMs});
        return file.getPath();
    }

    @Override
    public boolean onCreate() {
        // Returning true lets the provider be used as soon as it is set up.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean video = uri.toString().contains("/video/");
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : video ? VIDEOS : IMAGES) {
            // copyOf pads with null when the projection has more columns than the row and drops
            // trailing values when it has fewer.
            cursor.addRow(java.util.Arrays.copyOf(row, projection.length));
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are accepted but change nothing: insert returns null, delete and update report
        // zero rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
