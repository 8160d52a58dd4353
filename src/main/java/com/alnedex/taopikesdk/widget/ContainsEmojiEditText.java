/*
 * EditText that attaches an EmojiTextWatcher from every constructor. It also offers a static check
 * that reports whether a string holds any character outside the accepted set.
 */
package com.alnedex.taopikesdk.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/** 实现屏蔽表情输入的EditText
 *
 */
public class ContainsEmojiEditText extends EditText {
    /** 上下文 */
    Context context;

    boolean filterEnabled;

    CharSequence pendingText;

    int cursorIndex;

    public ContainsEmojiEditText(Context context) {
        super(context);
        this.context = context;
        installTextWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        installTextWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        installTextWatcher();
    }


    /** 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
        // A null source throws NullPointerException here.
        int len = source.length();

        // Returns true at the first rejected char, so a long string is scanned only up to that
        // point.
        for(int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);

            if (!isLegalChar(codePoint)) { // 如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }

        return false;
    }

    /** 这里是对特殊char字符进行校验，判断是否属于要去除的字符，比如Emoji就是要滤掉的 */
    private static boolean isLegalChar(char codePoint) {
        // Accepts NUL, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD. Surrogate halves 0xD800–0xDFFF
        // match no range. So any supplementary character stored as a surrogate pair, such as most
        // emoji, makes containsEmoji true, and so do control characters like 0x1B.
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||                            // 回车键
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    /** 安装TextWatcher */
    private void installTextWatcher() {
        // Runs once per constructor, so each instance gets one EmojiTextWatcher from this class.
        TextWatcher tw = new EmojiTextWatcher(this);
        addTextChangedListener(tw);
    }

}
