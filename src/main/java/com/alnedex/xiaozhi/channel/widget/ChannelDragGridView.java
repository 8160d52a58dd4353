/*
 * Lets the user long-press an item in a four-column grid, drag an enlarged floating snapshot of it
 * across the screen, and reorder the adapter's items as it passes over others. A
 * DragLongClickListener, reinstalled on every ACTION_DOWN with that event, starts the drag: it
 * records the item's size and grip offsets, calls showDragView and hides the real item. While the
 * floating view exists and dragPosition is valid, ACTION_MOVE moves the overlay and, unless an
 * animation is running, onDragMove slides the items between the dragged slot and the hovered one.
 * DragAnimationListener swaps the data when the hovered item's slide ends, and ACTION_UP removes
 * the overlay and shows the drop item.
 */
package com.alnedex.xiaozhi.channel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;

import com.alnedex.core.utils.DensityUtils;
import com.alnedex.xiaozhi.channel.adapter.ChannelAdapter;

public class ChannelDragGridView extends GridView {

    /**
     * Touch coordinates of the latest ACTION_DOWN, relative to this view; touchX and touchY feed
     * the grip offsets computed when the long-press fires.
     */
    public int touchX;
    public int touchY;
    public int downX;
    public int downY;
    /**
     * dragPosition and originPosition both hold the adapter position the dragged item currently
     * occupies; they are set together at long-press and moved to hoverPosition after each
     * completed swap, while hoverPosition is the item under the finger.
     */
    public int dragPosition;
    int originPosition;
    int hoverPosition;
    private int tempPosition;

    /**
     * Distance from the item's top-left corner to the touch point, so the overlay keeps the same
     * grip: with touchX 150 and item left 100, the overlay's left edge stays 50 px left of the
     * finger.
     */
    int dragOffsetX;
    int dragOffsetY;
    int itemHeight;
    int itemWidth;
    int itemCount;
    int rowCount, lastRowCount;

    int offsetX;
    int offsetY;

    /**
     * True from the start of a shift animation until the hovered item's slide ends; while set,
     * move events only reposition the overlay. animTag holds the string form of that hovered
     * item's animation so the listener can recognise it.
     */
    boolean animating;
    String animTag;

    ViewGroup dragItemView;

    private Vibrator vibrator;
    private View dragView = null;

    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;

    public ChannelDragGridView(Context context) {
        super(context);
        init(context);
    }

    public ChannelDragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChannelDragGridView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {

        vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        // The field initializer has already set hSpacing to 8 by this point, so it becomes 8 dp in
        // pixels; vSpacing is used as given.
        hSpacing = DensityUtils.dp2px(context, hSpacing);
    }

