/*
 * Stand-in for PictureSelector 2.x's LocalMediaLoader: reads the device's images and/or videos
 * from MediaStore on a worker thread, newest first, and hands them to the listener on the main
 * thread as folders: first one folder with everything, then one per directory. No permission or
 * no media gives an empty list.
 */
package com.luck.picture.lib.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocalMediaLoader {
    private final FragmentActivity activity;
    private final int type;
    private final boolean isGif;
    private final long videoMaxS;
    private final long videoMinS;

    public interface LocalMediaLoadListener {
        void loadComplete(List<LocalMediaFolder> folders);
    }

    /**
     * type: PictureConfig.TYPE_ALL, TYPE_IMAGE or TYPE_VIDEO; isGif: include GIF images;
     * videoMaxS / videoMinS: limits of a video's length in seconds (0 = no limit).
     */
    public LocalMediaLoader(FragmentActivity activity, int type, boolean isGif, long videoMaxS, long videoMinS) {
        this.activity = activity;
        this.type = type;
        this.isGif = isGif;
        this.videoMaxS = videoMaxS;
        this.videoMinS = videoMinS;
    }

    /**
     * In this stub each call loads on a new plain thread, unlike PictureSelector 2.x, which loads
     * through the activity's LoaderManager. The result is dropped if the activity is destroyed
     * before the load finishes.
     */
    public void loadAllMedia(LocalMediaLoadListener listener) {
        new Thread(() -> {
            List<LocalMediaFolder> folders = loadFolders();
            activity.runOnUiThread(() -> {
                if (!activity.isDestroyed()) {
                    listener.loadComplete(folders);
                }
            });
        }, "LocalMediaLoader").start();
    }

    private static class Item {
        final LocalMedia media;
        final long added;

        Item(LocalMedia media, long added) {
            this.media = media;
            this.added = added;
        }
    }

    private List<LocalMediaFolder> loadFolders() {
        List<Item> items = new ArrayList<>();
        if (type != PictureConfig.TYPE_VIDEO) {
            String selection = isGif ? null : MediaStore.MediaColumns.MIME_TYPE + "!='image/gif'";
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, false, items);
        }
        if (type != PictureConfig.TYPE_IMAGE) {
            String selection = null;
            if (videoMaxS > 0 || videoMinS > 0) {
                selection = MediaStore.Video.VideoColumns.DURATION + ">=" + videoMinS * 1000
                        + (videoMaxS > 0 ? " AND " + MediaStore.Video.VideoColumns.DURATION + "<=" + videoMaxS * 1000 : "");
            }
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, selection, true, items);
        }
        items.sort((a, b) -> Long.compare(b.added, a.added));

        List<LocalMediaFolder> folders = new ArrayList<>();
        if (items.isEmpty()) {
            return folders;
        }
        LocalMediaFolder all = new LocalMediaFolder(type == PictureConfig.TYPE_VIDEO ? "所有视频" : "相机胶卷");
        folders.add(all);
        Map<String, LocalMediaFolder> byDirectory = new LinkedHashMap<>();
        for (Item item : items) {
            all.getImages().add(item.media);
            File parent = new File(item.media.getPath()).getParentFile();
            String name = parent == null ? "" : parent.getName();
            LocalMediaFolder folder = byDirectory.get(name);
            if (folder == null) {
                folder = new LocalMediaFolder(name);
                byDirectory.put(name, folder);
            }
            folder.getImages().add(item.media);
        }
        // In this stub the directory folders stay in the order in which their newest item appears.
        // PictureSelector 2.x instead sorts the folders by how many items each one holds.
        folders.addAll(byDirectory.values());
        return folders;
    }

    private void query(Uri uri, String selection, boolean video, List<Item> out) {
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DATE_ADDED, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DATE_ADDED};
        ContentResolver resolver = activity.getContentResolver();
        try (Cursor cursor = resolver.query(uri, projection, selection, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                LocalMedia media = new LocalMedia(path, video ? cursor.getLong(5) : 0, cursor.getString(1),
                        cursor.getInt(2), cursor.getInt(3));
                out.add(new Item(media, cursor.getLong(4)));
            }
        } catch (RuntimeException e) {
            // no permission to read the media, or no media store
        }
    }
}
