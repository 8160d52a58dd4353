package com.alnedex.xiaozhi.main.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.main.listener.LoadListener;

/**
 * 引导页的"推门"效果: a door that covers the guide when it opens and is then pushed up out of
 * sight. When the door starts to open the listener hears onNetworkChanged (with the network
 * state), so the content behind it can be filled; once it is fully open the listener hears
 * onRetry, so the door can be taken away.
 */
public class PushDoorView extends View {

    private static final long OPEN_DELAY = 500;
    private static final long OPEN_DURATION = 800;

    private CommonLog log = LogFactory.createLog();
    private Drawable door;
    private LoadListener listener;
    private boolean opening = false;

    public PushDoorView(Context context) {
        this(context, null);
    }

    public PushDoorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PushDoorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        door = getResources().getDrawable(R.drawable.bg_push_door);
        // the door stops touches from reaching the guide until it is open
        setClickable(true);
    }

    public void setPushDoorListen(LoadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The door is drawn over the whole view at every size.
        door.setBounds(0, 0, w, h);
        // The opening flag makes this run once. Later size changes only resize the drawable, and a
        // zero height waits for a real size.
        if (!opening && h > 0) {
            openDoor(h);
        }
    }

    private void openDoor(int height) {
        opening = true;
        if (listener != null) {
            // Called at once, before the 500 ms delay, so the content is filled while the door
            // still covers it.
            listener.onNetworkChanged(NetWorkUtil.isNetworkAvailable(getContext()));
        }
        // The door moves up by its full height, ending fully off the top after 500 + 800 = 1300
        // ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0f, -height);
        animator.setStartDelay(OPEN_DELAY);
        animator.setDuration(OPEN_DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                log.i("push door is open !!!");
                if (listener != null) {
                    // The listener is read when the animation ends, so one set after opening began
                    // still hears onRetry but has missed onNetworkChanged.
                    listener.onRetry();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        door.draw(canvas);
    }
}
