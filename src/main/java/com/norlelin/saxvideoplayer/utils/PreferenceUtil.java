package com.norlelin.saxvideoplayer.utils;

import com.norlelin.saxvideoplayer.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos handed to the player: set by the video list just before the player starts.
 */
public class PreferenceUtil {
    /**
     * Static, so it is lost if the process is recreated.
     */
    public static List<VideoItem> arrayList = new ArrayList<>();
}
