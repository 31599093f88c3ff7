package com.norlelin.saxvideoplayer.sdkad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

public class Common {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which reads as not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The link is built from this app's own package name.
        intent.putExtra(Intent.EXTRA_TEXT, "Watch your videos with this player: https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share App"));
    }

    public static void rateApp(Context context) {
        openStore(context, context.getPackageName());
    }

    /** Opens the store page of the given package, on the web when no store app takes market links. */
    public static void openStore(Context context, String packageName) {
        try {
            // If no store app handles market links, this throws ActivityNotFoundException and the
            // web link is tried. If nothing handles that either, its exception reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Stand-in for the ad network's native ad, which is not rebuilt: it has no ad to give, so the
     * slot keeps showing its placeholder and the template view stays hidden.
     */
    public static void AMNative(Activity activity, View viewImage, View blurImage, View template) {
        // Only the template is hidden. viewImage and blurImage are left as they are.
        template.setVisibility(View.GONE);
    }
}
