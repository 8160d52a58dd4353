/*
 * Screen base that wraps every content view in the shared base_title_layout, which has a title, a
 * back button and an action button. setContentView builds the wrapper and then looks up these
 * views, so setTitle and setBackIcon work only after it has run. Subclasses change back behaviour
 * by overriding canFinish and react to the action button through onActionClick.
 */
package com.alnedex.xiaozhi.application;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.core.utils.StringUtils;
import com.alnedex.xiaozhi.R;

public class BaseTitleActivity extends BaseActivity {

    protected TextView titleView;
    protected ImageButton backButton;
    protected ImageButton actionButton;
    protected FrameLayout contentContainer;
    protected View rootView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent, so the layout's own root layout params are dropped and the
        // MATCH_PARENT ones set when it joins the wrapper apply.
        View view = getLayoutInflater().inflate(layoutResID, null);
        setContentView(view);
    }


    @Override
    public void setContentView(View view) {
        rootView = getLayoutInflater().inflate(R.layout.base_title_layout, null);
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.content);
        linearLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        super.setContentView(rootView);
        // These lookups search the window, so they must follow super.setContentView; the back and
        // action buttons may be absent, but the title view must exist because setTitle uses it
        // unguarded.
        contentContainer = (FrameLayout) findViewById(R.id.content_container);
        backButton = (ImageButton) findViewById(R.id.title_back);
        if (backButton != null) {
            backButton.setOnClickListener(new BackButtonListener(this));
        }
        actionButton = (ImageButton) findViewById(R.id.title_action);
        if (actionButton != null) {
            actionButton.setOnClickListener(new ActionButtonListener(this));
        }
        titleView = (TextView) findViewById(R.id.title);
        // Copies the activity's current title into the custom title view.
        setTitle(getTitle());
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        if (StringUtils.isEmpty(title + "")) {
            titleView.setText("");
        } else {
            titleView.setText(title);
        }
    }

    public void setBackIcon(int rId) {
        backButton.setImageResource(rId);
    }



    protected boolean canFinish() {
        return true;
    }

    protected void onActionClick() {

    }


}
