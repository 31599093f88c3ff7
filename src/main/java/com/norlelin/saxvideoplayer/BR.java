package com.norlelin.saxvideoplayer;

/**
 * Holds a single constant, _all, fixed at zero; it is referenced by nothing shown here.
 */
public class BR {
    public static final int _all = 0;
}
