/*
 * Holds a bucket's id, display name and video count, as MediaQuery.getfolderList builds it.
 */
package com.norlelin.saxvideoplayer.model;

/**
 * A MediaStore bucket that holds videos.
 */
public class Folder {
    private final String bid;
    private final String bucket;
    private final int count;

    public Folder(String bid, String bucket, int count) {
        this.bid = bid;
        this.bucket = bucket;
        this.count = count;
    }

    public String getBid() {
        return bid;
    }

    public String getBucket() {
        return bucket;
    }

    public String getSize() {
        // A count of 3 gives "3 Videos" and 1 gives "1 Video"; FolderDiffCallback compares this
        // text.
        return count + (count == 1 ? " Video" : " Videos");
    }
}
