/*
 * Moves the profile header as the scrollable layout scrolls, so the header shifts at a different
 * rate from the content.
 */
package com.alnedex.taopikesdk.myself.fragment;

import com.alnedex.taopikesdk.widget.scrollablelayoutlib.ScrollListener;
import com.nineoldandroids.view.ViewHelper;

class HeaderScrollListener implements ScrollListener {
  final PagerHeaderFragment fragment;

  HeaderScrollListener(PagerHeaderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScroll(int scrollY, int maxY) {
    // 头部以一半的速度跟随滚动
    ViewHelper.setTranslationY(this.fragment.headerLayout, (float) (scrollY * 0.5));
  }
}
