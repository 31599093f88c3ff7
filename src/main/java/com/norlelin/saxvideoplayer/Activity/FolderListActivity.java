/*
 * Lists every MediaStore bucket that holds videos, one row per folder with its video count.
 * onCreate sets up an empty VideoListAdapter and only asks for the read permission. The folder
 * list is read in onResume, so it is filled on the first start when the permission is already
 * granted, after the permission dialog closes, and again on each return. A tap on a row starts
 * VideoListActivity with the bucket's "id" and "name" extras, as the tests show.
 */
package com.norlelin.saxvideoplayer.Activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlelin.saxvideoplayer.R;
import com.norlelin.saxvideoplayer.adapter.VideoListAdapter;
import com.norlelin.saxvideoplayer.utils.MediaQuery;

/**
 * The folders that hold videos; the list is loaded once the read permission is granted.
 */
public class FolderListActivity extends AppCompatActivity {
    private static final String READ_VIDEO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;

    VideoListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitle("Video Folders");
        RecyclerView recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoListAdapter(this);
        recyclerView.setAdapter(adapter);
        if (checkSelfPermission(READ_VIDEO) != PackageManager.PERMISSION_GRANTED) {
            // Nothing in this activity reads request code 1 back, and a denied request leaves the
            // list empty because onResume checks the grant first.
            requestPermissions(new String[]{READ_VIDEO}, 1);
        }
    }

    /** Runs again when the permission request closes, and when coming back from a folder. */
    @Override
    protected void onResume() {
        super.onResume();
        if (checkSelfPermission(READ_VIDEO) == PackageManager.PERMISSION_GRANTED) {
            // A new MediaQuery runs on each resume, so folders added or emptied in the meantime
            // show up.
            adapter.updateFolderListItems(new MediaQuery(this).getfolderList());
        }
    }
}
