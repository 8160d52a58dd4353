package com.alnedex.taopikesdk.myself.fragment.base;

import android.support.v4.app.Fragment;

import com.alnedex.taopikesdk.widget.scrollablelayoutlib.ScrollableChild;

/**
 * 定义一个继承于{@link Fragment}，实现了{@link ScrollableChild}接口的类，<br/>
 * 用于常见的使用在ViewPager的Fragment
 */
public abstract class ScrollAbleFragment extends Fragment implements ScrollableChild {
}
