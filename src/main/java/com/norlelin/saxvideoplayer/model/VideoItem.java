/*
 * Holds one MediaStore video row and formats it for display. It is Serializable so a list of them
 * can travel in an Intent extra, as the "list" extra does.
 */
package com.norlelin.saxvideoplayer.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One video row of MediaStore; the getters give the text that the rows and dialogs show.
 */
public class VideoItem implements Serializable {
    private final String displayName;
    private final long durationMillis;
    private final String data;
    private final long sizeBytes;
    private final long dateAddedSeconds;
    private final long id;

    public VideoItem(String displayName, long durationMillis, String data, long sizeBytes, long dateAddedSeconds, long id) {
        this.displayName = displayName;
        this.durationMillis = durationMillis;
        this.data = data;
        this.sizeBytes = sizeBytes;
        this.dateAddedSeconds = dateAddedSeconds;
        this.id = id;
    }

    public String getDISPLAY_NAME() {
        return displayName;
    }

    /** m:ss, or h:mm:ss from an hour on. */
    public String getDURATION() {
        // Integer division drops the milliseconds: 65_000 gives 65 s and "1:05". 3_725_000 gives
        // 3725 s, which splits into 1, 62 % 60 = 2 and 5, so "1:02:05".
        long seconds = durationMillis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public long getID() {
        return id;
    }

    public String getDATA() {
        return data;
    }

    public String getSIZE() {
        String[] units = {"B", "KB", "MB", "GB"};
        double size = sizeBytes;
        int unit = 0;
        // Divides by 1024 while the value is at least 1024, stopping at GB: 1536 bytes gives 1.5
        // and "1.5 KB". Under 1024 it prints whole bytes, such as "900 B".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, unit == 0 ? "%.0f %s" : "%.1f %s", size, units[unit]);
    }

    public String getDATE() {
        // DATE_ADDED is in seconds, so it is scaled to milliseconds, and the text uses the
        // device's default time zone.
        return new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.US).format(new Date(dateAddedSeconds * 1000));
    }
}
