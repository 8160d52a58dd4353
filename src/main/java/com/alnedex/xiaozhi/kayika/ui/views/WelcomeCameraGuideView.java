/*
 * A RelativeLayout that records when it finished inflating, listens for clicks on itself and hides
 * itself with GONE once at least one millisecond has passed since then.
 */
package com.alnedex.xiaozhi.kayika.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class WelcomeCameraGuideView extends RelativeLayout implements View.OnClickListener {


    public WelcomeCameraGuideView(Context context) {
        super(context);
    }

    public WelcomeCameraGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WelcomeCameraGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Time of inflation in epoch milliseconds, set in onFinishInflate.
     */
    private long inflatedTime;

    @Override
    public void onClick(View v) {
        // A click in the same millisecond as inflation gives a difference of 0 and is ignored.
        if (System.currentTimeMillis() - inflatedTime > 0) {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        this.inflatedTime = System.currentTimeMillis();
        this.setOnClickListener(this);
    }
}
