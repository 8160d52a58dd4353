/*
 * Hosts a single StrenchListview and feeds it pages of flow news, first from a cached JSON file
 * and then from network requests, while reacting to theme, connectivity, channel, location and
 * screen-off broadcasts. Loading runs through UiHandler: loadMore and autoScroll post LOAD,
 * handleMessage calls getDataFromHttp, and dataCallback hands each result to the list as a PiData.
 * The static apperIds string is one comma-joined id set shared by every instance. The receiver is
 * registered on attach and unregistered on detach, and removeAllViews clears the list and the
 * shared pools.
 */
package com.alnedex.newpiflow.widget.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alnedex.newpiflow.biz.LocationBiz;
import com.alnedex.newpiflow.controller.AdTopDataPool;
import com.alnedex.newpiflow.model.DataPool;
import com.alnedex.newpiflow.model.Location;
import com.alnedex.newpiflow.model.PiData;
import com.alnedex.newpiflow.widget.FlowResource;
import com.alnedex.se.NContext;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.FlowNews;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.SDCardUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.tools.Tools;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class PiScrollView extends XScrollView {
    private static final String TAG = "PiScrollView";
    private static final int SCRLL_DIS_SHOW_MENU = -30;
    public static boolean isCanClick = true;
    public static boolean isTop = true;
    /**
     * Holds ids each preceded by a comma, so after addApper("7") and addApper("9") it is ",7,9";
     * the empty string means no ids.
     */
    public static String apperIds = "";
    public static String CHANGE_THEME = "change_piflow_theme";
    public static String CHANGE_CHOOSE_CHANNEL = "change_choose_channel_must_load";
    public static String CHANGE_UI_WHEN_APPER = "CHANGE_UI_WHEN_APPER";
    public static final String THEME = "theme";
    public static final int STYLE_CARD = 0;

    public static final int THEME_WHITE = 0;
    public static final int THEME_BLACK = 1;

    /**
     * Message codes handled by UiHandler; SHOW_MENU resets the scroll to the top and CHANGE_MODE
     * toggles between the two themes.
     */
    public static final int NO_UPDATE = 1;
    public static final int LOAD = 2;
    public static final int SHOW_MENU = 4;
    public static final int LOAD_OK = 5;
    public static final int FIRST_ANIM_OK = 6;
    public static final int CHANGE_MODE = 7;


    /**
     * Time in milliseconds of the last detach, read from the "auto" preference; getDataFromLocal
     * compares it with now to decide whether to auto-scroll.
     */
    private long exitMillions;
    /**
     * 300 seconds is five minutes, compared against elapsed seconds.
     */
    private static final int AUTOSCROLL_DIS = 300; //second
    private Context mContext;
    private StrenchListview mStrenchListview;
    private PiflowInfoManager piflowInfoManager;
    // current style
    private int currentStyle = STYLE_CARD;
    private int currentTheme = THEME_WHITE;
    /**
     * Set on the first ACTION_DOWN and not cleared afterwards, so only that first touch cancels a
     * pending autoScroll.
     */
    private boolean touchDownHandled;
    private UiHandler mUiHandler;
    /**
     * Until a FIRST_ANIM_OK message sets this, onTouchEvent returns false and touches do not
     * scroll the view.
     */
    private boolean firstAnimOk;
    public static String LOCATION_SUCCESS = "location_success";
    private LocationBiz locationBiz;
    private boolean firstWelcome;
    /**
     * Counts connected broadcasts only while it is zero, so the first one is skipped and later
     * ones reset the footer.
     */
    int first;
    int pre;
    boolean aaaa = true;

    /**
     * Jumps to the bottom and then queues LOAD after one second, so a fetch still starts even if
     * reaching the end does not trigger load-more on its own.
     */
    private Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            fullScroll(PiScrollView.FOCUS_DOWN);
            mUiHandler.sendEmptyMessageDelayed(LOAD, 1000);
        }
    };
    private Paint paint;
    private DownloadCallback<FlowNews> dataCallback;
    /**
     * Page counter: bumped after a cached page is shown and before each network request, so after
     * a cached page the first request asks for page 2.
     */
    private int count;
    /**
     * Filled only by the LOCATION_SUCCESS broadcast; while null, requests go out without
     * coordinates.
     */
    private Location location;

    public PiScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list style comes from the "list" preference, defaulting to STYLE_CARD.
        init(getContext(), Tools.getInformain("list", STYLE_CARD, getContext()));
    }

    /**
     * Does not check for duplicates, so the same id can appear more than once.
     */
    public static void addApper(String id) {
        apperIds += "," + id;
    }

    /**
     * A trailing comma is added so the last id can match; the loop is needed because replace skips
     * overlapping matches, e.g. ",5,5" becomes ",5,5,", then ",5,", then ",", and trimming the
     * last character leaves "".
     */
    public static void delApper(String id) {
        String ids = apperIds + ",";
        String target = "," + id + ",";
        while (ids.contains(target)) {
            ids = ids.replace(target, ",");
        }
        apperIds = ids.substring(0, ids.length() - 1);
    }

    /**
     * Wrapping both sides in commas keeps "1" from matching inside ",12".
     */
    public static boolean isApper(String infoId) {
        return (apperIds + ",").contains("," + infoId + ",");
    }

    /**
     * mUiHandler is created before StrenchListview because the list is built with it, and
     * FlowResource and screen size are set up before any callback builds a PiData.
     */
    private void init(Context context, int style) {
        setHorizontalFadingEdgeEnabled(false);
        setVerticalScrollBarEnabled(false);
        setVerticalFadingEdgeEnabled(false);

        mContext = context;

        piflowInfoManager = new PiflowInfoManager(mContext);
        paint = new Paint();
        FlowResource.init(context);
        DeviceConfig.initScreenSize(context);
        currentStyle = style;
        setFillViewport(true);
        // A default of 0 makes the elapsed time huge on first run, so a cached page is then always
        // followed by an auto-scroll.
        exitMillions = Tools.getLongInformain("auto", 0L, mContext);
        currentTheme = Tools.getInformain(THEME, 0, context);
        mUiHandler = new UiHandler(this);
        mStrenchListview = new StrenchListview(getContext(), mUiHandler);
        addView(mStrenchListview);
        setStrenchListview(mStrenchListview);
        // Installs a listener whose add and remove callbacks do nothing.
        AdTopDataPool.getInstance(mContext).setmChangeState(new AdTopDataPool.ChangeState() {
            @Override
            public void addAd(FlowNewsinfo flowNewsinfo, int postion, View adView, boolean lowType) {

            }

            @Override
            public void removeAd(boolean lastRemove) {
            }
        });
        dataCallback = new DownloadCallback<FlowNews>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(String speed, long max, int progress) {

            }

            // Builds PiData from screen size, current style and theme and the shared paint; only
            // the first successful load ever posts FINISH_LOAD_DATA and makes the view visible,
            // then stores false so later loads skip it.
            @Override
            public void onSuccess(FlowNews flowNews) {
                LogTools.showLog("sort", "获取到的个数："+flowNews.getNewsinfos().size());
                PiData piData = new PiData(flowNews, DeviceConfig.getDeviceWidth(), DeviceConfig.getDeviceHeight(), currentStyle, currentTheme, paint, mContext);
                mStrenchListview.setPiData(piData, currentTheme, count);
                firstWelcome = Tools.getBooleanInformain("firstWelcome", true, getContext());
                if (firstWelcome) {
                    NContext.getInstance().getNotificationCenter().postNotification("FINISH_LOAD_DATA", null);
                    setVisibility(VISIBLE);
                    firstWelcome = !firstWelcome;
                    Tools.setBooleaninformain("firstWelcome", firstWelcome, getContext());
                }
            }

            // Footer state 3 marks a failed load before the inherited loadError runs.
            @Override
            public void onFailure(String strMsg) {
                LogTools.showLogB("获取资讯失败");
                mStrenchListview.setFootState(3);
                loadError();
            }
        };
    }

    /**
     * enableLoadData is an inherited flag turned on here so later load-more can proceed. A
     * readable flow.txt page is shown and count advances; auto-scroll runs after 1.5 s only when
     * more than 300 s passed since the last detach, e.g. 200 s ago gives 200 > 300 false and no
     * scroll.
     */
    public void getDataFromLocal() {
        enableLoadData = true;
        String lastJson = StringUtils.getJsonString(SDCardUtils.getDiskCacheDir(mContext, "flow.txt"));
        if (StringUtils.isNotEmpty(lastJson)) {
            try {
                FlowNews flowNews = FlowNews.parse(new JSONObject(lastJson));
                if (flowNews != null) {
                    PiData piData = new PiData(flowNews, DeviceConfig.getDeviceWidth(), DeviceConfig.getDeviceHeight(), currentStyle, currentTheme, paint, mContext);
                    mStrenchListview.setPiData(piData, currentTheme, count);

                    firstWelcome = Tools.getBooleanInformain("firstWelcome", true, getContext());
                    if (firstWelcome) {
                        NContext.getInstance().getNotificationCenter().postNotification("FINISH_LOAD_DATA", null);
                        setVisibility(VISIBLE);
                        firstWelcome = !firstWelcome;
                        Tools.setBooleaninformain("firstWelcome", firstWelcome, getContext());
                    }
                    count++;
                }
            } catch (JSONException e) {
                LogTools.showLogB("解析本地保存的最后一页json异常:" + e);
            }
            if ((System.currentTimeMillis() - exitMillions) / 1000 > AUTOSCROLL_DIS) {
                postDelayed(autoScroll, 1500);
            }
        } else {//本地没有缓存的数据，直接滚动以触发加载
            // With no cache, scrolling at once makes autoScroll queue the first network load.
            post(autoScroll);
        }
    }

    /**
     * Without a network the footer shows state 4 and the inherited no-network handling runs
     * instead of starting a load.
     */
    @Override
    public void startLoadMore() {
        if (!NetWorkUtil.isNetworkAvailable(mContext)) {
            mStrenchListview.setFootState(4);
            loadNoNetwork();
        } else {
            super.startLoadMore();
        }
    }

    private void getDataFromHttp() {
        // While the list holds more than three window views the request is postponed: any queued
        // LOAD is removed and one is re-sent after 10 ms, polling until the list shrinks.
        if (mStrenchListview.mWindowView.size() > 3) {
            mUiHandler.removeMessages(LOAD);
            mUiHandler.sendEmptyMessageDelayed(LOAD, 10);
        } else {
            if (location != null) {
                // Asks for 10 items of the next page, with longitude, latitude, province and
                // street from the last location.
                piflowInfoManager.getFlows(dataCallback, 10, ++count , location.getLon(), location.getLat(), location.getPro(), location.getStreet());
            } else {
                if (locationBiz == null) {
                	// Created lazily and reused; its result arrives later through the
                	// LOCATION_SUCCESS broadcast and fills location for the next request.
                	locationBiz = LocationBiz.newInstance();
                }
                locationBiz.startLocation(getContext());
                piflowInfoManager.getFlows(dataCallback, 10, ++count);
            }

        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int dis = t - oldt;
    }

    /**
     * Footer state 2 is set before LOAD is queued, and the request itself runs from handleMessage.
     */
    @Override
    public void loadMore() {
        super.loadMore();
        mStrenchListview.setFootState(2);
        mUiHandler.sendEmptyMessage(LOAD);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!touchDownHandled) {
                    removeCallbacks(autoScroll);
                    touchDownHandled = !touchDownHandled;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!firstAnimOk) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                int scrollY = getScrollY();
                // On finger lift the current offset goes to the list so it can check item bitmaps
                // at that position.
                mStrenchListview.checkFailBitmap(scrollY);
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Runs on every scroll computation, including flings, so the list always sees the current
     * offset.
     */
    @Override
    public void computeScroll() {
        mStrenchListview.onScrolling(getScrollY());
        super.computeScroll();
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        LogTools.showLog("recycle", "piscrollview onAttachedToWindow");
        super.onAttachedToWindow();
        registBroadcastReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        LogTools.showLog("recycle", "piscrollview onDetachedFromWindow");
        super.onDetachedFromWindow();
        // Stores the detach time that init reads back as exitMillions.
        Tools.setInformain("auto", System.currentTimeMillis(), mContext);
        unRegistBroadcastReceiver();
        if (locationBiz != null)
            locationBiz.stopLocation();

    }

    /**
     * The list is cleared before its views are removed, then the shared data pool, ad pool and
     * resources are released.
     */
    @Override
    public void removeAllViews() {
        LogTools.showLog("blueming.wu", "退出释放所有资源~！！！");
        mStrenchListview.removeAllItemAndClear();
        super.removeAllViews();
        release();
        System.gc();
    }

    private void release() {
        DataPool.newInstance().removeDataAll();
        AdTopDataPool.getInstance(mContext).release();
        FlowResource.release();
    }

    /**
     * Holds the view weakly; once the view is collected, every message is ignored.
     */
    private static class UiHandler extends Handler {

        private WeakReference<PiScrollView> reference;

        public UiHandler(PiScrollView piScrollView) {

            reference = new WeakReference<PiScrollView>(piScrollView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (reference.get() != null) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case NO_UPDATE:
                        break;
                    case LOAD:
                        reference.get().getDataFromHttp();
                        break;
                    case LOAD_OK:
                        reference.get().stopLoadMore();
                        break;
                    case SHOW_MENU:
                        reference.get().setScrollY(0);
                        break;
                    case FIRST_ANIM_OK:
                        reference.get().setFirstAnimOk(true);
                        break;
                    case CHANGE_MODE:
                        // changeThemeAndReset runs before currentTheme changes because it does
                        // nothing when the two are equal.
                        if (reference.get().currentTheme == THEME_WHITE) {
                            reference.get().changeThemeAndReset(THEME_BLACK);
                            reference.get().currentTheme = THEME_BLACK;
                        } else {
                            reference.get().changeThemeAndReset(THEME_WHITE);
                            reference.get().currentTheme = THEME_WHITE;
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    }

    public void setFirstAnimOk(boolean ok) {
        firstAnimOk = ok;
    }

    public PiflowInfoManager getPiflowInfoManager() {
        return piflowInfoManager;
    }

    public UiHandler getmUiHandler() {
        return mUiHandler;
    }

    /**
     * Only acts when theme differs from currentTheme and does not store the new value, so callers
     * must set currentTheme afterwards. It casts the grandparent to PiflowView and removes its top
     * tips unless firstWelcome is still set.
     */
    public void changeThemeAndReset(int theme) {
        LogTools.showLogB("changeThemeAndReset currentTheme:" + currentTheme + "  theme:" + theme);
        if (currentTheme != theme) {
            if(!firstWelcome) {
                ((PiflowView) (this.getParent().getParent())).removeTopTipsView();
            }
            ((PiflowView) (this.getParent().getParent())).changeTheme(theme);
            mStrenchListview.changeTheme(theme);
        } 
    }


    public void saveLastPage() throws IOException {
        mStrenchListview.saveLastPage();
    }

    public int getCurrentStyle() {
        return currentStyle;
    }

    public int getCurrentTheme() {
        return currentTheme;
    }

    /**
     * Unlike changeThemeAndReset, this always forwards the theme to the list and leaves the parent
     * view untouched.
     */
    public void setCurrentTheme(int currentTheme) {
        this.currentTheme = currentTheme;
        mStrenchListview.changeTheme(currentTheme);
    }

    /**
     * Six actions are listened for; from API 33 the receiver is registered not exported, so other
     * apps cannot send it these custom actions.
     */
    private void registBroadcastReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(CHANGE_THEME);
        mFilter.addAction(CHANGE_CHOOSE_CHANNEL);
        mFilter.addAction(CHANGE_UI_WHEN_APPER);
        mFilter.addAction(LOCATION_SUCCESS);
        mFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(mReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(mReceiver, mFilter);
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (CHANGE_THEME.equals(action)) {
                // With no extra the current theme is used, which makes changeThemeAndReset a
                // no-op.
                int theme = intent.getIntExtra(THEME, currentTheme);
                // The view returns to the top before the theme changes.
                PiScrollView.this.scrollTo(0, 0);
                changeThemeAndReset(theme);
                currentTheme = theme;
            } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                LogTools.showLog(TAG, "CONNECTIVITY_ACTION");
                DeviceConfig.resetNetStatus(mContext);
                if (NetWorkUtil.isNetworkAvailable(mContext)) {
                    // The first connected broadcast only increments first; later ones set footer
                    // state 1 and call setCurrentState(1).
                    if (first != 0)  {
                        mStrenchListview.setFootState(1);
                        setCurrentState(1);
                    } else {
                        first ++;
                    }
                }

            } else if (CHANGE_CHOOSE_CHANNEL.equals(action)) {
                // Both branches post the same jump to the bottom, which runs after pending layout.
                final boolean isFirst = intent.getBooleanExtra("first", false);
                if (isFirst) {
                    PiScrollView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            PiScrollView.this.fullScroll(FOCUS_DOWN);
                        }
                    });
                } else {
                    PiScrollView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            PiScrollView.this.fullScroll(FOCUS_DOWN);
                        }
                    });
                }
            } else if (CHANGE_UI_WHEN_APPER.equals(action)) {
                String id = intent.getStringExtra("id");
                boolean appear = intent.getBooleanExtra("isApper", false);
                mStrenchListview.onApper(id, appear);
            } else if (LOCATION_SUCCESS.equals(action)) {
                // A missing extra leaves the previous location in place.
                Location received = intent.getParcelableExtra("location");
                if (received != null) {
                    location = received;
                    LogTools.showLog("location", "location success receiver:" + location.getStreet());
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                LogTools.showLog("location", "ACTION_SCREEN_OFF");
                // Stops location updates when the screen turns off; startLocation is called again
                // only from getDataFromHttp.
                if (locationBiz != null)
                	locationBiz.stopLocation();
            }
        }

    };

    /**
     * Must pair with the registration in onAttachedToWindow.
     */
    private void unRegistBroadcastReceiver() {
        getContext().unregisterReceiver(mReceiver);
    }


}
