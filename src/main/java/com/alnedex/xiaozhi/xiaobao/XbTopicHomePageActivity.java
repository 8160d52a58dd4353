/*
 * Shows a topic's details as a pull-to-refresh list whose content is requested in batches through
 * XiaobaoManager. onCreate restores the XiaobaoDetail from saved state or the launching intent. It
 * then binds views and listeners and builds the adapter, loaders, handler and connectivity
 * receiver before posting the first load. requestDetails picks its offset from the first or last
 * loaded item and hands the result to the matching loader. Package classes reach the private
 * fields through the static accessors, and onDestroy undoes the handler, manager and receiver
 * wiring.
 */
package com.alnedex.xiaozhi.xiaobao;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.base.xiaobao.UpdateXiaoBaoData;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.se.XiaobaoManager;
import com.alnedex.se.model.xiaobao.ITopic;
import com.alnedex.se.model.xiaobao.XiaobaoDetail;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.xiaozhi.subscribe.widget.PullEventListener;
import com.alnedex.xiaozhi.subscribe.widget.PullListView;

import java.util.ArrayList;


public class XbTopicHomePageActivity extends BaseActivity {
    /**
     * Passed to XiaobaoManager.getInstance and later to unRegister, so both calls must use the
     * same value.
     */
    private final String TAG = "TopicHomePageActivity";
    private final String STATE_KEY = "KEY_INSTANCE_STATE";

    private Context context;

    private RelativeLayout titleBar;

    private ImageButton backButton;

    private TextView titleView;

    private View titleDivider;

    private PullListView listView;

    private RelativeLayout loadingLayout;

    private ImageView loadingIcon;

    private TextView retryText;

    private AnimationDrawable loadingAnimation;

    private LinearLayout footView;

    private View emptyView;

    private ImageView progressImage;

    private UiHandler handler = null;

    /**
     * The topic being shown. restoreDetail guarantees it is non-null before any view is bound, and
     * its topic and topicId drive the title and every request.
     */
    private XiaobaoDetail detail;

    private ITopic topic;

    public static ITopic setTopic(XbTopicHomePageActivity activity, ITopic topic) {
        activity.topic = topic;
        return topic;
    }

    public static XiaobaoDetail getDetail(XbTopicHomePageActivity activity) {
        return activity.detail;
    }

    public static ITopic getTopic(XbTopicHomePageActivity activity) {
        return activity.topic;
    }

    /**
     * Created in setUpContent with room for 10 items. It stays null if restoreDetail finished the
     * activity early.
     */
    private ArrayList<XiaobaoDetail> dataList = null;

    public static ArrayList getDataList(XbTopicHomePageActivity activity) {
        return activity.dataList;
    }

    private DetailAdapter adapter = null;

    public static DetailAdapter getAdapter(XbTopicHomePageActivity activity) {
        return activity.adapter;
    }

