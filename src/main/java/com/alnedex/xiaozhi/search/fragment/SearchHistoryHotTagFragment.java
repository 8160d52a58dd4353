/*
 * Shows recent search history and a paged set of hot search tags. onCreateView loads the history
 * through SearchHistory.load into a list that is hidden when empty, hides the hot tag area and
 * asks SearchManager for hot labels through HotTagsCallback. Hot tags are kept in allTags and
 * drawn by showPage, pageSize per page, with indices past the last page wrapping to the first.
 * Clearing history, changing the page, tapping a history row and tapping a hot tag each go to a
 * listener built with this fragment. refresh posts HistoryLoadRunnable on the handler.
 */
package com.alnedex.xiaozhi.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.se.SearchManager;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragment;
import com.alnedex.xiaozhi.discover.util.SearchHistory;
import com.alnedex.xiaozhi.search.ui.HotSearchViewGroup;
import com.alnedex.xiaozhi.subscribe.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryHotTagFragment extends BaseFragment {
    /**
     * 历史搜索关键词容器view
     */
    LinearLayout container;
    /**
     * 删除历史搜索关键词view
     */
    private TextView clearButton;
    /**
     * 历史搜索列表view
     */
    private ListView tagList;
    /**
     * 热门搜索标签容器view
     */
    LinearLayout hotContainer;
    /**
     * 换一批view
     */
    private LinearLayout moreButton;
    /**
     * 换一批中箭头view
     */
    ImageView arrowIcon;
    /**
     * 热门搜索关键字容器
     */
    private HotSearchViewGroup hotTags;
    /**
     * 历史搜索词列表
     */
    List<String> history;
    /**
     * Backed by the history list itself, so changes to history show after notifyDataSetChanged.
     */
    ArrayAdapter adapter;
    /**
     * 全局变量 旋转动画
     */
    RotateAnimation rotateAnimation;
    /**
     * 接口回调
     */
    ResultCallback callback;
    HotTagHandler handler = null;
    /**
     * Holds every hot tag received; showPage cuts it into pages.
     */
    ArrayList<String> allTags = new ArrayList<String>();
    private final int pageSize = 9;
    /**
     * -1 means no page has been shown yet, so the first showPage(0) passes the same-page check.
     */
    int currentPage = -1;
    /**
     * Must be set by whatever fills allTags; while it is 0, showPage draws nothing.
     */
    int pageCount = 0;
    private SearchManager searchManager;
    
    public SearchHistoryHotTagFragment() {
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_search_history_tag, null);
    	initData();
    	initViews(v);
    	setListeners();
    	setupList();
    	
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
    	searchManager.unRegister(SearchHistoryHotTagFragment.class.getSimpleName());
    	super.onDestroy();
    }
    
    @Override
    public void onDetach() {
    	super.onDetach();
    }

    private void initData() {
        handler = new HotTagHandler();
        history = SearchHistory.load(getActivity(), 3);
        adapter = new ArrayAdapter(getActivity(), R.layout.search_simple_item, history);
        searchManager = SearchManager.getInstance(getContext(), SearchHistoryHotTagFragment.class.getSimpleName());
    }

    private void initViews(View view) {
        container = (LinearLayout) view.findViewById(R.id.sf_history_container);
        clearButton = (TextView) view.findViewById(R.id.sf_clear);
        tagList = (ListView) view.findViewById(R.id.sf_tag_list);
        hotContainer = (LinearLayout) view.findViewById(R.id.lable_hot_container);
        moreButton = (LinearLayout) hotContainer.findViewById(R.id.more);
        arrowIcon = (ImageView) moreButton.findViewById(R.id.refresh_arrow);
        hotTags = (HotSearchViewGroup) hotContainer.findViewById(R.id.sf_tag_hot);
    }

    private void setListeners() {
        clearButton.setOnClickListener(new ClearHistoryClickListener(this));
        RefreshClickListener rl = new RefreshClickListener(this);
        moreButton.setOnClickListener(rl);
    }

    private void setupList() {
        // Hidden when the loaded history is null or empty.
        container.setVisibility(null != history && history.size() > 0 ? View.VISIBLE : View.GONE);
        tagList.setAdapter(adapter);
        tagList.setOnItemClickListener(new HotTagItemClickListener(this));
        // Starts hidden; nothing in this class shows it again.
        hotContainer.setVisibility(View.GONE);
        loadHotLabels();
    }

    final void showPage(int pageIndex) {
        // Asking for the page already shown, or for a negative index, does nothing.
        boolean isNeednotRefresh = currentPage == pageIndex || pageIndex < 0;
        if (!isNeednotRefresh) {
            currentPage = pageIndex;
            // An index at or past pageCount wraps to 0; for example, with 3 pages, index 3 shows
            // page 0.
            if (currentPage >= pageCount) {
                currentPage = 0;
            }
            // Returns early when there are no pages, for example when pageCount is 0.
            if (pageCount <= 0 || currentPage < 0 || currentPage >= pageCount) {
                return;
            }
            List<String> datas = null;
            // The last page takes what is left: with 20 tags and 3 pages, page 2 holds indices 18
            // to 19 and page 1 holds 9 to 17.
            if (currentPage == pageCount - 1) {
                datas = allTags.subList(currentPage * pageSize, allTags.size());
            } else if (currentPage < pageCount - 1) {
                datas = allTags.subList(currentPage * pageSize, (currentPage + 1) * pageSize);
            }
            // Labels are replaced only for a non-empty slice, and a new click listener is set each
            // time.
            if (null != datas && datas.size() > 0) {
                hotTags.clearLabels();
                hotTags.setData(datas);
                hotTags.setOnLabelClickListener(new HotTagSelectListener(this));
            }
        }
    }

    private void loadHotLabels() {
    	searchManager.getHotLabel(new HotTagsCallback(this));
    }
    
    public void setCallback(ResultCallback cb){this.callback = cb;}
    Runnable refreshTask = new HistoryLoadRunnable(this);
    /**
     * The reload runs later on the handler's looper, not inside this call; the handler is created
     * in initData, so refresh needs onCreateView to have run.
     */
    public void refresh(){handler.post(refreshTask);}
}
