/*
 * Shows the device's video folders as a list, one row per Folder with its bucket name and size.
 * Each tap opens VideoListActivity for that folder and passes its id and name as extras. When a
 * network is available, the ad queue runs first. The list can be replaced through
 * updateFolderListItems, which applies a DiffUtil diff. Each bind also reloads the list from
 * MediaQuery, so what is shown follows the media store more than the list that was last passed in.
 */
package com.norlelin.saxvideoplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.norlelin.saxvideoplayer.Activity.VideoListActivity;
import com.norlelin.saxvideoplayer.R;
import com.norlelin.saxvideoplayer.model.Folder;
import com.norlelin.saxvideoplayer.sdkad.AllAdCommonClass;
import com.norlelin.saxvideoplayer.sdkad.Common;
import com.norlelin.saxvideoplayer.utils.FolderDiffCallback;
import com.norlelin.saxvideoplayer.utils.MediaQuery;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
   /**
    * Public and changed in place: updateFolderListItems clears and refills it, and
    * onBindViewHolder assigns a new list to it.
    */
   public List<Folder> folderList = new ArrayList<>();

    Context context;

    public VideoListAdapter(Context context) {
        this.context = context;
    }

    public void updateFolderListItems(List<Folder> folders) {
        // The diff is computed while folderList still holds the old items, which is why clear and
        // addAll come after it; clearing first would make the diff compare an empty list.
        final FolderDiffCallback diffCallback = new FolderDiffCallback(this.folderList, folders);
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);

        folderList.clear();
        // If the caller passes this adapter's own folderList, clear empties that same list before
        // addAll, so the adapter ends up with no items.
        folderList.addAll(folders);
        // Dispatches after the list is replaced, so the insert, remove and move events refer to
        // positions the adapter can already bind.
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_item_list, parent, false);
        return new ViewHolder(myView);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A new MediaQuery is built on every bind, and folderList is replaced by a fresh query
        // each time, so the contents given to updateFolderListItems can be overwritten during
        // binding.
        folderList = new MediaQuery(context).getfolderList();

        holder.name.setText(folderList.get(position).getBucket());
        holder.duration.setText(folderList.get(position).getSize());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.isNetworkConnected(context)){
                    AllAdCommonClass.AdShowActivityQue(context, new AllAdCommonClass.MyListener() {
                        @Override
                        public void callback() {
                            Intent resultIntent = new Intent(context, VideoListActivity.class);
                            // Reads the position at tap time through getAdapterPosition, so a row
                            // that has moved since binding still opens the folder it now shows.
                            resultIntent.putExtra("id", folderList.get(holder.getAdapterPosition()).getBid());
                            resultIntent.putExtra("name", folderList.get(holder.getAdapterPosition()).getBucket());
                            context.startActivity(resultIntent);
                        }
                    });
                }else{
                    Intent resultIntent = new Intent(context, VideoListActivity.class);
                    resultIntent.putExtra("id", folderList.get(holder.getAdapterPosition()).getBid());
                    resultIntent.putExtra("name", folderList.get(holder.getAdapterPosition()).getBucket());
                    context.startActivity(resultIntent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null guard, so the count is 0 if folderList is ever null.
        if (folderList != null) {
            return folderList.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, duration;
        RelativeLayout file_icon;

        public ViewHolder(View itemView) {
            super(itemView);


            name = itemView.findViewById(R.id.name);
            duration = itemView.findViewById(R.id.duration);


            file_icon = itemView.findViewById(R.id.file_icon);
        }
    }
}
