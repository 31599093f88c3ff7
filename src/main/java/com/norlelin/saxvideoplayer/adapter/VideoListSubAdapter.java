/*
 * Lists the videos of one folder and handles playing, multi-select deletion and a per-row overflow
 * menu (properties, share, delete). A tap passes the whole list and the tapped position to
 * VideoPlayerActivity, running the ad queue first when online. It also stores the list in
 * PreferenceUtil.arrayList. A long press is handed to VideoListActivity.onRowLongClick, which
 * drives mSparseBoolMultiSelect and mActionMode for deleteall. setContext must be called before
 * any binding or menu use, because ctx is used throughout.
 */
package com.norlelin.saxvideoplayer.adapter;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.norlelin.saxvideoplayer.Activity.VideoListActivity;
import com.norlelin.saxvideoplayer.Activity.VideoPlayerActivity;
import com.norlelin.saxvideoplayer.R;
import com.norlelin.saxvideoplayer.model.VideoItem;
import com.norlelin.saxvideoplayer.sdkad.AllAdCommonClass;
import com.norlelin.saxvideoplayer.sdkad.Common;
import com.norlelin.saxvideoplayer.utils.BindUtils;
import com.norlelin.saxvideoplayer.utils.PreferenceUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoListSubAdapter extends RecyclerView.Adapter<VideoListSubAdapter.ViewHolder> {


    /**
     * Maps row position to selected state. Rows whose key is true are drawn as activated and are
     * the ones deleteall removes.
     */
    public SparseBooleanArray mSparseBoolMultiSelect = new SparseBooleanArray();
    /**
     * Must be set by the caller before deleteall runs, since deleteall finishes this action mode
     * when it is done.
     */
    public ActionMode mActionMode;

    private List<VideoItem> videoItemFilterList = new ArrayList<>();
    public List<VideoItem> videoItemList = new ArrayList<>();
    public Context ctx;


    public VideoListSubAdapter(List<VideoItem> videoItemList) {
        this.videoItemList = videoItemList;
        // Both fields are given the same list object here, so removing an item through either name
        // changes both, and the item count stays in step with what is bound.
        this.videoItemFilterList = videoItemList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_item2, parent, false);
        return new ViewHolder(myView);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.name.setText(videoItemList.get(position).getDISPLAY_NAME());
        holder.duration.setText(videoItemList.get(position).getDURATION());
        BindUtils.loadImageRadius(holder.thumbOfImage, videoItemList.get(position).getDATA());
        // The activated state comes from the selection map, so a recycled row does not keep the
        // highlight of the row it showed before.
        holder.itemView.setActivated(mSparseBoolMultiSelect.get(position));
        // Casts ctx to VideoListActivity, so a long press only works when the adapter's context is
        // that activity. The position captured at bind time is what gets passed on.
        holder.itemView.setOnLongClickListener(v -> ((VideoListActivity) ctx).onRowLongClick(position));


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (Common.isNetworkConnected(ctx)) {
                    AllAdCommonClass.AdShowActivityQue(ctx, new AllAdCommonClass.MyListener() {
                        @Override
                        public void callback() {

                            Intent intent = new Intent(ctx, VideoPlayerActivity.class);
                            intent.putExtra("list", (Serializable) videoItemList);
                            intent.putExtra("position", position);
                            ctx.startActivity(intent);
                            // Stores the same list reference that was put in the intent extra, so
                            // other code can reach the playing list without reading the intent.
                            PreferenceUtil.arrayList = videoItemList;
                        }
                    });
                } else {
                    Intent intent = new Intent(ctx, VideoPlayerActivity.class);
                    intent.putExtra("list", (Serializable) videoItemList);
                    intent.putExtra("position", position);
                    ctx.startActivity(intent);
                    PreferenceUtil.arrayList = videoItemList;
                }
            }

        });


        // extra option on click

        holder.extravideolist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExtraDotClick(holder.extravideolist, position);

            }
        });
    }

    public void onExtraDotClick(ImageView view, final int position) {

        // The popup is built by hand from a MenuBuilder and MenuPopupHelper so it can be anchored
        // to the three-dot view and show icons through setForceShowIcon.
        MenuBuilder menuBuilder = new MenuBuilder(ctx);
        MenuInflater inflater = new MenuInflater(ctx);
        inflater.inflate(R.menu.detailvideopopup, menuBuilder);

        MenuPopupHelper optionsMenu = new MenuPopupHelper(ctx, menuBuilder, view);
        optionsMenu.setForceShowIcon(true);
        // Set Item Click Listener
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                // Returns true for each menu item handled below; any other item falls through to
                // return false, so the menu system handles it.
                switch (item.getItemId()) {
                    case R.id.properties:
                        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                        LayoutInflater inflater = LayoutInflater.from(ctx);
                        View propertiesView = inflater.inflate(R.layout.properties_dialog, null);
                        builder.setTitle("Properties");
                        TextView filename = propertiesView.findViewById(R.id.filename);
                        TextView videoDuration = propertiesView.findViewById(R.id.videoDuration);
                        TextView fileSize = propertiesView.findViewById(R.id.fileSize);
                        TextView location = propertiesView.findViewById(R.id.fileLocation);
                        TextView createdAt = propertiesView.findViewById(R.id.createdDate);

                        filename.setText(videoItemList.get(position).getDISPLAY_NAME());
                        videoDuration.setText(videoItemList.get(position).getDURATION());
                        fileSize.setText(videoItemList.get(position).getSIZE());
                        location.setText(videoItemList.get(position).getDATA());
                        createdAt.setText(videoItemList.get(position).getDATE());
                        builder.setView(propertiesView)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.cancel();
                                    }
                                });

                        builder.show();
                        return true;
                    case R.id.share:
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("video/*");
                        // Builds a content URI from the video's MediaStore id; for example, id 42
                        // gives the external video URI with /42 appended, rather than sharing the
                        // raw file path.
                        intent.putExtra(Intent.EXTRA_STREAM, ContentUris.withAppendedId(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoItemList.get(position).getID()));
                        // Grants the receiving app read access to the shared content URI for this
                        // intent.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(Intent.EXTRA_TEXT, videoItemList.get(position).getDISPLAY_NAME());
                        intent.putExtra(Intent.EXTRA_SUBJECT, videoItemList.get(position).getDISPLAY_NAME());
                        ctx.startActivity(Intent.createChooser(intent, "Share Video"));
                        return true;
                    case R.id.delete:

                        final Dialog dialog = new Dialog(ctx);
                        dialog.setContentView(R.layout.delete_dailog);
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        dialog.getWindow().setGravity(Gravity.CENTER);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        Button cancle = dialog.findViewById(R.id.cancle);
                        Button delete = dialog.findViewById(R.id.delete);

                        delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {

                                // The position is the one captured when the row was last bound,
                                // and it is used both to pick the item and to remove that row.
                                deleteVideo(videoItemList.get(position), position);
                                dialog.dismiss();
                                Toast.makeText(ctx, "Successfully Deleted", Toast.LENGTH_SHORT).show();


                            }
                        });
                        cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                dialog.dismiss();
                            }
                        });


                        dialog.show();

                        return true;


                }
                return false;
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
            }

            private void deleteVideo(VideoItem v, int position) {
                // Deletes media store rows whose data column equals the file's absolute path. A
                // second delete runs only if the file still exists after the first one.
                File file = new File(v.getDATA());
                String[] selectionArgs = {file.getAbsolutePath()};
                ContentResolver contentResolver = ctx.getContentResolver();
                Uri uri = MediaStore.Files.getContentUri("external");

                contentResolver.delete(uri, MediaStore.Images.Media.DATA + "=?", selectionArgs);
                if (file.exists()) {
                    contentResolver.delete(uri, MediaStore.Images.Media.DATA + "=?", selectionArgs);
                }
                // Updates the adapter once the media store delete has been issued, so the row
                // disappears whatever number of rows the resolver reports as deleted.
                remove(position);

            }
        });
        optionsMenu.show();
    }

    public void deleteall() {

        // First pass: for each selected key, deletes the matching media store rows. A key is used
        // as an index into the list, so each key must be a valid position.
        for (int i = 0; i < mSparseBoolMultiSelect.size(); i++) {
            File file = new File(videoItemFilterList.get(mSparseBoolMultiSelect.keyAt(i)).getDATA());
            String[] selectionArgs = {file.getAbsolutePath()};
            ContentResolver contentResolver = ctx.getContentResolver();
            Uri uri = MediaStore.Files.getContentUri("external");

            contentResolver.delete(uri, MediaStore.Images.Media.DATA + "=?", selectionArgs);
            if (file.exists()) {
                contentResolver.delete(uri, MediaStore.Images.Media.DATA + "=?", selectionArgs);
            }
        }

        // Second pass removes items from the end towards the start, so removing one index does not
        // shift indices not yet visited. For example, with selected keys {1, 3} in 5 items, i = 3
        // is removed and then i = 1, leaving the old items 0, 2 and 4.
        for (int i = videoItemList.size() - 1; i > -1; i--) {
            if (mSparseBoolMultiSelect.get(i)) {
                videoItemList.remove(i);
            }
        }
        // A full refresh is used because several items at scattered positions may have been
        // removed.
        notifyDataSetChanged();

        mActionMode.finish();
    }

    @Override
    public int getItemCount() {
        // The count is taken from videoItemFilterList; a null list gives 0.
        if (videoItemFilterList != null) {
            return videoItemFilterList.size();
        }
        return 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView duration;
        ImageView extravideolist;
        CheckBox deleteCheck;

        ImageView thumbOfImage;


        public ViewHolder(View itemView) {
            super(itemView);


            name = itemView.findViewById(R.id.nameOfVideo);
            duration = itemView.findViewById(R.id.durationOfVideo);
            extravideolist = itemView.findViewById(R.id.extraVideoList);
            thumbOfImage = itemView.findViewById(R.id.thumbOfImage);
        }
    }


    public void remove(int position) {
        videoItemFilterList.remove(position);
        notifyItemRemoved(position);
        // Rebinds every row from the removed position on, so their click listeners, which capture
        // the bind-time position, get the new shifted positions.
        notifyItemRangeChanged(position, videoItemFilterList.size());
    }

    public void setContext(Context context) {
        this.ctx = context;
    }


}
