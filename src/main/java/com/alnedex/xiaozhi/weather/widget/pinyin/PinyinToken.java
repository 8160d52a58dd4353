/*
 * Plain holder for one segment: its type code, its source text and its pinyin.
 */
package com.alnedex.xiaozhi.weather.widget.pinyin;

public class PinyinToken {
    public int type;
    public String original;
    public String pinyin;

    public PinyinToken() {

    }

    public PinyinToken(int type, String original, String pinyin) {
        this.type = type;
        this.original = original;
        this.pinyin = pinyin;
    }
}
