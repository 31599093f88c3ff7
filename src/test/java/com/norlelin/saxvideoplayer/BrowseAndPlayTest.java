/*
 * Drives the app's browse-and-play path end to end under Robolectric, with MediaStore queries
 * going to MediaStoreProvider and its rows inserted by add. Each test starts from openFolder,
 * which opens the folder list and then the first folder's video list through the intents the app
 * itself fires. The tests then tap rows, row menus or the action mode and check the views,
 * intents, files and player that result. row() and menu() idle the main looper so that posted
 * work, such as adapter updates and popups, has run before views are read.
 */
package com.norlelin.saxvideoplayer;

import static android.provider.MediaStore.Video.Media.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.norlelin.saxvideoplayer.Activity.FolderListActivity;
import com.norlelin.saxvideoplayer.Activity.VideoListActivity;
import com.norlelin.saxvideoplayer.Activity.VideoPlayerActivity;
import com.norlelin.saxvideoplayer.adapter.VideoListSubAdapter;
import com.norlelin.saxvideoplayer.model.VideoItem;
import com.norlelin.saxvideoplayer.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import mediastore.MediaStoreProvider;

/** The folder list, a folder's videos and the player, over video files in the MediaStore stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BrowseAndPlayTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File a, b, c;
    private FolderListActivity folders;
    private VideoListActivity activity;
    private RecyclerView list;

    /**
     * Shared with StartActivityTest. It grants the permission FolderListActivity asks for on API
     * 33 and later, and registers the provider under authority "media", so queries on
     * EXTERNAL_CONTENT_URI reach it.
     */
    static void setUpMediaStore() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * Writes 1536 zero bytes so SIZE is 1536 and shows as "1.5 KB". DATA is the real path, so the
     * tests can check that the file is gone after a delete.
     */
    private File add(long bucketId, String bucket, String name, long durationMillis) throws Exception {
        File file = new File(app.getFilesDir(), bucket + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1536]);
        }
        ContentValues values = new ContentValues();
        values.put(DATA, file.getPath());
        values.put(DISPLAY_NAME, name);
        values.put(DURATION, durationMillis);
        values.put(SIZE, file.length());
        values.put(DATE_ADDED, 1700000000L);
        values.put(BUCKET_ID, bucketId);
        values.put(BUCKET_DISPLAY_NAME, bucket);
        // Rows get ids in insert order, which is why c.mp4, the third insert, has id 3 in the
        // share test.
        app.getContentResolver().insert(EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** Opens the folder list and taps its first folder. */
    @Before
    public void openFolder() throws Exception {
        setUpMediaStore();
        // Three videos go in bucket 7 and one in bucket 8; sorted by name, Clips is folder row 0.
        a = add(7, "Clips", "a.mp4", 65_000);
        b = add(7, "Clips", "b.mp4", 3_725_000);
        c = add(7, "Clips", "c.mp4", 9_000);
        add(8, "Other", "d.mp4", 1000);
        folders = Robolectric.buildActivity(FolderListActivity.class).setup().get();
        row(folders.findViewById(R.id.list), 0).performClick();
        // Building from the started intent carries the app's own "id" and "name" extras into the
        // list.
        activity = Robolectric.buildActivity(VideoListActivity.class, shadowOf(folders).getNextStartedActivity()).setup().get();
        list = activity.findViewById(R.id.list);
    }

    private static View row(RecyclerView list, int position) {
        // Idles first so pending layout and adapter updates are done. A row that is not laid out
        // has no view holder, and this then throws.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private View row(int position) {
        return row(list, position);
    }

    /**
     * Joins the texts of the given TextViews with single spaces, as in "a.mp4 1:05".
     */
    private static String text(View view, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(text.length() > 0 ? " " : "").append(((TextView) view.findViewById(id)).getText());
        }
        return text.toString();
    }

    /** Opens the row's three-dot menu and picks the item at the given index. */
    private void menu(int position, int item) {
        row(position).findViewById(R.id.extraVideoList).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is the newest window, and its first-child chain leads down to the menu's
        // ListView. Going by the tests, item 0 is properties, 1 is share and 2 is delete.
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        View popup = WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]);
        while (!(popup instanceof ListView)) {
            popup = ((ViewGroup) popup).getChildAt(0);
        }
        ((ListView) popup).performItemClick(null, item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void folderListShowsCountsAndOpensAFolder() {
        RecyclerView folderList = folders.findViewById(R.id.list);
        // Two buckets give two rows, and counts of 3 and 1 show as "3 Videos" and "1 Video".
        assertEquals(2, folderList.getAdapter().getItemCount());
        assertEquals("Clips 3 Videos", text(row(folderList, 0), R.id.name, R.id.duration));
        assertEquals("Other 1 Video", text(row(folderList, 1), R.id.name, R.id.duration));
        // With no active network, the tap still opens the folder.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        row(folderList, 1).performClick();
        Intent intent = shadowOf(folders).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("8 Other", intent.getStringExtra("id") + " " + intent.getStringExtra("name"));
    }

    @Test
    public void showsTheFoldersVideosAndTapOpensThePlayer() {
        assertEquals("Clips", activity.getTitle().toString());
        assertEquals(3, list.getAdapter().getItemCount());
        // 65_000 ms shows as 1:05.
        assertEquals("a.mp4 1:05", text(row(0), R.id.nameOfVideo, R.id.durationOfVideo));
        row(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals(b.getPath(), ((VideoItem) ((List<?>) intent.getSerializableExtra("list")).get(1)).getDATA());
        // The player reads PreferenceUtil.arrayList, so it must be the adapter's own list.
        assertSame(((VideoListSubAdapter) list.getAdapter()).videoItemList, PreferenceUtil.arrayList);
    }

    @Test
    public void propertiesShowTheVideosDetails() {
        menu(1, 0);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // 3_725_000 ms is over an hour, so it shows as 1:02:05, and 1536 bytes is 1.5 KB. Only the
        // year of the date is checked, since getDATE formats in the default time zone.
        assertEquals("b.mp4 1:02:05 1.5 KB " + b.getPath(), text(dialog, R.id.filename, R.id.videoDuration, R.id.fileSize, R.id.fileLocation));
        assertTrue(text(dialog, R.id.createdDate).contains("2023"));
    }

    @Test
    public void shareSendsTheVideo() {
        menu(2, 1);
        // The started intent is a chooser, and the share itself is in EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        assertEquals(ContentUris.withAppendedId(EXTERNAL_CONTENT_URI, 3), // c.mp4, the third row
                share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The stand-in deletes a video's file with its row, so a file that is gone was deleted from MediaStore. */
    @Test
    public void deleteAsksThenRemovesTheVideo() {
        menu(0, 2);
        // Cancel must leave the file; only the delete button removes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
        assertTrue(a.exists());
        menu(0, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        assertFalse(a.exists());
        // The remaining rows move up, so b.mp4 is now row 0.
        assertEquals("b.mp4", text(row(0), R.id.nameOfVideo));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Successfully Deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressSelectsRowsToDeleteTogether() {
        VideoListSubAdapter adapter = (VideoListSubAdapter) list.getAdapter();
        // Presses rows 0, 1, 2 and then 1 again; the second press on row 1 unselects it, leaving
        // rows 0 and 2 selected.
        for (int position : new int[]{0, 1, 2, 1}) {
            row(position).performLongClick();
        }
        assertFalse(row(1).isActivated());
        assertTrue(row(2).isActivated());
        // Runs the action mode's delete item, which removes a.mp4 and c.mp4 and ends the mode.
        adapter.mActionMode.getMenu().performIdentifierAction(R.id.delete, 0);
        assertFalse(a.exists() || c.exists());
        assertEquals("b.mp4", text(row(0), R.id.nameOfVideo));
        assertEquals(1, adapter.getItemCount());
        assertNull(adapter.mActionMode);
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void playerPlaysTheTappedVideoAndThePlaylistMovesPlayback() {
        row(1).performClick();
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Player exoPlayer = ((StyledPlayerView) player.findViewById(R.id.player_view)).getPlayer();
        assertEquals(3, exoPlayer.getMediaItemCount());
        // Row 1 was tapped, so the player starts at item 1 of 3 and plays at once.
        assertEquals(1, exoPlayer.getCurrentMediaItemIndex());
        assertTrue(exoPlayer.getPlayWhenReady());
        row(player.findViewById(R.id.playlist), 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, exoPlayer.getCurrentMediaItemIndex());
        player.finish();
    }
}
