package com.norlelin.saxvideoplayer;

/**
 * Data binding's property ids; _all, zero, stands for every bindable property.
 */
public class BR {
    public static final int _all = 0;
}
