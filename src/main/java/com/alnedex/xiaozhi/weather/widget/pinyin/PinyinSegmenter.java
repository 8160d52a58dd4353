package com.alnedex.xiaozhi.weather.widget.pinyin;

import android.icu.text.Transliterator;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;

import java.util.ArrayList;

/**
 * Splits text into tokens: runs of Latin letters, digits and spaces (type 1), single Chinese
 * characters with their pinyin (type 2), and any other character (type 3, pinyin = original).
 * Pinyin comes from the platform's ICU "Han-Latin" transliterator, without tone marks.
 */
public class PinyinSegmenter {

    public static final int LATIN = 1;
    public static final int PINYIN = 2;
    public static final int UNKNOWN = 3;

    /**
     * Created lazily in the synchronized getInstance and shared afterwards.
     */
    private static PinyinSegmenter instance;

    private CommonLog log = LogFactory.createLog();
    private Transliterator transliterator;

    private PinyinSegmenter() {
        try {
            // The Names variant uses name readings. Latin-Ascii then drops tone marks, leaving
            // ASCII.
            transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-Ascii");
        } catch (RuntimeException e) {
            // no ICU data: Chinese characters come back as type 3
            log.e("Han-Latin transliterator unavailable: " + e);
        }
    }

    public static synchronized PinyinSegmenter getInstance() {
        if (instance == null) {
            instance = new PinyinSegmenter();
        }
        return instance;
    }

    public ArrayList<PinyinToken> segment(String text) {
        ArrayList<PinyinToken> tokens = new ArrayList<PinyinToken>();
        // Null or empty text gives an empty list.
        if (text == null || text.length() == 0) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            // Reading by code point keeps a surrogate pair as one character; i advances by 1 or 2.
            int codePoint = text.codePointAt(i);
            String ch = new String(Character.toChars(codePoint));
            i += ch.length();
            // Every code point below 128, punctuation included, joins the current Latin run.
            if (codePoint < 128) {
                latin.append(ch);
                continue;
            }
            // The pending Latin run is emitted before this character, keeping tokens in text
            // order. For example, "A1北" gives LATIN "A1", then PINYIN for 北.
            if (latin.length() > 0) {
                tokens.add(new PinyinToken(LATIN, latin.toString(), latin.toString()));
                latin.setLength(0);
            }
            String pinyin = null;
            // Only Han characters are transliterated.
            if (transliterator != null
                    && Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN) {
                pinyin = transliterator.transliterate(ch).trim();
            }
            // An empty or unchanged result means no reading, so the character keeps itself as its
            // pinyin.
            if (pinyin != null && pinyin.length() > 0 && !pinyin.equals(ch)) {
                tokens.add(new PinyinToken(PINYIN, ch, pinyin));
            } else {
                tokens.add(new PinyinToken(UNKNOWN, ch, ch));
            }
        }
        // Emits a Latin run that ends the text.
        if (latin.length() > 0) {
            tokens.add(new PinyinToken(LATIN, latin.toString(), latin.toString()));
        }
        return tokens;
    }
}