    private XbTopicHomePageActivity$NetBroadcastReceiver netReceiver;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_xb_all_year);
        context = this;
        // When no detail can be found the activity is already finishing, so no views, listeners or
        // loaders are set up and those fields stay null.
        if (restoreDetail(bundle)) {
            bindViews();
            bindListeners();
            setUpContent();
        }
    }

    /**
     * Prefers the saved-state copy, so a recreated activity keeps its detail, and falls back to
     * the launching intent's extra. It returns false after calling finish when both are missing.
     */
    private boolean restoreDetail(Bundle bundle) {
        if (bundle != null) {
            detail = (XiaobaoDetail) bundle.getParcelable(STATE_KEY);
        }
        if (detail == null) {
            detail = (XiaobaoDetail) getIntent().getParcelableExtra("com.alnedex.xiaozhi.xiaobao.TopicHomePageActivity.data");
        }
        if (detail == null) {
            finish();
            return false;
        } else {
            return true;
        }
    }

    private void bindViews() {
        titleBar = (RelativeLayout) findViewById(R.id.rl_ah);
        backButton = (ImageButton) titleBar.findViewById(R.id.ib_back);
        titleView = (TextView) titleBar.findViewById(R.id.tv_title);
        progressImage = (ImageView) findViewById(R.id.tv_progress);
        titleDivider = findViewById(R.id.v_divider);
        listView = (PullListView) findViewById(R.id.listview);
        footView = (LinearLayout) findViewById(R.id.fl_loadmore);
        emptyView = findViewById(R.id.empty_view);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        loadingIcon = (ImageView) loadingLayout.findViewById(R.id.iv_loading_icon);
        // The background must be set before getBackground is read, and the loading_anim resource
        // must be an animation list for the cast to AnimationDrawable to succeed.
        loadingIcon.setBackgroundResource(R.anim.loading_anim);
        loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();
        retryText = (TextView) loadingLayout.findViewById(R.id.tv_retry);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new BackClickListener(this));
        listView.setOnScrollListener(new ListScrollListener(this));
        footView.setOnClickListener(new FootClickListener(this));
        retryText.setOnClickListener(new RetryClickListener2(this));
    }

    private void setUpContent() {
        dataList = new ArrayList<>(0xa);
        // Registers under TAG. onDestroy clears the listener and unregisters with the same tag.
        manager = XiaobaoManager.getInstance(getApplicationContext(), TAG);
        if (updateListener == null) {
            updateListener = new UpdateTopicListener(this);
        }
        manager.setUpdateTopicListen(updateListener);
        handler = new UiHandler(this);
        // Loader types 1 and 0 match the types requestDetails uses to choose between the two
        // loaders.
        topLoader = new DetailsLoader(this, 1);
        bottomLoader = new DetailsLoader(this, 0);
        adapter = new DetailAdapter(dataList, this, handler, true);
        // The receiver is created and registered only after dataList exists, because onReceive
        // reads the list's size.
        netReceiver = new XbTopicHomePageActivity$NetBroadcastReceiver(this);
        registerNetReceiver();
        titleView.setText(!TextUtils.isEmpty(detail.topic) ? detail.topic : "");
        // Everything stays hidden until the first load completes, and only the loading or retry
        // state is shown.
        listView.setFootViewVisibility(View.INVISIBLE);
        listView.setProgressView(progressImage);
        listView.setAdapter(adapter);
        listView.setPullUpEnabled(true);
        listView.setPulldownEnabled(true);
        listView.setAutoPullUpEnabled(true);
        listView.setPullEventListener(refreshListener);
        listView.setVisibility(View.INVISIBLE);
        footView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingIcon.setVisibility(View.VISIBLE);
            retryText.setVisibility(View.GONE);
            loadingIcon.setVisibility(View.VISIBLE);
            loadingAnimation.start();
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingIcon.setVisibility(View.GONE);
            retryText.setVisibility(View.VISIBLE);
        }
        // The first load is posted 50 ms later whichever branch ran above, so it is queued even
        // when the retry text is shown.
        handler.postDelayed(new InitRunnable(this), 50L);
    }

    /**
     * Static accessors like this one let the receiver and the other package classes reach private
     * views and state.
     */
    public static ImageView getLoadingIcon(XbTopicHomePageActivity activity) {
        return activity.loadingIcon;
    }

    public static AnimationDrawable getLoadingAnimation(XbTopicHomePageActivity activity) {
        return activity.loadingAnimation;
    }

    public static TextView getRetryText(XbTopicHomePageActivity activity) {
        return activity.retryText;
    }

    public static PullListView getListView(XbTopicHomePageActivity activity) {
        return activity.listView;
    }

    @Override
    protected void onDestroy() {
        // Drops pending posts such as the first load or a retry, so they cannot run against a
        // destroyed activity. The null checks cover an activity finished early by restoreDetail.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (manager != null) {
            manager.setUpdateTopicListen(null);
            manager.unRegister(TAG);
        }
        unregisterNetReceiver();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Repeats are ignored, so holding the key finishes the activity only once and plays the
        // reverse slide animation.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.slide_in_left_2_right, R.anim.slide_out_left_2_right);
            return true;
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pendingRefresh is set from outside through setPendingRefresh. The adapter is refreshed
        // once on the next resume and the flag is cleared.
        if (pendingRefresh && adapter != null) {
            adapter.notifyDataSetChanged();
            pendingRefresh = false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Saved here so restoreDetail can rebuild the page without the intent extra.
        bundle.putParcelable(STATE_KEY, detail);
        super.onSaveInstanceState(bundle);
    }

    private DetailsLoader topLoader = null;

    private DetailsLoader bottomLoader = null;

    private XiaobaoManager manager = null;

    private UpdateXiaoBaoData updateListener = null;

    private boolean pendingRefresh = false;

    private PullEventListener refreshListener = new PullRefreshCallbackImpl(this);

    public static boolean setPendingRefresh(XbTopicHomePageActivity activity, boolean pending) {
        activity.pendingRefresh = pending;
        return pending;
    }

    // type 1 loads items newer than the first one, type 0 loads items older than the last one
    private void requestDetails(int type) {
        // Example with ids 30, 21 and 12 loaded: type 1 requests from offset 30 and type 0 from
        // offset 12. An empty list gives type 1 an offset of 0 and makes type 0 return without a
        // request. Any type other than 1 goes to bottomLoader.
        long offset = 0;
        if (1 == type) {
            if (dataList.size() > 0) {
                offset = dataList.get(0).id;
            }
        } else if (0 == type) {
            if (dataList.size() <= 0) {
                return;
            }
            offset = dataList.get(dataList.size() - 1).id;
        }
        manager.getXiaobaoDetails(type == 1 ? topLoader : bottomLoader, 5, offset, detail.topicId, type);
    }

    public static void requestDetailsFor(XbTopicHomePageActivity activity, int type) {
        activity.requestDetails(type);
    }

    private void registerNetReceiver() {
        if (netReceiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.setPriority(1000);
            registerReceiver(netReceiver, filter);
        }
    }

    private void unregisterNetReceiver() {
        if (netReceiver != null) {
            // The field is cleared after unregistering, so a call from onDestroy after
            // stopNetReceiver does not unregister twice, which would throw
            // IllegalArgumentException.
            unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }

    public static View getEmptyView(XbTopicHomePageActivity activity) {
        return activity.emptyView;
    }

    public static LinearLayout getFootView(XbTopicHomePageActivity activity) {
        return activity.footView;
    }

    public static RelativeLayout getLoadingLayout(XbTopicHomePageActivity activity) {
        return activity.loadingLayout;
    }

    private void updateTitleAlpha(int alpha) {
        // How far the list header's top sits from its parent's top, taken as a positive distance.
        int topMargin = Math.abs(listView.headerView.getTop());
        int headerHeight = listView.headerView.getMeasuredHeight();
        // Any alpha of 1 or more forces the opaque title bar with #333333 text and the divider.
        // Below that, the header position alone sets the look.
        if (alpha >= 1) {
            titleBar.setBackgroundColor(Color.WHITE);
            titleView.setTextColor(Color.parseColor("#333333"));
            titleDivider.setVisibility(View.VISIBLE);
        } else {
            // Until the header has moved a quarter of its height, the bar and title stay fully
            // transparent.
            if (topMargin <= headerHeight / 4) {
                titleBar.setBackgroundColor(Color.TRANSPARENT);
                titleView.setTextColor(Color.TRANSPARENT);
                titleDivider.setVisibility(View.GONE);
            } else {
                // The fade runs over the remaining three quarters. Example: header height 400 and
                // top -250 give descent 150 over 300, ratio 0.5 and color 127, so the bar is
                // argb(127,127,127,127) and the text is gray 25 at alpha 127. At top -400 the
                // ratio is 1, giving opaque white and gray 51, the same as #333333.
                int descent = topMargin - headerHeight / 4;
                int height = headerHeight * 3 / 4;
                float alphaRatio = (float) descent / (float) height;
                int color = (int) (255F * alphaRatio);
                int bgColor = Color.argb(color, color, color, color);
                int textGray = (int) ((float) 51 * alphaRatio);
                int textColor = Color.argb(color, textGray, textGray, textGray);
                titleBar.setBackgroundColor(bgColor);
                titleView.setTextColor(textColor);
                titleDivider.setVisibility(View.GONE);
            }
        }
    }

    public static void refreshTitleAlpha(XbTopicHomePageActivity activity, int alpha) {
        activity.updateTitleAlpha(alpha);
    }

    public static UiHandler getHandler(XbTopicHomePageActivity activity) {
        return activity.handler;
    }

    /**
     * Lets a package class stop listening early. The later call from onDestroy then does nothing
     * because the field is already null.
     */
    public static void stopNetReceiver(XbTopicHomePageActivity activity) {
        activity.unregisterNetReceiver();
    }

}
