/*
 * Tells DiffUtil how two folder lists differ, so RecyclerView updates only the rows that changed.
 * Identity is the bucket id, so a renamed bucket counts as a changed row rather than as one
 * removed and one added.
 */
package com.norlelin.saxvideoplayer.utils;

import androidx.recyclerview.widget.DiffUtil;

import com.norlelin.saxvideoplayer.model.Folder;

import java.util.List;
import java.util.Objects;

/** Folders are the same item when their bucket ids match, the same contents when name and size match. */
public class FolderDiffCallback extends DiffUtil.Callback {
    private final List<Folder> oldList;
    private final List<Folder> newList;

    public FolderDiffCallback(List<Folder> oldList, List<Folder> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The old folder's bucket id must not be null, since equals is called on it.
        return oldList.get(oldItemPosition).getBid().equals(newList.get(newItemPosition).getBid());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Folder oldFolder = oldList.get(oldItemPosition);
        Folder newFolder = newList.get(newItemPosition);
        // getSize is the count as text, so comparing it catches count changes. Bucket names go
        // through Objects.equals and may be null.
        return Objects.equals(oldFolder.getBucket(), newFolder.getBucket()) && oldFolder.getSize().equals(newFolder.getSize());
    }
}
