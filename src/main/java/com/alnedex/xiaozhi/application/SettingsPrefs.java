/*
 * Static read and write helpers over SPUtils for two settings, a font size type and the push
 * switch, each with a default that is returned when nothing is stored.
 */
package com.alnedex.xiaozhi.application;

import android.content.Context;

import com.alnedex.core.utils.SPUtils;

/**
 * Shared preference: setting items
 */
public class SettingsPrefs {

    private static final String FONT_SIZE_TYPE = "key_font_size_type";
    private static final String KEY_PUSH = "key_push";

    public static void setFontSizeType(Context context, int fontSizeType) {
        SPUtils.put(context, FONT_SIZE_TYPE, fontSizeType);
    }

    /**
     * Returns 1 when nothing is stored, which getFontSize maps to 17.
     */
    public static int getFontSizeType(Context context) {
        return (Integer) SPUtils.get(context, FONT_SIZE_TYPE, 1);
    }


    /**
     * 获取字体大小
     * @param context
     * @return
     */
    public static int getFontSize(Context context) {
        int fontSize = 17;
        // Types 0, 1 and 2 give 18, 17 and 16; any other stored value keeps the default of 17.
        switch (getFontSizeType(context)) {
            case 0:
                fontSize = 18;
                break;
            case 1:
                fontSize = 17;
                break;
            case 2:
                fontSize = 16;
                break;
        }
        return fontSize;
    }


    /**
     * 设置推送开关
     *
     * @param context
     * @param on
     */
    public static void setPushEnabled(Context context, boolean on) {
        SPUtils.put(context, KEY_PUSH, on);
    }


    public static boolean isPushEnabled(Context context) {
        // Push counts as on until setPushEnabled stores false.
        return (Boolean) SPUtils.get(context, KEY_PUSH, true);
    }

}
