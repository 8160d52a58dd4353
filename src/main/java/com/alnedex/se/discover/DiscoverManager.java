/*
 * Routes the discover page's requests through one shared manager. These are a feed or RSS search,
 * search auto-complete words, and the discover page content, each passed to AgreeMentImplVolley
 * with the caller's DownloadCallback. getInstance builds the manager once and registers each
 * caller's tag. release tears it down so that the next getInstance starts afresh.
 */
package com.alnedex.se.discover;

import android.content.Context;

import com.alnedex.se.Manager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.discover.model.AutoWords;
import com.alnedex.se.discover.model.Discover;
import com.alnedex.se.model.search.SearchResult;
import com.alnedex.se.http.AgreeMentImplVolley;
import com.alnedex.se.model.rss.RssInfo;

import java.util.ArrayList;

public class DiscoverManager extends Manager {
    private Context mcontext;
    private static DiscoverManager instance;

    /**
     * Only the first call's context is kept. Later contexts are ignored until release clears the
     * instance, and register runs on every call, even when the existing instance is returned.
     */
    public static synchronized DiscoverManager getInstance(Context context,
                                                           String TAG_class) {
        if (instance == null) {
            instance = new DiscoverManager(context);
        }
        register(TAG_class);
        return instance;
    }

    private DiscoverManager(Context context) {
        this.mcontext = context;
    }

    /**
     * @param downloadCallback
     * @param word
     * @param type             搜索类型
     */
    public void getSearchResult(DownloadCallback<SearchResult> downloadCallback, String word, int type) {
        AgreeMentImplVolley.getInstance(mcontext).getSearchResult(downloadCallback, word, type);
    }

    public void getSearchRSSResult(DownloadCallback<ArrayList<RssInfo>> downloadCallback, String word, int from) {
        AgreeMentImplVolley.getInstance(mcontext).getSearchRSSResult(downloadCallback, word, from);

    }

    public void getAutoWords(DownloadCallback<AutoWords> downloadCallback, String kw) {
        AgreeMentImplVolley.getInstance(mcontext).getAutoWords(downloadCallback, kw);
    }

    /**
     * 发现页的各栏内容
     */
    public void getDiscoverPage(DownloadCallback<Discover> downloadCallback) {
        AgreeMentImplVolley.getInstance(mcontext).getDiscoverPage(downloadCallback);
    }

    /**
     * Releases the Volley HTTP layer, then clears both fields. A caller still holding the old
     * reference would afterwards pass a null context into AgreeMentImplVolley.getInstance.
     */
    @Override
    protected void release() {
        if (AgreeMentImplVolley.getInstance(mcontext) != null) {
            AgreeMentImplVolley.getInstance(mcontext).getVolleyHttp()
                    .release();
        }
        instance = null;
        mcontext = null;
    }
}
