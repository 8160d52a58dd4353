/*
 * Shows a user's profile by placing a PagerHeaderFragment, given the intent's "user_id", into the
 * fragment container. A CommentLayout is hosted over it. onActionSelected opens the comment box
 * for a topic, and onCommentPosted pushes the new comment into the header fragment's topic
 * adapter. A PersonalDetailsObserver is registered for "LOGIN_STATE_CHANGE" in onCreate and
 * removed in onDestroy, so any login change while the screen is alive finishes it.
 */
package com.alnedex.taopikesdk.myself;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnedex.libsdk.model.TopicComment;
import com.alnedex.se.NContext;
import com.alnedex.taopikesdk.Layout;
import com.alnedex.taopikesdk.ResourceIds2;
import com.alnedex.taopikesdk.Selector;
import com.alnedex.taopikesdk.StringResIds;
import com.alnedex.taopikesdk.application.BaseActivity;
import com.alnedex.taopikesdk.myself.fragment.PagerHeaderFragment;
import com.alnedex.taopikesdk.widget.ActionListener;
import com.alnedex.taopikesdk.widget.CommentLayout;
import com.alnedex.taopikesdk.widget.CommentListener;

import java.util.Observer;

public class PersonalDetailsActivity extends BaseActivity implements View.OnClickListener, CommentListener, ActionListener {

    private CommentLayout commentLayout;

    private PagerHeaderFragment headerFragment;

    /**
     * Kept in a field so onDestroy removes the very instance onCreate registered.
     */
    private Observer loginObserver;

    /**
     * Replaced in onCreate by the intent extra before the fragment arguments are built.
     */
    private String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.activity_person_detail);
        userId = getIntent().getStringExtra("user_id");
        loginObserver = new PersonalDetailsObserver(this);
        // Registration is paired with removeObserver in onDestroy using the same key and instance.
        NContext.getInstance().getNotificationCenter().addObserver("LOGIN_STATE_CHANGE", loginObserver);
        initViews();
    }

    private void initViews() {
        ((TextView) findViewById(ResourceIds2.title_tv)).setText(getString(StringResIds.app_myself_center));
        ImageButton leftImg = (ImageButton) findViewById(ResourceIds2.title_left_btn);
        leftImg.setImageResource(Selector.header_back_selector);
        leftImg.setVisibility(View.VISIBLE);
        leftImg.setOnClickListener(this);
        commentLayout = (CommentLayout) findViewById(ResourceIds2.topic_comment_layout);
        headerFragment = new PagerHeaderFragment();
        // The user id reaches the fragment only through this Bundle, under the same "user_id" key.
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        headerFragment.setArguments(args);
        // replace rather than add, so the container holds only this fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(ResourceIds2.fragmentContainer, headerFragment)
                .commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds2.title_left_btn) {
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // back closes an open comment box first
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && !isFinishing()) {
            // When bindViews() returns true, initViews() is called on the comment layout and the
            // key is reported as handled. super never sees that back press, so the activity stays
            // open.
            if (commentLayout != null && commentLayout.bindViews()) {
                commentLayout.initViews();
                b = true;
            }
        }
        // Every other key, and a back press while bindViews() is false, falls through to
        // BaseActivity's handling.
        if (!b) {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    @Override
    public void onCommentPosted(String topicId, TopicComment newCmt) {
        // Goes through headerFragment.topicFragment.adapter, so the header fragment must have
        // built its topic fragment and adapter before a comment is posted.
        headerFragment.topicFragment.adapter.addComment(topicId, newCmt);
    }

    @Override
    public void onActionSelected(String topicId, String actions) {
        // The topic id and actions string are passed through unchanged to the comment box.
        commentLayout.showCommentBox(topicId, actions);
    }

    @Override
    protected void onPause() {
        // Uses the same bindViews() check as onKeyDown, and runs createGrids() before
        // super.onPause().
        if (commentLayout.bindViews()) {
            commentLayout.createGrids();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so no login notification reaches a destroyed activity.
        NContext.getInstance().getNotificationCenter().removeObserver("LOGIN_STATE_CHANGE", loginObserver);
        super.onDestroy();
    }
}
