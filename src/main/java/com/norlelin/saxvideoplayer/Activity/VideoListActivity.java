/*
 * Shows one bucket's videos and runs a multi-select delete over them. The list is read once, in
 * onCreate, for the "id" extra. onRowLongClick toggles rows in the adapter's
 * mSparseBoolMultiSelect and starts a single ActionMode. The mode's delete item calls deleteall,
 * and when the mode ends onDestroyActionMode clears the selection and the mode reference.
 */
package com.norlelin.saxvideoplayer.Activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlelin.saxvideoplayer.R;
import com.norlelin.saxvideoplayer.adapter.VideoListSubAdapter;
import com.norlelin.saxvideoplayer.utils.MediaQuery;

/**
 * The videos of one folder, given by the "id" (bucket id) and "name" extras; a long press starts
 * selecting rows to delete together.
 */
public class VideoListActivity extends AppCompatActivity implements ActionMode.Callback {
    VideoListSubAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitle(getIntent().getStringExtra("name"));
        RecyclerView recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoListSubAdapter(new MediaQuery(this).getVideoList(getIntent().getStringExtra("id")));
        adapter.setContext(this);
        recyclerView.setAdapter(adapter);
    }

    /** Selects the row, or unselects it when it is selected already. */
    public boolean onRowLongClick(int position) {
        // get gives false for a missing key, and deleting rather than storing false keeps only the
        // selected positions in the array.
        if (adapter.mSparseBoolMultiSelect.get(position)) {
            adapter.mSparseBoolMultiSelect.delete(position);
        } else {
            adapter.mSparseBoolMultiSelect.put(position, true);
        }
        // Only the first press starts the mode, and later presses reuse it.
        if (adapter.mActionMode == null) {
            adapter.mActionMode = startSupportActionMode(this);
        }
        adapter.notifyItemChanged(position);
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        menu.add(Menu.NONE, R.id.delete, Menu.NONE, "Delete").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // The delete item is the only one, so the clicked item is not checked.
        adapter.deleteall();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Nulling mActionMode lets the next long press start a new mode, and notifyDataSetChanged
        // redraws every row without its highlight.
        adapter.mSparseBoolMultiSelect.clear();
        adapter.mActionMode = null;
        adapter.notifyDataSetChanged();
    }
}
