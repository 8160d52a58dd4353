package com.android.camera2.appui;

import android.view.View;

/**
 * The select button adds the picture to the selection, or takes it out, and renumbers the rest.
 */
class SelectButtonClickListener implements View.OnClickListener {

    final CameraSelectPicItemView itemView;

    SelectButtonClickListener(CameraSelectPicItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        String path = CameraSelectPicItemView.getPicPath(itemView);
        // A view not yet bound to a picture has no path and ignores taps.
        if (path == null) {
            return;
        }
        AlbumManager albumManager = CameraSelectPicItemView.getAlbumManager(itemView);
        if (albumManager.selectedPaths.contains(path)) {
            albumManager.selectedPaths.remove(path);
            itemView.setSelected(false);
        } else {
            albumManager.selectedPaths.add(path);
            itemView.setSelected(true);
        }
        itemView.updateSelectionState();
        // Removing a path shifts the numbers of later ones, so every selected item shown is
        // renumbered.
        albumManager.refreshSelection();
    }
}
