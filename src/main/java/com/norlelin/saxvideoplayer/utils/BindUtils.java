package com.norlelin.saxvideoplayer.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class BindUtils {

    /** Loads a frame of the video at path into the view, with rounded corners. */
    public static void loadImageRadius(ImageView view, String path) {
        // Crops first so the 16 px corners round the final shape. Glide.with(view) ties the load
        // to the view's lifecycle.
        Glide.with(view).load(path).transform(new CenterCrop(), new RoundedCorners(16)).into(view);
    }
}
