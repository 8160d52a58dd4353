/*
 * TextView whose every setText strips HTML tags, turns emoji into spans and colors text blue.
 * Content text gets its first #...# pair colored; comment text gets the author and the colon
 * colored. setContentText and setCommentText set the mode fields before calling setText, so the
 * override reads the current mode.
 */
package com.alnedex.taopikesdk.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alnedex.core.utils.StringUtils;
import com.alnedex.libemojicon.EmojiParser;
import com.alnedex.taopikesdk.ColorRes;

/**
 * 支持表情显示的TextView，并为话题标签和评论作者着色<br>
 */
public class FaceTextView extends TextView {
    private boolean showHashTag;
    private boolean isComment;
    private String commentAuthor;
    private String commentBody;

    public FaceTextView(Context context) {
        super(context);
    }

    public FaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setContentText(CharSequence text, boolean showHashTag) {
        this.isComment = false;
        this.showHashTag = showHashTag;
        this.setText(text);
    }

    public void setCommentText(String author, String comment) {
        this.isComment = true;
        if (author == null) {
            commentAuthor = "";
        } else {
            commentAuthor = author;
        }
        commentBody = comment;
        // A null author becomes empty, so the text then starts with the full-width colon.
        this.setText(String.format("%s：%s", commentAuthor, comment));
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Empty or null text skips stripping, emoji and coloring.
        if (TextUtils.isEmpty(text)) {
            super.setText(text, type);
            return;
        }

        String plain = StringUtils.removeHtmlTag(text.toString());

        // caculate position of '#'
        int i = plain.indexOf("#", 0);
        // j is the second '#'. When there is no '#', i is -1 and this search starts at 0.
        int j = plain.indexOf("#", 1 + i);

        // Hidden tags are cut off together with everything before the second '#'. "#tag#body"
        // gives i=0 and j=4, then substring(5) is "body". With fewer than two '#', j becomes 0 and
        // the whole text stays. Both indices are cleared so no tag is colored.
        if (!showHashTag && !isComment) {
            j++;
            plain = plain.substring(j);
            i = j = -1;
        }

        // replace emoji by SpannelString
        SpannableString ss = EmojiParser.getInstance().toSpannable(getContext(), plain);

        // set tag color
        if (i >= 0 && j >= 0) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(ColorRes.text_color_blue));
            // The span end is exclusive, so j + 1 includes the closing '#'.
            ss.setSpan(colorSpan, i, j + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (isComment){
            setTextColor(getResources().getColor(ColorRes.text_color_gray));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(ColorRes.text_color_blue));
            // Colors the author plus one char, the colon added by setCommentText; author "ab"
            // gives a span from 0 to 3.
            ss.setSpan(colorSpan, 0, commentAuthor.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        super.setText(ss, type);
    }

}
