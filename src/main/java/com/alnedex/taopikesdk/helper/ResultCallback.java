package com.alnedex.taopikesdk.helper;

/**
 * Receives the object an ObjectLoadTask read, or null when nothing was saved under the key.
 */
public interface ResultCallback {
    /**
     * Called on the UI thread.
     */
    void onResult(Object o);
}
