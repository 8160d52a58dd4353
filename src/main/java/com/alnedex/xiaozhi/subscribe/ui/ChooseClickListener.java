package com.alnedex.xiaozhi.subscribe.ui;

import android.content.Intent;
import android.view.View;

import com.alnedex.xiaozhi.subscribe.RssHomeActivity;

/**
 * The icon and title of a source cell open that source's home page.
 */
class ChooseClickListener implements View.OnClickListener {
    private final RssChooseView view;

    ChooseClickListener(RssChooseView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(view.getContext(), RssHomeActivity.class);
        // Same extra key as the category list uses for the source.
        intent.putExtra("extra_item", view.getRssInfo());
        // Starting an activity from a context that is not an activity needs a new task, or Android
        // refuses it.
        if (!(view.getContext() instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        view.getContext().startActivity(intent);
    }
}
