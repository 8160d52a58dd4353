package com.alnedex.libemojicon;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字中的表情文字（如 "[微笑]"）显示为表情图片
 */
public class EmojiParser {

	/**
	 * Matches one bracketed run with no brackets inside it. In "[a[b]" only "[b]" matches.
	 */
	private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

	private static EmojiParser instance;

	private EmojiParser() {
	}

	public static synchronized EmojiParser getInstance() {
		if (instance == null) {
			instance = new EmojiParser();
		}
		return instance;
	}

	/**
	 * 每个认识的表情文字换成图片Span，文本本身不变；不认识的 "[...]" 原样显示
	 */
	public SpannableString toSpannable(Context context, String text) {
		SpannableString spannable = new SpannableString(text);
		EmojiconManager manager = EmojiconManager.getInstance();
		// Called on every parse but loads only once, so text shows faces even before the face
		// panel has been opened.
		manager.init(context);
		Matcher matcher = FACE_PATTERN.matcher(text);
		while (matcher.find()) {
			int resId = manager.getFaceResId(matcher.group());
			if (resId != 0) {
				spannable.setSpan(manager.createImageSpan(context, resId), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
