/*
 * Hosts the search bar and, in global mode, the child fragment with history and hot tags. The int
 * under "data" in the arguments picks the mode: 1 inflates the global layout and watches text
 * changes, and any other value uses the plain layout with a dimmed black container. A search goes
 * out through dispatchSearch, which stores the keyword and sends command 3 to the callback.
 * restoreState goes the other way: it puts a keyword back into the input and refreshes the child
 * fragment. setCallback must be called before the view is created, because setListeners hands the
 * callback to the child at that point.
 */
package com.alnedex.xiaozhi.search.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragment;
import com.alnedex.xiaozhi.subscribe.callback.ResultCallback;

public class SearchFragment extends BaseFragment {
    /**
     * 0:相关搜索界面 1：全局搜索
     */
    private int mode = 0;
    private TextView cancelView;
    FrameLayout container;
    EditText searchInput;
    /**
     * Holds the last keyword that was dispatched or restored; the text on screen is read from
     * searchInput instead.
     */
    String keyword = "";
    /**
     * 主线程handler
     */
    SearchHandler handler = null;
    /**
     * 主界面回调接口
     */
    ResultCallback callback;
    Runnable pendingSearch = new SearchRunnable(this);

    
    public SearchFragment() {
    }
    
    public static SearchFragment newInstance(Bundle b){
    	SearchFragment sf = new SearchFragment();
    	sf.setArguments(b);
    	return sf;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	super.onCreateView(inflater, container, savedInstanceState);
    	if (null != getArguments()) {
			// getInt returns 0 when the key is missing, so no data means mode 0.
			mode = getArguments().getInt("data");
		}
		View v = inflater.inflate(mode == 1 ? R.layout.fragment_search_global : R.layout.fragment_search, null);
		initHandler();
    	initViews(v);
    	setListeners();
        initMode();
    	return v;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onResume() {
    	super.onResume();
        String keyword = searchInput.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            // Moves the cursor to the end of any text already entered whenever the fragment
            // resumes.
            searchInput.setSelection(keyword.length());
        }
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    }
    
    @Override
    public void onStop() {
    	super.onStop();
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    }
    
    @Override
    public void onDestroy() {
    	if (null != handler) {
    		// A null token removes every pending callback and message, so nothing queued runs
    		// after the fragment is destroyed.
    		handler.removeCallbacksAndMessages(null);
    	}
    	super.onDestroy();
    }
    
    @Override
    public void onDetach() {
    	super.onDetach();
    }

    private void initHandler() {
    	handler = new SearchHandler();
    }
    private void initViews(View view) {
       container = (FrameLayout) view.findViewById(R.id.discover_container);
        cancelView = (TextView) view.findViewById(R.id.sf_cancel);
        searchInput = (EditText) view.findViewById(R.id.sf_search_content);
    }

    private void setListeners() {
        cancelView.setOnClickListener(new BackClickListener(this));
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnEditorActionListener(new EditorActionListener(this));
        if (mode == 1) {
            searchInput.addTextChangedListener(new SearchTextWatcher(this));
            // This runs only during onCreateView, so if setCallback has not been called yet the
            // child receives null.
            SearchHistoryHotTagFragment hf = (SearchHistoryHotTagFragment) getChildFragmentManager().findFragmentById(R.id.sf_tag_history);
            if (null != hf) hf.setCallback(callback);
        }
    }

    private void initMode() {
        if (mode == 0) {
            // Mode 0 makes the container black at 60 percent opacity, dimming whatever lies
            // beneath it.
            container.setAlpha(0.6f);
            container.setBackgroundColor(Color.BLACK);
        }
        notifyContext(getContext());
    }
    
    public void notifyContext(Context ctx) {
    }
    void dispatchSearch(String input) {
    	this.keyword = input;
    	if (null != callback) {
    		Bundle b = new Bundle();
    		b.putString("data", input);
    		// The keyword is stored even when no callback is set; the bundle key "data" is the
    		// same one restoreState reads.
    		callback.onResult(3, b);
    	}
    }
    
    public void setCallback(ResultCallback cb){this.callback = cb;}
    public void hideKeyboard(Context con) {
    	InputMethodManager im = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs the input's window token, so it works only after the view has been created.
        im.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }
    public void restoreState(Bundle b) {
    	if (null != b) {
    		String nKeyword = b.getString("data");
    		// An empty or missing keyword leaves the input as it is, but the child refresh below
    		// still runs.
    		if (!TextUtils.isEmpty(nKeyword)) {
    			keyword = nKeyword;
    			searchInput.setText(nKeyword);
    			searchInput.setSelection(nKeyword.length());
    		}
    	}
    	SearchHistoryHotTagFragment sf = (SearchHistoryHotTagFragment) getChildFragmentManager().findFragmentById(R.id.sf_tag_history);
    	// The refresh is skipped when no child fragment sits at sf_tag_history.
    	if (null != sf) sf.refresh();
    }

}
