package com.android.camera2.appui;

/**
 * A shown picture that marks whether, and as which, it is selected in AlbumManager.
 */
public interface SelectableItem {

    /**
     * Called after every selection change, so it must read the current state.
     */
    void updateSelectionState();
}
