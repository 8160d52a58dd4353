/*
 * Toggle button that shows whether an RssInfo is subscribed. setRssInfo stores the item, sets
 * checked state, text and color from isSubs, and installs a CheckedClickListener wrapping the
 * caller's listener. Each instance gets the shared SourceManager under the class name as key when
 * built, and unregisters that key when detached from the window. Package-level static accessors
 * expose the item, the manager and a redraw hook to other classes in the package.
 */
package com.alnedex.xiaozhi.subscribe.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckedTextView;

import com.alnedex.se.SourceManager;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;

public class RssCheckedView extends CheckedTextView {

    private RssInfo rssInfo;
    private Context context;
    private SourceManager sourceManager;

    public RssCheckedView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public RssCheckedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RssCheckedView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView(){

        // Every instance registers under the same key, the class name, which onDetachedFromWindow
        // later passes to unRegister.
        sourceManager = SourceManager.getInstance(getContext(),RssCheckedView.class.getName());

        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.sl_checked_button);
        setTextSize(15f);
    }

    /**
     * Requires rssInfo to be set first; a call before setRssInfo throws NullPointerException on
     * rssInfo.isSubs().
     */
    private void updateCheckedState(){

        if(rssInfo.isSubs()){
            setChecked(true);
            setText(getResources().getString(R.string.followed));
            setTextColor(0xff555555);
            invalidate();
        }else{
            setChecked(false);
            // The follow string is formatted with an empty argument and then trimmed, so
            // whitespace left around the empty slot is removed.
            setText(getResources().getString(R.string.follow, "").trim());
            setTextColor(getResources().getColor(R.color.subscribe_button_text_color));
            invalidate();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        sourceManager.unRegister(RssCheckedView.class.getName());
        super.onDetachedFromWindow();
    }

    public void setRssInfo(RssInfo rssInfo){
        setRssInfo(rssInfo,null);
    }

    public void setRssInfo(RssInfo rssInfo,OnClickListener listener){
        this.rssInfo = rssInfo;
        updateCheckedState();
        setOnClickListener(new CheckedClickListener(this,listener));
    }

    public static RssInfo getRssInfo(RssCheckedView view) {
        return view.rssInfo;
    }

    static SourceManager getSourceManager(RssCheckedView view) {
        return view.sourceManager;
    }

    static void refreshCheckedState(RssCheckedView view) {
        view.updateCheckedState();
    }

}
