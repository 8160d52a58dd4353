/*
 * Page listener for the photo pager in which only page selection acts. It stores currentIndex
 * before calling updateImageInfo, so the download check and the save file name use the page now
 * shown.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    final PhotoViewActivity activity;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    PhotoPageChangeListener(PhotoViewActivity photoViewActivity) {
        this.activity = photoViewActivity;
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.currentIndex = position;
        this.activity.updateImageInfo(position);
    }
}
