package com.norlelin.saxvideoplayer.sdkad;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.norlelin.saxvideoplayer.R;

/**
 * Shown on exit when AppController.appList has entries: a tap on one opens its store page, and
 * the exit button or back closes the app.
 */
public class ExitActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        ListView apps = findViewById(R.id.apps);
        apps.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, AppController.appList));
        // The position indexes appList directly, which holds while the adapter shows that same
        // list.
        apps.setOnItemClickListener((parent, view, position, id) -> Common.openStore(this, AppController.appList.get(position)));
        // Finishes this activity and every activity below it with the same affinity.
        findViewById(R.id.exit).setOnClickListener(v -> finishAffinity());
    }

    @Override
    public void onBackPressed() {
        // Back closes the whole task instead of returning to the previous screen.
        finishAffinity();
    }
}
