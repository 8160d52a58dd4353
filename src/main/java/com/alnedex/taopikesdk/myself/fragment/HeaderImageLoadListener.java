/*
 * Reacts to the avatar load started in PagerHeaderFragment.setUserInfo. Only a completed load does
 * anything: it starts a new BlurBitmapTask with the loaded bitmap, and that task's result becomes
 * the header background. A failed or cancelled load leaves the existing background in place.
 */
package com.alnedex.taopikesdk.myself.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class HeaderImageLoadListener implements ImageLoadingListener {
  final PagerHeaderFragment fragment;

  HeaderImageLoadListener(PagerHeaderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadingStarted(String imageUri, View view) {
  }

  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
  }

  // 头像加载完成后，模糊处理作为头部背景
  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    new BlurBitmapTask(fragment).execute(new Bitmap[] { loadedImage });
  }

  @Override
  public void onLoadingCancelled(String imageUri, View view) {
  }
}
