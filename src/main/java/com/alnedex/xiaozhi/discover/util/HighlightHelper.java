/*
 * Colors every case-insensitive occurrence of each given word inside a sentence and puts the
 * result into a TextView. Each word is first passed through StringFilter, then compiled as a
 * regular expression and matched against the unchanged sentence. Each match adds one
 * ForegroundColorSpan.
 */
package com.alnedex.xiaozhi.discover.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.StringFilter;
import com.alnedex.core.utils.StringUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HighlightHelper {
    private static int highlightColor = Color.parseColor("#4cb050");

    /**
     * 高亮关键字
     *
     * @param text      要设置的文本框
     * @param sentence  完整的句子
     * @param words     要匹配的字符集合
     * @param textColor 高亮字体颜色，为0时使用默认颜色
     */
    public static void highlight(TextView text, String sentence, List<String> words, int textColor) {
        LogFactory.createLog().d("HighLightText sentence==" + sentence);
        // With an empty sentence or no words, the method returns before setText, so the TextView
        // keeps whatever it already showed.
        if (StringUtils.isEmpty(sentence) || words == null || words.size() == 0) {
            return;
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sentence);
        // The int 0 is fully transparent black, so it is taken as the signal to use the default
        // #4cb050.
        if (0 == textColor) {
            textColor = highlightColor;
        }

        for (String targetStr : words) {
            targetStr = StringFilter.filterAlphNumChiese(targetStr);
            LogFactory.createLog().d("HighLightText targetStr==" + targetStr);
            // An empty word is skipped so the remaining words are still highlighted.
            if (StringUtils.isEmpty(targetStr)) {
                continue;
            }

            // The filtered word itself becomes the regex; CASE_INSENSITIVE makes, for example,
            // "ab" match "AB" in the sentence.
            Pattern pattern = Pattern.compile(targetStr, Pattern.CASE_INSENSITIVE);
            if (pattern == null) {
                return;
            }

            Matcher matcher = pattern.matcher(sentence);
            if (matcher == null) {
                return;
            }

            while (matcher.find()) {
                // The builder was made from the same sentence the matcher scans, so match offsets
                // map directly to span positions.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(textColor), matcher.start(),
                        matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }

        text.setText(spannableStringBuilder);
    }
}
