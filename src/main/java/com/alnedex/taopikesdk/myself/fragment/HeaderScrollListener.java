package com.alnedex.taopikesdk.myself.fragment;

import com.alnedex.taopikesdk.widget.scrollablelayoutlib.ScrollListener;

class HeaderScrollListener implements ScrollListener {
  final PagerHeaderFragment fragment;

  HeaderScrollListener(PagerHeaderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScroll(int scrollY, int maxY) {
    // 头部以一半的速度跟随滚动
    com.b.c.a_2.f(this.fragment.headerLayout, (float) (scrollY * 0.5));
  }
}
