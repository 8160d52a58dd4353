/*
 * Converts text to lowercase pinyin by segmenting it and joining the tokens: tokens of type 2 give
 * their pinyin and all others give their original text.
 */
package com.alnedex.xiaozhi.weather.widget.pinyin;

import java.util.ArrayList;

public class PinyinConverter {

    public static String toPinyin(String text) {
        ArrayList<PinyinToken> list = PinyinSegmenter.getInstance().segment(text);
        StringBuilder sb = new StringBuilder();
        // A null or empty segmentation yields an empty string.
        if (list != null && list.size() > 0) {
            for (PinyinToken token : list) {
                // type 2: Chinese token, use its pinyin
                if (2 == token.type) {
                    sb.append(token.pinyin);
                } else {
                    sb.append(token.original);
                }
            }
        }

        return sb.toString().toLowerCase();
    }
}