    // --------------------------------------------------------
    // 重写_方法
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 监听开始
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            // Every down event is recorded and a new long-click listener is installed holding this
            // event, because the listener reads the press coordinates, raw and local, from it.
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
            setOnItemClickListener(ev);

        }
        return super.onInterceptTouchEvent(ev);
    }

    int numColumns = 4;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Drag handling runs only once a long-press has created the floating view and set a valid
        // dragPosition; otherwise the grid handles touches as usual.
        if (dragView != null && dragPosition != INVALID_POSITION) {

            final int action = ev.getAction();
            super.onTouchEvent(ev);
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) ev.getX();
                    touchX = (int) ev.getX();
                    downY = (int) ev.getY();
                    touchY = (int) ev.getY();

                    break;
                case MotionEvent.ACTION_UP:
                    // On release the overlay is removed, the adapter is told to show the drop
                    // item, and parents may intercept touches again after the long-press had
                    // blocked them.
                    removeDragView();
                    enterEditMode(x, y);
                    requestDisallowInterceptTouchEvent(false);

                    break;

                case MotionEvent.ACTION_MOVE:

                    // The overlay lives in its own window and so follows raw screen coordinates,
                    // while hit-testing in onDragMove uses coordinates local to the grid.
                    updateDragView(x, y, (int) ev.getRawX(), (int) ev.getRawY());
                    if (!animating) {
                        onDragMove(x, y);
                    }
                    if (pointToPosition(x, y) != INVALID_POSITION) {
                    }
                    break;

                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
    // --------------------------------------------------------
    // 私有_方法

    /**
     * ACTION_MOVE time
     *
     * @param x
     * @param y
     * @param rawX
     * @param rawY
     */
    private void updateDragView(int x, int y, int rawX, int rawY) {
        if (dragView != null) {
            // x and y are screen positions because the overlay uses TOP|LEFT gravity; subtracting
            // the grip offset keeps the finger on the same spot of the snapshot.
            layoutParams.alpha = 1.0f;

            // 重新在原来基础上添加偏移
            layoutParams.x = rawX - dragOffsetX;
            layoutParams.y = rawY - dragOffsetY;

            windowManager.updateViewLayout(dragView, layoutParams);
        }

    }

    /**
     * ACTION_UP time
     *
     * @param x
     * @param y
     */
    private void enterEditMode(int x, int y) {

        // Runs on ACTION_UP: records the final item under the finger, then makes the adapter show
        // the drop item and rebind its views.
        hoverPosition = pointToPosition(x, y);

        ChannelAdapter adapter = (ChannelAdapter) getAdapter();

        adapter.setDropItemVisible(true);
        adapter.notifyDataSetChanged();

    }

    public void setOnItemClickListener(final MotionEvent event) {

        OnItemLongClickListener listener = new DragLongClickListener(this,
                event);

        setOnItemLongClickListener(listener);
    }

    /**
     * Replaces any existing overlay with a new window showing bm, scaled by scale (1.2): a 200×100
     * bitmap becomes 240×120. The window is neither focusable nor touchable, so the gesture keeps
     * reaching the grid underneath.
     */
    public void showDragView(Bitmap bm, int x, int y) {

        removeDragView();

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        layoutParams.x = x - dragOffsetX;
        layoutParams.y = y - dragOffsetY;

        layoutParams.width = (int) (scale * bm.getWidth());
        layoutParams.height = (int) (scale * bm.getHeight());
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = 0;

        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bm);

        windowManager = (WindowManager) getContext().getSystemService(
                android.content.Context.WINDOW_SERVICE);
        // windowManager is kept so updateDragView and removeDragView act on the same manager that
        // added the view.
        windowManager.addView(imageView, layoutParams);
        dragView = imageView;
    }

    private void removeDragView() {

        // The null check lets this run on every release and before each new overlay, even when no
        // overlay exists.
        if (dragView != null) {

            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    // --------------------------------------------------------

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // An AT_MOST spec with a very large height makes the grid measure tall enough for every
        // row instead of scrolling; shifting right by 2 keeps the size clear of the two bits a
        // MeasureSpec uses for its mode. onDragMove indexes children by adapter position, which
        // matches only while the first visible position is 0.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    // --------------------------------------------------------

    final void exitEditMode() {

        // Hides the drop item at drag start; unlike enterEditMode it does not call
        // notifyDataSetChanged.
        ChannelAdapter adapter = (ChannelAdapter) getAdapter();
        adapter.setDropItemVisible(false);
    }

    /**
     * Builds a 300 ms slide whose x and y are multiples of the animated view's own width and
     * height (RELATIVE_TO_SELF); fillAfter keeps the view drawn at its end spot after the
     * animation ends.
     */
    public Animation createMoveAnimation(float x, float y) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, x,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, y);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    private int vSpacing = 8;
    private int hSpacing = 8;

    public void onDragMove(int x, int y) {
        // Points outside any item and the dragged item's own slot are ignored.
        int position = pointToPosition(x, y);

        if (position != INVALID_POSITION && position != dragPosition) {
            hoverPosition = position;

            // The move always starts from originPosition, the slot the dragged item holds in the
            // adapter, so delta below comes out as hoverPosition minus originPosition.
            if (dragPosition != originPosition) {
                dragPosition = originPosition;
            }

            int delta;

            // Normal
            if (dragPosition != originPosition && dragPosition == hoverPosition) {

                delta = 0;
            } else {
                // Normal
                delta = (hoverPosition - dragPosition);
            }

            if (delta != 0) {
                // drag distance

                int distance = Math.abs(delta);

                if (position != dragPosition) {

                    ((ViewGroup) getChildAt(dragPosition))
                            .setVisibility(View.INVISIBLE);

                    // One slot step in self-relative units: item width plus gap, divided by width.
                    // With itemWidth 200 and hSpacing 24 px, x_vlaue is 1.12, so a neighbour
                    // slides 224 px.
                    float x_vlaue = (float) hSpacing / itemWidth + 1;
                    float y_vlaue = (float) vSpacing / itemHeight + 1;
                    Log.d("x_vlaue", "x_vlaue = " + x_vlaue);

                    // Every item between the dragged slot and the hovered one moves one slot
                    // toward the dragged slot. Trace dragPosition 1 to hoverPosition 5 with 4
                    // columns: items 2 and 3 move left one step, item 4 starts a row so it moves 3
                    // steps right and one row up into slot 3, and item 5 moves left into slot 4.
                    for (int i = 0; i < distance; i++) {

                        ViewGroup view;

                        float deltaX;

                        float deltaY;
                        if (delta > 0) {
                            tempPosition = dragPosition + i + 1;
                            if (dragPosition / numColumns == tempPosition
                                    / numColumns) {// Same row
                                deltaX = -x_vlaue;
                                deltaY = 0;

                            } else {
                                // Next Row
                                if (tempPosition % 4 == 0) {
                                    deltaX = 3 * x_vlaue;
                                    deltaY = -y_vlaue;

                                } else {
                                    deltaX = -x_vlaue;
                                    deltaY = 0;

                                }
                            }
                        } else

                        {
                            tempPosition = dragPosition - i - 1;
                            if (dragPosition / numColumns == tempPosition
                                    / numColumns) {// Same row

                                deltaY = 0;
                                deltaX = x_vlaue;

                            } else {
                                // Moving backward, an item at the end of a row (tempPosition + 1
                                // divisible by 4) wraps to the start of the next row: 3 steps left
                                // and one row down.
                                if ((tempPosition + 1) % 4 == 0) {

                                    deltaX = -3 * x_vlaue;
                                    deltaY = y_vlaue;

                                } else {
                                    deltaY = 0;
                                    deltaX = x_vlaue;

                                }
                            }
                        }

                        view = (ViewGroup) getChildAt(tempPosition);
                        Animation animation = createMoveAnimation(deltaX,
                                deltaY);
                        view.startAnimation(animation);
                        // Only the hovered item's animation is tagged, so only its end triggers
                        // the data swap and clears animating.
                        if (tempPosition == hoverPosition) {
                            animTag = animation.toString();
                        }
                        animation.setAnimationListener(new DragAnimationListener(
                                this));
                    }
                }
            }
        }

    }

    /**
     * Size factor applied to the floating snapshot in showDragView.
     */
    private double scale = 1.2;
}
