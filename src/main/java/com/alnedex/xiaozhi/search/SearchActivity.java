package com.alnedex.xiaozhi.search;

import android.os.Bundle;
import android.text.TextUtils;

import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragmentActivity;
import com.alnedex.xiaozhi.subscribe.callback.ResultCallback;

/**
 * Global search: the search box (SearchFragment, global mode) in dis_search_container; its
 * suggestions and results go into the box's discover_container by the commands of
 * SearchCommandListener. Extra "search_keyword" searches at once.
 */
public class SearchActivity extends BaseFragmentActivity {

    /**
     * Every command goes through this callback: 1 sets the mode, 3 searches a keyword, 11 goes
     * back.
     */
    ResultCallback callback = new SearchCommandListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Sent only on first creation, so a recreated activity does not set the mode again.
        if (savedInstanceState == null) {
            Bundle mode = new Bundle();
            // 1：全局搜索
            mode.putInt("data", 1);
            callback.onResult(1, mode);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // After onStart, once SearchFragment has its view (the keyword command needs its box).
        String keyword = getIntent().getStringExtra("search_keyword");
        // The same first-creation rule applies, so recreation does not search twice. A missing or
        // empty keyword opens the box alone.
        if (savedInstanceState == null && !TextUtils.isEmpty(keyword)) {
            Bundle data = new Bundle();
            data.putString("data", keyword);
            callback.onResult(3, data);
        }
    }

    @Override
    public void onBackPressed() {
        // 11: back one page, or leave when nothing is stacked
        callback.onResult(11, null);
    }
}
