/*
 * Plays a folder's videos in one ExoPlayer playlist and lists them below the player. The video
 * list sets PreferenceUtil.arrayList to its own list before starting this activity. Because the
 * player items and the playlist rows come from the same list, they share indexes. playlist_adapter
 * gets the player, so a row tap moves playback to that index. The player is built in onCreate and
 * released in onDestroy.
 */
package com.norlelin.saxvideoplayer.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.norlelin.saxvideoplayer.R;
import com.norlelin.saxvideoplayer.adapter.playlist_adapter;
import com.norlelin.saxvideoplayer.model.VideoItem;
import com.norlelin.saxvideoplayer.utils.PreferenceUtil;

/**
 * Plays the videos of PreferenceUtil.arrayList in list order, from the "position" extra on, with
 * the list under the player.
 */
public class VideoPlayerActivity extends AppCompatActivity {
    SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        player = new SimpleExoPlayer.Builder(this).build();
        for (VideoItem item : PreferenceUtil.arrayList) {
            player.addMediaItem(MediaItem.fromUri(item.getDATA()));
        }
        // The start item is picked before prepare: tapping row 1 sends position 1, so playback
        // starts at the second video. A missing extra starts at 0.
        player.seekTo(getIntent().getIntExtra("position", 0), 0);
        player.prepare();
        player.play();
        StyledPlayerView playerView = findViewById(R.id.player_view);
        playerView.setPlayer(player);
        RecyclerView playlist = findViewById(R.id.playlist);
        playlist.setLayoutManager(new LinearLayoutManager(this));
        playlist.setAdapter(new playlist_adapter(this, PreferenceUtil.arrayList, player));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
