package com.alnedex.xiaozhi.kayika.ui.views;

/**
 * Flash setting remembered by CameraView.
 */
public enum FlashMode {
    /**
     * Declared order fixes ordinal() and values(); reordering changes both.
     */
    ON, OFF, AUTO, TORCH
}
