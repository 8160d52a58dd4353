/*
 * Callback interface that receives the new checked value whenever a checked state changes.
 */
package com.alnedex.taopikesdk.widget;

public interface CheckedListener {
    void onCheckedChanged(boolean checked);
}
