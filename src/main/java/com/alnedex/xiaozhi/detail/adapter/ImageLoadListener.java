/*
 * Glide listener for one photo page that hides the page's progress bar and loading icon once the
 * load ends, whether it worked or not. Both methods return false, so Glide still does its default
 * work: it sets the image into the PhotoView on success and shows the error drawable chosen in
 * PhotoPagerAdapter on failure.
 */
package com.alnedex.xiaozhi.detail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageLoadListener implements RequestListener<String, GlideDrawable> {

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
    public boolean onException(Exception e, String model,
            Target<GlideDrawable> target, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model,
            Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.GONE);
        return false;
    }
}
