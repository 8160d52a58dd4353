package com.alnedex.taopikesdk.myself.fragment;

import android.graphics.Bitmap;
import android.view.View;

class HeaderImageLoadListener implements com.c.a.b.f.a_2 {
  final PagerHeaderFragment fragment;

  HeaderImageLoadListener(PagerHeaderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(String imageUri, View view) {
  }

  @Override
  public void a(String imageUri, View view, com.c.a.b.a.b_2 failReason) {
  }

  // 头像加载完成后，模糊处理作为头部背景
  @Override
  public void a(String imageUri, View view, Bitmap loadedImage) {
    // Blurring runs on an AsyncTask so the work stays off the UI thread.
    new BlurBitmapTask(fragment).execute(new Bitmap[] { loadedImage });
  }

  @Override
  public void b(String imageUri, View view) {
  }
}
