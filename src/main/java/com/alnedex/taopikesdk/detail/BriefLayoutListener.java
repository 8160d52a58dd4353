/*
 * Runs after the detail screen's expandable text view is laid out. It counts the lines of its
 * first child text view and sets that as the collapsed line count through reflection. It then
 * fills the view with the topic brief followed by the description, parsed as HTML, and sets the
 * original link.
 */
package com.alnedex.taopikesdk.detail;

import android.text.Html;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.alnedex.core.utils.LogUtils;
import com.alnedex.core.utils.StringUtils;

import java.lang.reflect.Field;

class BriefLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final DetailActivity activity;

	BriefLayoutListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		TextView tv = (TextView) activity.contentLayout.getChildAt(0);
		int briefCount = tv.getLineCount();
		LogUtils.d("briefCount:" + briefCount);
		// 通过反射设置expandablelayout中隐藏的折叠行数
		try {
			// The field is private to the layout's class, so it is reached by name. Any failure is
			// only printed and the method carries on.
			Field declaredField = activity.contentLayout.getClass().getDeclaredField(
					"mMaxCollapsedLines");
			declaredField.setAccessible(true);
			declaredField.set(activity.contentLayout, briefCount);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (StringUtils.isEmpty(activity.topicDetail.description)) {
			// 不需要显示折叠
			activity.contentLayout.disableCollapsed();
		}
		activity.contentLayout.setText(Html.fromHtml(activity.topicDetail.brief
				+ activity.topicDetail.description));
		activity.contentLayout.setOriginalUrl(activity.topicDetail.originalurl);
		// Removing the listener makes this one-shot; setText triggers another layout, which would
		// otherwise run this method again.
		activity.contentLayout.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
	}

}
