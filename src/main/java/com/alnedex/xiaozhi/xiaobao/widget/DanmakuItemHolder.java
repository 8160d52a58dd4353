package com.alnedex.xiaozhi.xiaobao.widget;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.xiaozhi.widget.CircleImageView;

/**
 * 一条弹幕的控件: 背景、头像和文字
 */
class DanmakuItemHolder {
	/**
	 * One reused set of views for each barrage shown in the danmaku.
	 */
	LinearLayout background;
	CircleImageView headView;
	TextView textView;
}
