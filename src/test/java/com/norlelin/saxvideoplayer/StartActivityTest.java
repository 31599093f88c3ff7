/*
 * Checks StartActivity, the launcher screen, and the exit screen under Robolectric. Each test gets
 * a StartActivity built from the launcher intent by the field initializer, presses a view or back,
 * and reads the next started intent through next(). AppController.appList is static, so tests that
 * add to it rely on clearAppList to empty it again for later tests. start also lets you see the
 * screen: it prints the view tree and saves a PNG.
 */
package com.norlelin.saxvideoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlelin.saxvideoplayer.Activity.FolderListActivity;
import com.norlelin.saxvideoplayer.Activity.StartActivity;
import com.norlelin.saxvideoplayer.sdkad.AppController;
import com.norlelin.saxvideoplayer.sdkad.ExitActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * The store-page suffix for this app's package, shared by the share, rate and exit-dialog
     * checks.
     */
    private static final String STORE = "details?id=com.norlelin.saxvideoplayer";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh launch.
     */
    private final StartActivity activity = launch();

    @After
    public void clearAppList() {
        AppController.appList.clear();
    }

    private StartActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
    }

    private void goOffline() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // An explicit intent gives its short class name, such as ".sdkad.ExitActivity"; a view
        // intent gives its data URI; no intent gives null.
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getDataString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void exitDialogClick(StartActivity activity, int id) {
        // Back shows the exit dialog, and the button is then pressed inside it.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /**
     * Also the app's start (mvn test -Dtest=StartActivityTest#start): prints the texts and
     * clickable views on screen and writes it to target/start-screen.png.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void start() throws Exception {
        // Checks that the manifest's launcher entry is StartActivity itself.
        assertEquals(StartActivity.class.getName(), app.getPackageManager()
                .getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        View screen = activity.getWindow().getDecorView();
        print(screen);
        assertFalse(activity.findViewById(R.id.my_template).isShown());
        // At 360x640 dp and xhdpi (2x) the bitmap is 720x1280 pixels. The path is relative to the
        // working directory, so target/ must exist there.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // Only positive ids have resource names; other views print without one.
        String id = view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "";
        if (view.isClickable() || view instanceof ImageView) {
            // Every clickable view and image reached must be shown, with its id as the failure
            // message.
            assertTrue(id, view.isShown());
            System.out.println((view.isClickable() ? "clickable" : "image") + id);
        }
        if (view instanceof TextView) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        // Descends only into shown groups, so hidden subtrees are neither printed nor checked.
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void startOpensFolderListOnlineAndOffline() {
        BrowseAndPlayTest.setUpMediaStore();
        click(activity, R.id.img_start);
        Intent folders = shadowOf(activity).getNextStartedActivity();
        RecyclerView list = Robolectric.buildActivity(FolderListActivity.class, folders).setup().get().findViewById(R.id.list);
        // The permission is granted and no videos are inserted, so the folder list is empty.
        assertEquals(0, list.getAdapter().getItemCount());
        goOffline();
        click(activity, R.id.img_start);
        // Offline, start still opens the folder list.
        assertEquals(".Activity.FolderListActivity", next(activity));
    }

    @Test
    public void shareSendsTheAppsStoreLink() {
        click(activity, R.id.img_share);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
    }

    @Test
    public void rateOpensTheAppsStorePage() {
        click(activity, R.id.img_rate);
        // Robolectric records the market intent, so openStore's web fallback is not reached here.
        assertEquals("market://" + STORE, next(activity));
    }

    @Test
    public void exitDialog() {
        // No closes the dialog, the app button opens this app's store page, and yes with an empty
        // appList finishes without starting anything.
        exitDialogClick(activity, R.id.no);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        exitDialogClick(activity, R.id.app);
        assertTrue(next(activity).endsWith(STORE));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(activity.isFinishing());
        assertNull(next(activity));

        // With an entry in appList, yes starts ExitActivity and finishes, whether online or
        // offline.
        AppController.appList.add("com.example.other");
        StartActivity online = launch();
        exitDialogClick(online, R.id.yes);
        assertEquals(".sdkad.ExitActivity", next(online));
        assertTrue(online.isFinishing());
        goOffline();
        StartActivity offline = launch();
        exitDialogClick(offline, R.id.yes);
        assertEquals(".sdkad.ExitActivity", next(offline));
    }

    @Test
    public void exitActivityListsTheAppsAndCloses() {
        AppController.appList.add("com.example.other");
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        ListView apps = exit.findViewById(R.id.apps);
        assertEquals(1, apps.getCount());
        // Tapping the one entry opens its store page, and the exit button finishes the screen.
        apps.performItemClick(null, 0, 0);
        assertEquals("market://details?id=com.example.other", next(exit));
        click(exit, R.id.exit);
        assertTrue(exit.isFinishing());
    }
}
