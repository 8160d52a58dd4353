/*
 * Shows the saved history list from KayikaManager and opens the chosen entry's URL and title in
 * KayikaWebActivity. onCreate loads the data before it builds the views, because the views read
 * the loaded list. Images go through a Volley request queue and a KaImageLoader that is set to
 * save to SD. finish() recycles and drops every bitmap in bitmapCache, and onDestroy() stops the
 * request queue.
 */
package com.alnedex.xiaozhi.kayika.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.alnedex.se.volley.toolbox.KaImageLoader;
import com.android.volley.toolbox.Volley;
import com.alnedex.xiaozhi.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CameraHistoryActivity extends Activity implements OnItemClickListener {

    List<KayikaItem> historyItems;
    private ListView historyListView;
    /**
     * Bitmaps held here are recycled in finish(), so none of them may be used after the activity
     * finishes.
     */
    HashMap<String, Bitmap> bitmapCache;

    private KayikaManager historyManager;
    private RequestQueue requestQueue;
    KaImageLoader imageLoader;
    private KaImageLoader.ImageCache imageCache;

    private TextView emptyDataText;
    private ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yc_camera_history_main);
        // initData must run first, because initViews reads historyItems to decide whether to show
        // the empty-data text.
        initData();
        initViews();
    }

    private void initViews() {
        emptyDataText = (TextView) this.findViewById(R.id.camera_history_empty_data);
        historyListView = (ListView) this.findViewById(R.id.camera_activity_listview);
        historyListView.setAdapter(new HistoryAdapter(this, this));
        historyListView.setOnItemClickListener(this);

        backButton = (ImageButton) findViewById(R.id.camera_actionbar_back_img);
        backButton.setOnClickListener(new BackClickListener(this));

        // The empty text is shown only for a non-null, empty list; a null list leaves it at its
        // layout default.
        if (historyItems != null && historyItems.size() == 0) {
            emptyDataText.setVisibility(View.VISIBLE);

        }
    }

    private void initData() {
        historyManager = KayikaManager.getInstance(CameraHistoryActivity.this);
        historyItems = historyManager.getHistory();
        bitmapCache = new HashMap<String, Bitmap>(3);

        requestQueue = Volley.newRequestQueue(this);
        imageCache = new HistoryImageCache(this);
        imageLoader = new KaImageLoader(requestQueue, imageCache);
        imageLoader.setSaveToSD(true);
    }

    @Override
    public void finish() {
        // The null check lets finish() run more than once, because the map is set to null after
        // its bitmaps are recycled.
        if (bitmapCache != null) {
            Iterator iterator = bitmapCache.keySet().iterator();
            while (iterator.hasNext()) {
                Bitmap bitmap = (Bitmap) bitmapCache.get(iterator.next());
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            bitmapCache.clear();
            bitmapCache = null;
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue created in initData, so it dispatches no more image requests once the
        // activity is destroyed.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parents, View view, int position, long id) {
        Intent intent = new Intent(this, KayikaWebActivity.class);
        intent.putExtra("page", 1);
        intent.putExtra("KEY_ISADUPDATE", false);
        intent.putExtra("from", 5);
        // position indexes historyItems directly, so the adapter rows must stay in the same order
        // as the list.
        intent.putExtra("web_url", historyItems.get(position).getUrl());
        intent.putExtra("title", historyItems.get(position).getTitle());
        startActivity(intent);
    }
}
