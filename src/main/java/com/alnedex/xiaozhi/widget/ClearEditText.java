/*
 * Text field with a search icon on the left and, while it is focused and non-empty, a clear icon
 * on the right that empties the field when tapped. The overridden setCompoundDrawables remembers
 * the last non-null left and right drawables, so the right icon can be hidden and shown again
 * without reloading it. A ClearTextWatcher is attached to text changes.
 */
package com.alnedex.xiaozhi.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.alnedex.xiaozhi.R;

//自定义EditText(右侧有个有清空按钮)
public class ClearEditText extends EditText {
    private Drawable searchIcon;
    private Drawable clearIcon;
    private Rect iconBounds;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        this.searchIcon = getResources().getDrawable(R.drawable.icon_search_text_field);
        setCompoundDrawablePadding((int)getResources().getDimension(R.dimen.set_topic_drawable_padding));
        // This call goes through the overridden setCompoundDrawables, which first stores
        // clearIcon; the intrinsic bounds set here stay on the drawables for later calls.
        setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, getResources().getDrawable(R.drawable.clear_icon), null);
        updateDrawables();

        addTextChangedListener(new ClearTextWatcher(this));
    }

    final void updateDrawables() {
        // Empty text always hides the clear icon; non-empty text without focus leaves the icons
        // unchanged.
        if (getText().toString().length() == 0) {
            setCompoundDrawables(searchIcon, null, null, null);
        } else {
            if (hasFocus()) {//如果有焦点
                setCompoundDrawables(searchIcon, null, clearIcon, null);
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        clearIcon = null;
        iconBounds = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearIcon != null) {
            iconBounds = clearIcon.getBounds();
            // This is the distance from the touch to the right edge. The clear zone is the icon
            // width plus half the drawable padding plus the right padding, e.g. 40 + 5 + 10 = 55
            // px.
            int x = getWidth() - (int)event.getX();
            //x>0 -> x<imageBoundsWidth+getCompoundDrawablePadding()/2+getPaddingRight(),意味着在此范围内代表按到的是清空按钮
            //x<0 -> 按到的可能不是清空按钮
            boolean isInner = event.getY() < getHeight()
                    && event.getY() > 0
                    && x > 0
                    && x < iconBounds.width()+getCompoundDrawablePadding()/2+getPaddingRight();
            if (isInner) {
                // Acts only while the clear icon is displayed, so a hidden icon cannot clear the
                // text.
                if (getCompoundDrawables()[2] != null) {//右侧有图标
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Level 1 gives the pressed look; a release inside clears the text, and
                        // any touch outside resets the level.
                        clearIcon.setLevel(1);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        setText("");
                        clearIcon.setLevel(0);
                    }
                }
            } else {
                if (clearIcon.getLevel() != 0) {
                    clearIcon.setLevel(0);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Null arguments keep the stored icons, so hiding the right icon does not lose it.
        if (right != null) {
            clearIcon = right;
        }
        if (left != null) {
            searchIcon = left;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Reads hasFocus() rather than the focused argument; losing focus drops the clear icon.
        if (hasFocus()) {
            updateDrawables();
        } else {
            setCompoundDrawables(searchIcon, null, null, null);
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }
}
