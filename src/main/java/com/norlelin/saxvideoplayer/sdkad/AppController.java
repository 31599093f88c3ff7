package com.norlelin.saxvideoplayer.sdkad;

import java.util.ArrayList;
import java.util.List;

/**
 * Package names of the other apps shown on exit. The maker's more-apps service that fills this
 * list is not rebuilt, so it starts empty and nothing in the app fills it.
 */
public class AppController {
    /**
     * ExitActivity maps its rows to this list by index.
     */
    public static final List<String> appList = new ArrayList<>();
}
