package com.android.camera2.appui;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The album's selection: the chosen pictures' paths in the order chosen, and the shown pictures
 * that are selected, so that they can be renumbered when the selection changes.
 */
public class AlbumManager {

    private static AlbumManager instance;

    public final List<String> selectedPaths = new ArrayList<String>();

    private final List<SelectableItem> selectedItems = new ArrayList<SelectableItem>();

    /**
     * One manager for the whole app: the context is neither kept nor used, so every caller gets
     * the same instance.
     */
    public static synchronized AlbumManager getInstance(Context context) {
        if (instance == null) {
            instance = new AlbumManager();
        }
        return instance;
    }

    public void addSelectedItem(SelectableItem item) {
        // Each item is kept once, so refreshSelection renumbers it once even if it is added again.
        if (!selectedItems.contains(item)) {
            selectedItems.add(item);
        }
    }

    public void removeSelectedItem(SelectableItem item) {
        selectedItems.remove(item);
    }

    /** Renumbers the selected pictures shown. */
    public void refreshSelection() {
        // Iterates a copy, so an item may add or remove itself while it is being renumbered.
        for (SelectableItem item : new ArrayList<SelectableItem>(selectedItems)) {
            item.updateSelectionState();
        }
    }

    /** Forgets the selection (after publishing, or when the user gives it up). */
    public void reset() {
        selectedPaths.clear();
        selectedItems.clear();
    }
}
