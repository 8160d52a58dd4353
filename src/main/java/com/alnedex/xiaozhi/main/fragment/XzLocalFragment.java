/*
 * Shows a local news feed for one city under a header with the date and weather. Pages are loaded
 * through PiflowInfoManager, and the list, empty view and error banner are kept in step with
 * network and location. Loads run as runnables posted to a Handler and gated by canRefresh:
 * onRefresh, onLoadMore and clearData claim the flag before posting, and stopLoading frees it.
 * loadFlows requests either a first page anchored at firstNewsId or the next page after
 * lastNewsId, and appendNews merges the result, marks first-seen pull times and updates both
 * anchors. The resolved city drives both the weather and the news requests; changeCity resets the
 * feed. Two receivers write into this fragment's package-visible fields.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.analytics.AnalyticsHelper;
import com.alnedex.base.datareport.PageJumpType;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ObjectSaveUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.widget.xlistview.XListView;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.config.MustParam;
import com.alnedex.se.model.day.DayTimeTools;
import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.weather.WeatherModel;
import com.alnedex.se.model.weather.WeatherTools;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragment;
import com.alnedex.xiaozhi.application.XZAplication;
import com.alnedex.xiaozhi.common.StartOtherActivity;
import com.alnedex.xiaozhi.main.adapter.FlowNewsAdapter;
import com.alnedex.xiaozhi.service.LocationHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public class XzLocalFragment extends BaseFragment implements XListView.IXListViewListener, FragmentTypeProvider, FragmentActions {

    CommonLog log4 = LogFactory.createLog();
    private Handler handler;

    XListView listView;
    RelativeLayout errorLayout;
    TextView errorText;
    private RelativeLayout weatherLayout;
    private RelativeLayout tipLayout;

    private FrameLayout emptyView;
    ImageView loadingImage;
    TextView statusText;
    /**
     * Shared with the adapter built in onActivityCreated and with MyBroadcastReceiver; it is
     * changed in place and followed by notifyDataSetChanged, so the adapter keeps seeing the same
     * list.
     */
    ArrayList<FlowNewsinfo> newsList = new ArrayList<FlowNewsinfo>();
    private FlowNewsAdapter adapter;

    StringIntListener host;
    protected PiflowInfoManager infoManager;
    View headerView;

    XzLocalFragment$MyReceiver networkReceiver;
    XzLocalFragment$MyBroadcastReceiver broadcastReceiver;

    /**
     * Written by MyBroadcastReceiver; a non-null pendingNews makes the next onResume refresh the
     * adapter once and clear it.
     */
    String senderClass;
    FlowNewsinfo pendingNews;
    int position;
    /**
     * Pull times already marked in the current list, so only the first item carrying each distinct
     * time gets ifshowtime = 1; cleared on every pull-down.
     */
    private ArrayList<String> pullTimes = new ArrayList<String>();

    ObjectSaveUtils objectSaver;

    /**
     * Load-more page counter; loadFlows increments it before each request, so the first load-more
     * asks for page 1.
     */
    protected int pageIndex = 0;

    String refreshTime = "";
    SimpleDateFormat timeFormat;

    /**
     * Milliseconds of the last onPause; 0 means not paused since creation or after onDestroy, and
     * it makes onResume call clearData at once.
     */
    private long lastPauseTime = 0;

    /**
     * Gate against overlapping loads: callers set it false before posting a load runnable, and
     * stopLoading sets it true again.
     */
    boolean canRefresh = true;

    boolean hasLocation = false;

    AnimationDrawable loadingAnimation;

    /**
     * Ids of the last and first items after each append, passed to getLoFlows as anchors;
     * changeCity resets firstNewsId to 0.
     */
    private long lastNewsId = 0;
    long firstNewsId = 0;


    private String weatherUrl = "http://www.zuimeitianqi.com/";
    String cityName = "北京";

    private boolean loadingFlag = false;

    @Override
    public void reload() {
        // Does nothing until the views and adapter exist and the list has items.
        if (listView == null || adapter == null || newsList == null || newsList.size() <= 0) {
            return;
        }
        // Position 1 is the first news row, because the header view occupies position 0.
        listView.smoothScrollToPositionFromTop(1, 0);
        // stopLoading runs first because it sets canRefresh back to true, which clearData needs
        // before it can post a new load.
        stopLoading();
        clearData();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // An activity that does not implement StringIntListener leaves host null; the failed
            // cast is only logged.
            host = (StringIntListener) activity;
        } catch (Exception e) {
            log4.e("Exception e: " + e.toString());
        }
        // The manager is keyed by the same name that onDestroy passes to unRegister.
        infoManager = PiflowInfoManager.getInstance(activity.getApplicationContext(), "XzLocalFragment");
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler();
        timeFormat = new SimpleDateFormat("HH:mm:ss");

        broadcastReceiver = new XzLocalFragment$MyBroadcastReceiver(this);
        objectSaver = new ObjectSaveUtils(getActivity());
        networkReceiver = new XzLocalFragment$MyReceiver(this);
        IntentFilter mFilter = new IntentFilter("xiaozhi_flowNewsblock_broadcast");
        mFilter.addAction("com.alnedex.LOCATION_CHANGED");
        // Unregistered in onDestroy together with networkReceiver.
        getActivity().registerReceiver(broadcastReceiver, mFilter);

        // A city saved by an earlier weather lookup replaces the default cityName.
        String temp = WeatherTools.getWeatherCityName(getActivity().getApplicationContext());
        if (!TextUtils.isEmpty(temp)) {
            cityName = temp;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_main_list, null);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.rl_network_error);
        errorText = (TextView) errorLayout.findViewById(R.id.news_sort_network_error_text);
        headerView = inflater.inflate(R.layout.old_search_box, null);

        weatherLayout = (RelativeLayout) headerView.findViewById(R.id.layout_weather);
        weatherLayout.setVisibility(View.VISIBLE);
        weatherLayout.setOnClickListener(new XzLocalClickListener(this));

        tipLayout = (RelativeLayout) headerView.findViewById(R.id.layout_tip);
        tipLayout.setVisibility(View.VISIBLE);

        listView = (XListView) rootView.findViewById(R.id.lv_flowNews);
        emptyView = (FrameLayout) rootView.findViewById(R.id.fl_empty);
        loadingImage = (ImageView) rootView.findViewById(R.id.iv_empty_loading);
        loadingImage.setBackgroundResource(R.drawable.loading_dialog_anim);
        // The animation drawable is kept so stopLoading can stop it later.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();

        // Only an empty list plays the fade animation, so a view rebuilt over kept items skips it.
        if (newsList.size() == 0) {
            startLoadingAnimation();
        }
        statusText = (TextView) rootView.findViewById(R.id.tv_empty_status);
        statusText.setOnClickListener(new XzLocalNetworkClickListener(this));

        listView.setEmptyView(emptyView);
        listView.addHeaderView(headerView);

        // hasLocation is set here before the receivers and updateLocationState read it.
        checkLocationParams();

        // The empty view starts in a loading state when online; otherwise it shows the retry state
        // and the error banner, matching MyReceiver's offline branch.
        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            loadingAnimation.start();
            statusText.setText(R.string.xlistview_header_hint_loading2);

            Drawable drawable = getResources().getDrawable(R.drawable.ic_loading);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            statusText.setCompoundDrawables(null, drawable, null, null);
            errorLayout.setVisibility(View.GONE);
        } else {
            statusText.setText(R.string.xz_norequest);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_retry);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            statusText.setCompoundDrawables(null, drawable, null, null);
            loadingImage.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            errorText.setText(R.string.xz_norequest);
            errorLayout.setVisibility(View.VISIBLE);
        }
        errorLayout.setOnClickListener(new XzLocalDataRoamingClickListener(this));

        // loadCity assigns cityName, so every news request after this point uses the resolved
        // city.
        loadCity();

        updateHeaderDate();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created here rather than in onCreateView; it wraps the same newsList instance that
        // appendNews fills.
        adapter = new FlowNewsAdapter(getActivity(), newsList, "XzLocalFragment", true);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setEndAutoPullLoading(true);
        listView.setXListViewListener(this);
        Date date = new Date();
        refreshTime = timeFormat.format(date);
        // The cached list loads asynchronously; the first network load comes from onResume through
        // clearData.
        new CacheLoadTask(this).execute();

        registerNetworkReceiver();
    }

    final void startLoadingAnimation() {
        // A 50 000 ms fade from 0.9 to 1.0 alpha whose end is reported to AnimationEndListener;
        // stopLoading cancels it through clearAnimation.
        AlphaAnimation anim = new AlphaAnimation(0.9f, 1.0f);
        anim.setDuration(50000);
        loadingImage.startAnimation(anim);
        anim.setAnimationListener(new AnimationEndListener(this));
    }

    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Priority only affects the order of ordered broadcasts.
        filter.setPriority(1000);
        getActivity().registerReceiver(networkReceiver, filter);
    }

    private void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Shows the time of the previous finished load, because stopLoading updates refreshTime
        // only after this call.
        listView.setRefreshTime(refreshTime);
    }

    public void changeCity(String city) {
        cityName = city;
        // The new city's weather is requested, and the city is saved with its stored weather time
        // cleared.
        fetchWeather(cityName);
        WeatherTools.saveWeatherCityName(getActivity(), cityName);
        WeatherTools.clearWeatherTime(getActivity());
        // A zero anchor makes the next first-page request start fresh rather than from an id of
        // the old city.
        firstNewsId = 0;
        newsList.clear(); // the old city's news go, also when the new city has none
        adapter.notifyDataSetChanged();
        // The reload is skipped if a load is still running, since clearData then finds canRefresh
        // false.
        clearData();
    }

    @Override
    public void onRefresh() {
        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            refreshWeather();
            updateHeaderDate();

            // When the list view is idle, a stale false flag is reset so the refresh can proceed;
            // while it is loading, an earlier claim blocks a second post.
            if (!listView.isloading()) {

                canRefresh = true;
            }

            if (canRefresh) {
                canRefresh = false;
                if (handler == null) {
                    handler = new Handler();
                }
                handler.postDelayed(new LocalRefreshRunnable(this), 50);
            }
        }
    }

    @Override
    public void onLoadMore() {

        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            if (!listView.isloading()) {

                canRefresh = true;
            }

            // Same gate as onRefresh; a load-more and a refresh cannot both be posted while the
            // flag is claimed.
            if (canRefresh) {

                canRefresh = false;
                if (handler == null) {
                    handler = new Handler();
                }
                handler.postDelayed(new LocalLoadMoreRunnable(this), 50);

            }
        }
    }

    public void stopLoading() {
        // The flag is freed before the activity check, so a finished load frees the gate even
        // after the activity has gone.
        canRefresh = true;
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        loadingAnimation.stop();
        loadingImage.clearAnimation();
        if (listView != null) {
            finishRefresh();
        }
        Date date = new Date();
        refreshTime = timeFormat.format(date);
    }

    /**
     * Synchronized with appendNews on this fragment instance.
     */
    synchronized void loadFlows(int type) {

        if (newsList == null) {
            newsList = new ArrayList<FlowNewsinfo>();
        }

        // Type 1 asks for page 1 anchored at firstNewsId with LocalNewsCallback. Any other type
        // advances pageIndex and asks for that page after lastNewsId; after two load-mores, for
        // example, the request is for page 2.
        if (type == 1) {
            infoManager.getLoFlows(new LocalNewsCallback(this), 1, cityName, firstNewsId);
        } else {
            pageIndex++;
            infoManager.getLoFlows(new LocalNewsRefreshCallback(this), pageIndex, cityName, lastNewsId);
        }
    }


    protected void handleNews(FlowNews news, boolean isdown) {
        appendNews(news.newsBlocks, isdown);
    }


    synchronized void appendNews(ArrayList<FlowNewsinfo> newItems,
                                         boolean isdown) {

        if (newsList == null) {
            newsList = new ArrayList<FlowNewsinfo>();
        }
        // A pull-down replaces the list, so old items and seen pull times are dropped before
        // merging.
        if (isdown) {
            pullTimes.clear();
            newsList.clear();
        }


        for (int i = 0; i < newItems.size(); i++) {
            // Items of type 0 are skipped; each kept item is reported as an exposure, with its id
            // turned into a string.
            if (newItems.get(i).getType() != 0) {
                newsList.add(newItems.get(i));
                XZAplication.addExposure(""+newItems.get(i).id,3);
                // The first item for each distinct non-empty pull time is marked: pull times A, A,
                // B mark the first and third items. The flag is set on the same object that was
                // just added to newsList.
                if (pullTimes.isEmpty()) {
                    if (StringUtils.isNotEmpty(newItems.get(i).getPullTime())) {
                        pullTimes.add(newItems.get(i).getPullTime());
                        newItems.get(i).ifshowtime = 1;
                    }
                } else {
                    if (StringUtils.isNotEmpty(newItems.get(i).getPullTime())) {
                        if (!pullTimes.contains(newItems.get(i).getPullTime())) {
                            pullTimes.add(newItems.get(i).getPullTime());
                            newItems.get(i).ifshowtime = 1;
                        }

                    }
                }
            }

        }
        // Exposures collected in the loop are flushed once, after the whole batch.
        XZAplication.flushExposures(true);

        if (newsList != null && newsList.size() > 0) {
            // firstNewsId follows the head only after pageIndex has moved off 0, while lastNewsId
            // always follows the tail. Ids 40, 39, 38 give lastNewsId 38 and, with a nonzero
            // pageIndex, firstNewsId 40.
            if (pageIndex != 0) {
                firstNewsId = newsList.get(0).id;
            }
            lastNewsId = newsList.get(newsList.size() - 1).id;
        }

        // An empty result hides the list and shows the status text instead.
        if (newsList.size() > 0) {
            loadingImage.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            loadingImage.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Location is requested again on each resume until checkLocationParams finds it.
        if (!hasLocation) {
            LocationHelper.getInstance().requestLocation(getActivity().getApplicationContext());
        }

        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            // With lastPauseTime 0, clearData is called at once. Otherwise a reload needs more
            // than 600 000 ms paused: an 11-minute pause gives 660 000 and reloads, and a 9-minute
            // pause does not.
            if (lastPauseTime == 0) {
                clearData();
            } else {
                Date date = new Date();
                long curTime = date.getTime();
                // reload when the fragment was paused for more than ten minutes
                if (curTime > 0 && curTime - lastPauseTime > 10 * 60 * 1000) {
                    clearData();
                }
            }
        }
        // Redraws rows whose read state or counts MyBroadcastReceiver changed while the fragment
        // was away.
        if (pendingNews != null) {
            adapter.notifyDataSetChanged();
            pendingNews = null;
        }

        // lastPageId is kept by BaseFragment; it is set to this page on every resume.
        lastPageId = PageJumpType.LOCAL;
        AnalyticsHelper.pageStart("XzLocalFragment");
    }

    @Override
    public void clearData() {

        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            // The load runs only when the list view is idle and canRefresh is free; otherwise it
            // is logged and dropped, not queued.
            if (!listView.isloading() && canRefresh) {
                if (canRefresh) {
                    canRefresh = false;
                    if (handler == null) {
                        handler = new Handler();
                    }
                    handler.postDelayed(new LocalPullRefreshRunnable(this), 50);
                }
            } else {
                log4.e("last load is over , return !!!");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read by onResume to decide whether the feed is stale.
        lastPauseTime = (new Date()).getTime();
        AnalyticsHelper.pageEnd("XzLocalFragment");
    }

    @Override
    public void onDestroy() {
        // Resetting it makes a recreated instance load at once on its first resume.
        lastPauseTime = 0;
        listView.stopRefresh();
        canRefresh = true;
        getActivity().unregisterReceiver(broadcastReceiver);
        getActivity().unregisterReceiver(networkReceiver);
        // The list is written to cache on a separate thread by CacheNewsSaver.
        new Thread(new CacheNewsSaver(this)).start();
        infoManager.unRegister("XzLocalFragment");
        // Drops any load runnable still pending, so none runs after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    final void updateLocationState() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        checkLocationParams();
        if (hasLocation) {
            // With location available, the banner is hidden only if it shows the no-location text,
            // so a network error banner stays up.
            if (errorText.getText().toString().equals(getResources().getString(R.string.xz_nolocationaccess))) {
                errorLayout.setVisibility(View.GONE);
                Drawable drawable = getResources().getDrawable(R.drawable.ic_no_location);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                statusText.setCompoundDrawables(null, drawable, null, null);
            }
        } else {
            errorText.setText(R.string.xz_nolocationaccess);
            errorLayout.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_no_location);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            statusText.setCompoundDrawables(null, drawable, null, null);
        }
    }

    private void checkLocationParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        MustParam.getInstance(getActivity()).mappingParams(params);
        // Either a city or a province key counts as having a location; the map is local to this
        // call.
        if (params.containsKey("city") || params.containsKey("pro")) {
            hasLocation = true;
        } else {
            hasLocation = false;
        }
        params.clear();
    }

    private void updateHeaderDate() {
        TextView dayText = (TextView) headerView.findViewById(R.id.tv_day);
        // The header's day text is the formatted resource string filled with DayTimeTools' count
        // and rendered as HTML.
        dayText.setText(Html.fromHtml(String.format(getResources().getString(R.string.day), DayTimeTools.getNumWithFirstDay(getActivity()))));
    }

    private void loadCity() {
        String temp = MustParam.getInstance(getContext().getApplicationContext()).getCity();
        String city = "";
        // A stored location city is trimmed as in MyBroadcastReceiver; if there is none, the saved
        // weather city is used, then the default-city resource. If trimming throws, city stays "",
        // so fetchWeather does nothing and cityName becomes "".
        if (!TextUtils.isEmpty(temp)) {
            try {
                String cityTemp = temp.split("\\" + getActivity().getResources().getString(R.string.city))[0];
                city = cityTemp.split("\\" + getActivity().getResources().getString(R.string.pro))[0];
            } catch (Exception e) {
                log4.i("Exception e: " + e.toString());
            }
        } else {
            city = WeatherTools.getWeatherCityName(getActivity());
            if (StringUtils.isEmpty(city)) {
                city = getActivity().getResources().getString(R.string.defult_city);
            }
        }
        log4.i("get weather info by local");
        fetchWeather(city);
        cityName = city;
    }

    private void refreshWeather() {
        // With a saved city, weather is fetched when WeatherTools reports a refresh is due and is
        // otherwise shown from cache; with no saved city, loadCity resolves one first.
        if (!StringUtils.isEmpty(WeatherTools.getWeatherCityName(getActivity()))) {
            if (WeatherTools.isRefreshWeather(getActivity())) {
                fetchWeather(WeatherTools.getWeatherCityName(getActivity()));
                log4.i("refresh weather info");
            } else {
                showWeather(WeatherTools.getWeatherInfo(getActivity()), WeatherTools.getWeatherCityName(getActivity()));
                log4.i("get cache for weather info");
            }
        } else {
            loadCity();
        }
    }

    public void fetchWeather(String city) {
        if (!StringUtils.isEmpty(city)) {
            // The manager is fetched again under the same key if it is missing; an empty city
            // makes no request.
            if (infoManager == null) {
                infoManager = PiflowInfoManager.getInstance(getActivity().getApplicationContext(), "XzLocalFragment");
            }
            infoManager.getCityWeatherBack(city, new WeatherCallback(this, city));
        }
    }

    void showWeather(WeatherModel model, String city) {
        // Indexed by weather code below: entries 0..35 match codes 0..35, and entry 36 serves code
        // 53.
        String[] weatherArray = getResources().getStringArray(R.array.weather);
        ((ImageView) headerView.findViewById(R.id.iv_weather_icon)).setVisibility(View.GONE);
        ((TextView) headerView.findViewById(R.id.tv_weather_num1)).setVisibility(View.GONE);
        ImageView imgReload = (ImageView) headerView.findViewById(R.id.iv_reload);
        imgReload.setVisibility(View.VISIBLE);
        imgReload.setImageResource(R.drawable.ic_reload_night);
        imgReload.setOnClickListener(new XzLocalReloadClickListener(this));
        TextView cityTextView = (TextView) headerView.findViewById(R.id.tv_city);
        cityTextView.setVisibility(View.VISIBLE);
        cityTextView.setText(city);
        cityTextView.setOnClickListener(new XzLocalCityClickListener(this));
        // what WeatherCallback.onFailure showed for a city without weather gives way again
        for (int id : new int[] {R.id.temp1_text_special, R.id.weather_item_daystemp0, R.id.weather_item_daystemp1, R.id.weather_detail}) {
            headerView.findViewById(id).setVisibility(View.GONE);
        }
        headerView.findViewById(R.id.textView_temp).setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.jiantou_special).setVisibility(View.VISIBLE);

        // The display has only a tens and a units digit image, so a magnitude over 99 is logged
        // and the rest of the header is left as set above.
        String mCurWeatherTmp = model.tmp;
        if (!StringUtils.isEmpty(mCurWeatherTmp)) {
            int curTmp = Integer.valueOf(mCurWeatherTmp);
            if (Math.abs(curTmp) > 99) {
                log4.e("weather tmp is error");
                return;
            } else {
                if (curTmp < 0) {
                    ((ImageView) headerView.findViewById(R.id.iv_weather_negative)).setVisibility(View.VISIBLE);
                    curTmp = Math.abs(curTmp);
                } else {
                    ((ImageView) headerView.findViewById(R.id.iv_weather_negative)).setVisibility(View.GONE);
                }
                // For example, -7 shows the minus image, hides the tens digit and shows
                // weather_num_7, while 23 shows weather_num_2 and weather_num_3.
                if (curTmp / 10 > 0) {
                    ((ImageView) headerView.findViewById(R.id.iv_weather_num0)).setVisibility(View.VISIBLE);
                    ((ImageView) headerView.findViewById(R.id.iv_weather_num0)).
                            setImageResource(getDrawableId("weather_num_" + curTmp / 10));
                    log4.i("mWeatherNum0Str 1 : " + "weather_num_" + curTmp / 10);
                } else {
                    ((ImageView) headerView.findViewById(R.id.iv_weather_num0)).setVisibility(View.GONE);
                }
                ((ImageView) headerView.findViewById(R.id.iv_weather_num1)).setVisibility(View.VISIBLE);
                ((ImageView) headerView.findViewById(R.id.iv_weather_num1)).
                        setImageResource(getDrawableId("weather_num_" + curTmp % 10));
                log4.i("mWeatherNum0Str 1 : " + "weather_num_" + curTmp % 10);
                int weaId = Integer.valueOf(model.wea);
                TextView weaTextView = (TextView) headerView.findViewById(R.id.tv_weather);
                weaTextView.setVisibility(View.VISIBLE);
                weaTextView.setOnClickListener(new XzLocalRetryClickListener(this));
                // Codes 0..35 take the array entry and the weather_img_ drawable with the same
                // number; code 53 takes entry 36; any other code leaves the text view unchanged.
                if ((weaId >= 0 && weaId < 36)) {
                    weaTextView.setText(weatherArray[weaId]);
                    Drawable drawable = getResources().getDrawable(getDrawableId("weather_img_" + weaId));
                    log4.i("weatherId : " + weaId);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        weaTextView.setCompoundDrawables(null, drawable, null, null);
                    }
                } else if (weaId == 53) {
                    weaTextView.setText(weatherArray[36]);
                    Drawable drawable = getResources().getDrawable(getDrawableId("weather_img_" + weaId));
                    log4.i("weatherId 2: " + weaId);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        weaTextView.setCompoundDrawables(null, drawable, null, null);
                    }
                }


                try {
                    if (!StringUtils.isEmpty(model.rc) && !StringUtils.isEmpty(model.rl)) {
                        SimpleDateFormat df = new SimpleDateFormat("HH");
                        int rise = Integer.valueOf(model.rc);
                        int fall = Integer.valueOf(model.rl);
                        // Hours are whole values 0..23. With rise 6, fall 18 and now 20, the night
                        // background is set and the method returns, skipping the reload icon and
                        // the text-based background.
                        int nowTime = Integer.valueOf(df.format(System.currentTimeMillis()));
                        // outside the rise..fall hours only the night background is shown
                        if (rise > nowTime || fall < nowTime) {
                            weatherLayout.setBackgroundResource(R.drawable.ic_weather_bg_dark);
                            if (!StringUtils.isEmpty(model.url)) {
                                weatherUrl = model.url;
                            }
                            return;
                        }
                    }
                } catch (NumberFormatException e) {
                    // A non-numeric rise or fall hour sets the dark background, but the code
                    // continues and may replace it below.
                    e.printStackTrace();
                    weatherLayout.setBackgroundResource(R.drawable.ic_weather_bg_dark);
                }
                ((ImageView) headerView.findViewById(R.id.iv_reload)).setVisibility(View.VISIBLE);
                // The background is chosen by the first condition word found in the weather text,
                // checked in this order.
                if (!StringUtils.isEmpty(weaTextView.getText().toString())) {
                    if (weaTextView.getText().toString().contains(getActivity().getResources().getString(R.string.yin))) {
                        weatherLayout.setBackgroundResource(R.drawable.ic_weather_bg3);
                    } else if (weaTextView.getText().toString().contains(getActivity().getResources().getString(R.string.zhong_yu))
                            || weaTextView.getText().toString().contains(getActivity().getResources().getString(R.string.xiao_yu))) {
                        weatherLayout.setBackgroundResource(R.drawable.ic_weather_bg2);
                    } else if (weaTextView.getText().toString().contains(getActivity().getResources().getString(R.string.leiyu))) {
                        weatherLayout.setBackgroundResource(R.drawable.ic_weather_bg5);
                    } else if (weaTextView.getText().toString().contains(getActivity().getResources().getString(R.string.weather_xue))) {
                        weatherLayout.setBackgroundResource(R.drawable.ic_weather_bg6);
                    } else {
                        weatherLayout.setBackgroundResource(R.drawable.ic_weather_bg4);
                    }
                }

                if (!StringUtils.isEmpty(model.url)) {
                    weatherUrl = model.url;
                }

            }

        }
    }

    public int getDrawableId(String imagName) {
        // Resolves a drawable by name at runtime; getIdentifier returns 0 when no such resource
        // exists.
        return getResources().getIdentifier(imagName, "drawable", getActivity().getPackageName());
    }



    final void openWeatherDetail() {

        // A synthetic item with id -1 and action 1 carries weatherUrl as its html, so the detail
        // screen opens the weather page.
        FlowNewsinfo info = new FlowNewsinfo();
        info.action = 1;
        info.id = -1;
        info.html = weatherUrl;
        StartOtherActivity.startNewsDetail(getActivity(), info);
    }


    @Override
    public int getPageType() {
        return 300;
    }
}
