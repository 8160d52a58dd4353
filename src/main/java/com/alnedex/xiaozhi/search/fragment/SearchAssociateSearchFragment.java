/*
 * Shows suggested keywords for the text passed in the creation bundle under "data". onCreateView
 * runs initData, initViews, setListeners and bindAdapter in that order, because the adapter and
 * the manager must exist before the list is set up and the request is sent. Suggestions come from
 * a DiscoverManager registered under this class's full name and are handed to AutoWordsCallback;
 * taps on the list go to AssociateItemClickListener. Both get this fragment, so they can reach its
 * package-visible list, adapter and callback. onDestroy unregisters the same name.
 */
package com.alnedex.xiaozhi.search.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alnedex.se.discover.DiscoverManager;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragment;
import com.alnedex.xiaozhi.subscribe.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchAssociateSearchFragment extends BaseFragment {
    private DiscoverManager discoverManager;
    /**
     * Never null after initData: a missing argument or a null value becomes the empty string, and
     * that string is still sent as the query.
     */
    String keyword = "";
    /**
	 * 点击联想词回调接口
	 */
    ResultCallback callback;
    /**
	 * 联想词列表view
	 */
    private ListView listView;
    /**
	 * 联想词列表
	 */
    List<String> suggestions;
    /**
     * Backed by the suggestions list itself, so changes to that list show after
     * notifyDataSetChanged.
     */
    ArrayAdapter<String> adapter;

    
    public SearchAssociateSearchFragment() {
    }
    
    public static SearchAssociateSearchFragment newInstance(Bundle b){
    	SearchAssociateSearchFragment sf = new SearchAssociateSearchFragment();
    	sf.setArguments(b);
    	return sf;
    }

    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	super.onCreateView(inflater, container, savedInstanceState);
    	View v = inflater.inflate(R.layout.fragment_associate_search_item, null);
		initData();
    	initViews(v);
    	setListeners();
    	bindAdapter();
    	return v;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onResume() {
    	super.onResume();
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
    	// The key must match the one passed to getInstance in initData.
    	discoverManager.unRegister(SearchAssociateSearchFragment.class.getName());
    	super.onDestroy();
    }
    
    @Override
    public void onDetach() {
    	super.onDetach();
    }

    
    private void initData() {
        if (null != getArguments()) {
            keyword = getArguments().getString("data");
        }
        if (null == keyword) {
            keyword = "";
        }
        // A new empty list and adapter are made on each view creation, so returning from the back
        // stack starts empty and requests the words again.
        suggestions = new ArrayList<String>();
        adapter = new ArrayAdapter<String>(getContext(), R.layout.search_simple_item, suggestions);
       discoverManager =DiscoverManager.getInstance(getContext(), SearchAssociateSearchFragment.class.getName());
    }

    private void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.sf_associate_listview);
    }

    private void setListeners() {
        listView.setOnItemClickListener(new AssociateItemClickListener(this));
    }

    private void bindAdapter() {
        listView.setAdapter(adapter);
        // The request is sent only after the adapter is set on the list.
        requestAutoWords();
    }


    private void requestAutoWords() {
    	discoverManager.getAutoWords(new AutoWordsCallback(this), keyword);
    }
    
    public void setCallback(ResultCallback cb){this.callback = cb;}
}
