package com.alnedex.xiaozhi.detail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Hides the loading spinner and icon once the image succeeds or fails.
 */
class ImageLoadListener implements com.bumptech.glide.g.e<String, com.bumptech.glide.d.d.b.b_2> {

    final PhotoPagerAdapter adapter;
    final ProgressBar progressBar;
    final ImageView loadingIcon;

    ImageLoadListener(
            PhotoPagerAdapter adapter,
            ProgressBar progressBar,
            ImageView loadingIcon
    ) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.loadingIcon = loadingIcon;
    }

    @Override
    public boolean a(Exception e, String model,
            com.bumptech.glide.g.b.k<com.bumptech.glide.d.d.b.b_2> target, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.GONE);
        // Returning false leaves the failure for Glide to handle, so its error placeholder still
        // shows.
        return false;
    }

    @Override
    public boolean a(com.bumptech.glide.d.d.b.b_2 resource, String model,
            com.bumptech.glide.g.b.k<com.bumptech.glide.d.d.b.b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.GONE);
        // Returning false lets Glide put the image into the view.
        return false;
    }
}
