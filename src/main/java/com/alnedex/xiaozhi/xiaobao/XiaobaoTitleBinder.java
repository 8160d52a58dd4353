package com.alnedex.xiaozhi.xiaobao;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.model.xiaobao.XiaobaoDetail;
import com.alnedex.xiaozhi.R;

/**
 * 小报的标题: 绿色可点的 #话题# 后接内容
 */
class XiaobaoTitleBinder {

	final Context context;
	final XiaobaoDetail detail;

	XiaobaoTitleBinder(Context context, XiaobaoDetail detail) {
		this.context = context;
		this.detail = detail;
	}

	void bind(TextView textView, final View.OnClickListener topicListener) {
		SpannableStringBuilder title = new SpannableStringBuilder();
		// With no topic the title is just the content and nothing in it is clickable.
		if (StringUtils.isNotEmpty(detail.topic)) {
			title.append("#").append(detail.topic).append("#");
			// Example: topic "news" and content "hi" give "#news#hi", and only "#news#" is
			// clickable.
			title.setSpan(new ClickableSpan() {

				@Override
				public void onClick(View widget) {
					topicListener.onClick(widget);
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					// The color is set without calling super, so the topic is green and not
					// underlined.
					ds.setColor(context.getResources().getColor(R.color.base_green));
				}
			}, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (StringUtils.isNotEmpty(detail.desc)) {
			title.append(detail.desc);
		}
		textView.setText(title);
		// Without LinkMovementMethod, taps on the ClickableSpan do nothing.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
