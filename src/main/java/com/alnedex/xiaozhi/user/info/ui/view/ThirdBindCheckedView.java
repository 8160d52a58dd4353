/*
 * A CheckedTextView whose label and color follow its checked state: checked shows the
 * already-bound text in the bind title color, and unchecked shows the click-to-bind text in gray.
 */
package com.alnedex.xiaozhi.user.info.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.alnedex.xiaozhi.R;

public class ThirdBindCheckedView extends CheckedTextView {
    public ThirdBindCheckedView(Context context) {
        super(context);
        applyStyle();
    }

    public ThirdBindCheckedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    public ThirdBindCheckedView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        applyStyle();
    }

    /**
     * Every constructor calls this, so each instance starts at 15 scaled pixels, the default unit
     * of TextView.setTextSize.
     */
    private void applyStyle() {
        setTextSize(15);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        setText(checked ? R.string.already_bind : R.string.click_bind);
        setTextColor(checked ? getResources().getColor(R.color.provider_bind_title) : getResources().getColor(R.color.common_word_gray));
    }
}
