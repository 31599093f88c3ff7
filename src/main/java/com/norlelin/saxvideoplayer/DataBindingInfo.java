package com.norlelin.saxvideoplayer;

/**
 * Marker class of the data binding setup; it holds nothing.
 */
public class DataBindingInfo {
    public DataBindingInfo() {
    }
}
