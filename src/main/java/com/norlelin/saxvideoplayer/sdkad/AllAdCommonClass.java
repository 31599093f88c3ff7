package com.norlelin.saxvideoplayer.sdkad;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the ad network's interstitial calls, which are not rebuilt here: no ad is ever
 * loaded, so a show request calls its listener back at once and the other calls have nothing to do.
 */
public class AllAdCommonClass {

    public interface MyListener {
        void callback();
    }

    public static void AdSplashRequestQue(Activity activity) {
    }

    /**
     * The listener runs at once on the caller's thread, so the player opens within the same click.
     */
    public static void AdShowActivityQue(Context context, MyListener listener) {
        listener.callback();
    }

    public static void AdDestroy() {
    }
}
