/*
 * Shows the player's queue as cards, each with a Glide thumbnail, a name and a duration. Tapping a
 * card jumps the shared SimpleExoPlayer to that entry. The card's index in the list is used as the
 * player's media item index. This only picks the right video when the list order matches the order
 * of items loaded into the player.
 */
package com.norlelin.saxvideoplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlelin.saxvideoplayer.R;
import com.norlelin.saxvideoplayer.model.VideoItem;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.List;

public class playlist_adapter extends RecyclerView.Adapter<playlist_adapter.holder>{

   private final List<VideoItem> list;
   private final Context ctx;

    public final SimpleExoPlayer player;

    public playlist_adapter(Context ctx , List<VideoItem> list, SimpleExoPlayer player){
        this.ctx = ctx;
        this.list = list;
        this.player = player;
    }

    @Override
    public playlist_adapter.holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new holder(LayoutInflater.from(ctx).inflate(R.layout.playlist_card, parent, false));
    }

    @Override
    public void onBindViewHolder(playlist_adapter.holder holder, int position) {
        // Stored on the holder so the click listener, set once in the holder's constructor, reads
        // the position of the item bound most recently.
        holder.position = position;
        // Glide loads the frame from the video's file path directly into the thumbnail view.
        Glide.with(ctx).load(list.get(position).getDATA()).into(holder.imageView);
        holder.name.setText(list.get(position).getDISPLAY_NAME());
        holder.duration.setText(list.get(position).getDURATION());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class holder extends RecyclerView.ViewHolder{

        final ImageView imageView;
        final TextView name, duration;
        int position;

        holder(View itemView){
            super(itemView);

            imageView = itemView.findViewById(R.id.thumb);
            name = itemView.findViewById(R.id.name);
            duration = itemView.findViewById(R.id.duration);

            // seekTo(position, 0) jumps to the start of the media item at this index in the
            // player.
            itemView.setOnClickListener(v -> player.seekTo(position, 0));
        }

    }
}
