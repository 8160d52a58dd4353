/*
 * Static checks for form input: each one shows a short toast naming the problem and returns false,
 * or returns true when the input passes.
 */
package com.alnedex.xiaozhi.user.info;

import android.content.Context;

import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.xiaozhi.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserInputValidator {

    /** 验证手机号码是否为空以及是否符合标准 */
    public static boolean validatePhone(Context context, String phoneNum){
        if (StringUtils.isEmpty(phoneNum)){
            ToastUtils.showShort(context, R.string.no_phone);
            return false;
        }

        // Accepts exactly 11 digits whose first two are 13, 14, 15, 17 or 18. For example
        // "13812345678" passes, while "16812345678" and the 10-digit "1381234567" both fail.
        Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(phoneNum);

        if(!m.matches()){
            ToastUtils.showShort(context, R.string.error_phone);
            return false;
        }

        return true;
    }

    /** 验证某个字符串是否为空 */
    public static boolean validateNotEmpty(Context context, String toVerify){
        if (StringUtils.isEmpty(toVerify)){
            ToastUtils.showShort(context, R.string.error_empty);
            return false;
        }

        return true;
    }

}
