/*
 * Runs ContentResolver queries on the external video table and turns the rows into model objects.
 * getfolderList groups all videos by bucket, and getVideoList reads one bucket's videos using the
 * bucket id that a Folder carries. A null cursor gives an empty list.
 */
package com.norlelin.saxvideoplayer.utils;

import static android.provider.MediaStore.Video.Media.*;

import android.content.Context;
import android.database.Cursor;

import com.norlelin.saxvideoplayer.model.Folder;
import com.norlelin.saxvideoplayer.model.VideoItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's videos from MediaStore.
 */
public class MediaQuery {
    private final Context context;

    public MediaQuery(Context context) {
        this.context = context;
    }

    /** One Folder per bucket that holds videos, with the number of videos in it. */
    public List<Folder> getfolderList() {
        // LinkedHashMap keeps first-seen order and the rows come sorted by bucket name, so folders
        // come out in name order. Each row puts its key into both maps, so counts.get never
        // misses.
        Map<String, String> names = new LinkedHashMap<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        try (Cursor cursor = context.getContentResolver().query(EXTERNAL_CONTENT_URI,
                new String[]{BUCKET_ID, BUCKET_DISPLAY_NAME}, null, null, BUCKET_DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                names.put(cursor.getString(0), cursor.getString(1));
                // Counts rows per bucket: three rows of bucket 7 and one of bucket 8 give {7=3,
                // 8=1}.
                counts.merge(cursor.getString(0), 1, Integer::sum);
            }
        }
        List<Folder> folders = new ArrayList<>();
        for (String bid : names.keySet()) {
            folders.add(new Folder(bid, names.get(bid), counts.get(bid)));
        }
        return folders;
    }

    /** The videos of one bucket, by name. */
    public List<VideoItem> getVideoList(String bucketId) {
        List<VideoItem> videos = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(EXTERNAL_CONTENT_URI,
                new String[]{DISPLAY_NAME, DURATION, DATA, SIZE, DATE_ADDED, _ID}, BUCKET_ID + "=?", new String[]{bucketId}, DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                videos.add(new VideoItem(cursor.getString(0), cursor.getLong(1), cursor.getString(2), cursor.getLong(3), cursor.getLong(4), cursor.getLong(5)));
            }
        }
        return videos;
    }
}
