/*
 * A dialog that adds nothing to Dialog beyond building it with a theme.
 */
package com.android.camera2.appui;

import android.app.Dialog;
import android.content.Context;

public class XiaobaoComeraIntroduceDialog extends Dialog {

    public XiaobaoComeraIntroduceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
