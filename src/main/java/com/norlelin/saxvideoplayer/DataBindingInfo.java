package com.norlelin.saxvideoplayer;

/**
 * Declares no fields, and its constructor does no work at all.
 */
public class DataBindingInfo {
    public DataBindingInfo() {
    }
}
