/*
 * Shows a pull-to-refresh list of local news blocks from PiflowInfoManager and keeps it in step
 * with network state, location parameters and item-update broadcasts. onAttach gets the manager,
 * onCreate registers the item-update receiver, onCreateView builds the views and the empty-state
 * look, and onActivityCreated sets the adapter over newsBlocks, starts the initial load and
 * registers the network receiver; onDestroy unregisters both receivers and the manager key.
 * Refresh, load-more and auto-refresh share the canRefresh flag: each clears it and posts a
 * runnable after one second, and finishRefresh sets it again. Static accessors let the receivers
 * and helper classes reach private fields and methods.
 */
package com.alnedex.xiaozhi.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.core.config.MustParam;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ObjectSaveUtils;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.model.FlowNews;
import com.alnedex.se.model.FlowNewsBlock;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.core.widget.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.RefreshClickListener;
import unnamed.AlterClickListener;
import unnamed.FadeAnimationListener;
import unnamed.PullRefreshRunnable;
import unnamed.LoadMoreRunnable;
import unnamed.RefreshFlowsCallback;
import unnamed.LoadMoreFlowsCallback;
import unnamed.AutoRefreshRunnable;
import unnamed.DestroyRunnable;
import unnamed.InitLoadTask;
import unnamed.FlowNewsAdapter;
import unnamed.LocationProvider;

@SuppressLint("ValidFragment")
public class XzLocalFragment extends Fragment implements XListView.IXListViewListener {

    private CommonLog log = LogFactory.createLog();

    private XListView listView;
    private Handler handler;

    // 是否含有推荐需要的地理参数
    private boolean locationReady = false;

    private FrameLayout loadFrame; // 加载界面
    private ImageView loadImage; // 加载动画
    private TextView refreshImage; // 空数据重新加载

    public AnimationDrawable loadingAnimation; // 刷新动画
    private RelativeLayout alterLayout; // 本地的提示条
    private TextView alterText;
    private View alterView; // 提示View

    private FlowNewsAdapter adapter;
    /**
     * Rows of the list; each row added by addNewsBlocks holds a single non-null block with a
     * non-null first news item, which later get(0).get(0) calls rely on. The same list is passed
     * to the adapter constructor.
     */
    private ArrayList<ArrayList<FlowNewsBlock>> newsBlocks = new ArrayList<ArrayList<FlowNewsBlock>>();
    protected PiflowInfoManager piflowManager;
    /**
     * Next load-more page; loadFlows sends the current value and then adds one, so the first
     * load-more asks for page 1 and the next for page 2. A refresh always asks for page 1 and
     * leaves this unchanged.
     */
    protected int pageIndex = 1;
    /**
     * Cleared when a delayed request is posted and set again by finishRefresh or setCanRefresh, so
     * another refresh or load-more is ignored while one is pending.
     */
    private boolean canRefresh = true;
    /**
     * Stays 0 until the first onPause, which onResume treats as a first visit.
     */
    private long lastPauseTime = 0l;

    /**
     * Makes autoClickRefresh act only on its first call.
     */
    private boolean refreshClicked = false; // 刷新单击事件变量

    XzLocalFragment$MyReceiver networkReceiver; // 网络变化广播接收者
    XzLocalFragment$MyBroadcastReceiver broadcastReceiver;

    public ObjectSaveUtils saveUtils;
    SimpleDateFormat timeFormat;
    private String refreshTime = "";

    // 广播传入的新闻信息及其在列表中的位置
    FlowNewsinfo pendingNewsinfo;
    /**
     * Row index in newsBlocks and block index within that row, both set from broadcast extras.
     */
    int position, itemPosition;
    String className;

    // 供监听器和广播接收者使用的访问方法
    public static TextView getRefreshImage(XzLocalFragment fragment) {
        return fragment.refreshImage;
    }

    public static void callLoadFlows(XzLocalFragment fragment, int type) {
        fragment.loadFlows(type);
    }

    public static void callAddNewsBlocks(XzLocalFragment fragment, ArrayList<FlowNewsBlock> flowNewsBlocks, boolean append) {
        fragment.addNewsBlocks(flowNewsBlocks, append);
    }

    public static boolean setCanRefresh(XzLocalFragment fragment, boolean canRefresh) {
        fragment.canRefresh = canRefresh;
        return canRefresh;
    }

    public static ArrayList<ArrayList<FlowNewsBlock>> getNewsBlocks(XzLocalFragment fragment) {
        return fragment.newsBlocks;
    }

    public static ImageView getLoadImage(XzLocalFragment fragment) {
        return fragment.loadImage;
    }

    public static void callPlayFadeAnimation(XzLocalFragment fragment) {
        fragment.playFadeAnimation();
    }

    public static TextView getAlterText(XzLocalFragment fragment) {
        return fragment.alterText;
    }

    public static RelativeLayout getAlterLayout(XzLocalFragment fragment) {
        return fragment.alterLayout;
    }

    public static CommonLog getLog(XzLocalFragment fragment) {
        return fragment.log;
    }

    public static void callUpdateErrorView(XzLocalFragment fragment) {
        fragment.updateErrorView();
    }

    public static boolean isLocationReady(XzLocalFragment fragment) {
        return fragment.locationReady;
    }

    public static XListView getListView(XzLocalFragment fragment) {
        return fragment.listView;
    }

    public static String getRefreshTime(XzLocalFragment fragment) {
        return fragment.refreshTime;
    }

    // 加载新闻列表，type 为 1 时从第一页加载
    private synchronized void loadFlows(int type) {
        if (type == 1) {
            piflowManager.getFlows(new RefreshFlowsCallback(this), 1, type, 3);
        }else {
            piflowManager.getFlows(new LoadMoreFlowsCallback(this), this.pageIndex++, type, 3);
        }
    }

    // 往首页加入数据（闭合数据追加）
    private synchronized void addNewsBlocks(ArrayList<FlowNewsBlock> flowNewsBlocks, boolean append) {
        ArrayList<ArrayList<FlowNewsBlock>> newFlowNewsInfo = new ArrayList<ArrayList<FlowNewsBlock>>();
        for (int i = 0; i < flowNewsBlocks.size(); i++) {
            FlowNewsBlock flowNewsBlock = flowNewsBlocks.get(i);
            ArrayList<FlowNewsBlock> candidayList = new ArrayList<FlowNewsBlock>();
            // Skips null blocks and blocks without a first news item.
            if (flowNewsBlock == null || flowNewsBlock.getNewsinfos() == null || flowNewsBlock.getNewsinfos().size() == 0 || flowNewsBlock.getNewsinfos().get(0) == null)
                continue;
            if (flowNewsBlock.getType() == 1) {
                candidayList.add(flowNewsBlock);
                if (newFlowNewsInfo.size() > 0) {
                    if (newFlowNewsInfo.get(0).get(0).getType() == 1) {
                        if (candidayList.size() > 0)
                            newFlowNewsInfo.set(0,candidayList);
                    }else {
                        if (candidayList.size() > 0)
                            newFlowNewsInfo.add(0,candidayList);
                    }
                }else {
                    if (candidayList.size() > 0)
                        newFlowNewsInfo.add(0, candidayList);
                }
            }else {
                candidayList.add(flowNewsBlock);
                if (candidayList.size() > 0)
                    newFlowNewsInfo.add(candidayList);
            }
        }
        if (append) {
            if (this.newsBlocks.size() > 0 && this.newsBlocks.get(0).get(0).getType() == 1)
                this.newsBlocks.remove(0);
            this.newsBlocks.addAll(0,newFlowNewsInfo);
        } else {
            this.newsBlocks.addAll(newFlowNewsInfo);
        }
        // A non-empty list hides the loading image and retry text; an empty one shows the retry
        // text in place of the list.
        if (this.newsBlocks.size() > 0) {
            loadImage.setVisibility(View.GONE);
            refreshImage.setVisibility(View.GONE);
            this.listView.setVisibility(View.VISIBLE);
        }else {
            loadImage.setVisibility(View.GONE);
            refreshImage.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    private void playFadeAnimation() {
        // Alpha goes from 0.9 to 1.0 over 50000 ms, that is 50 seconds; FadeAnimationListener
        // receives its events.
        AlphaAnimation  alphaAnimation = new AlphaAnimation(0.9f, 1.0f);
        alphaAnimation.setDuration(50000);
        loadImage.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new FadeAnimationListener(this));
    }

    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        // Registered on the activity, which onDestroy unregisters it from.
        getActivity().registerReceiver(networkReceiver, filter);
    }
    private void refreshListView() {
        // Ends both the refresh and the load-more indicator, whichever is running.
        listView.stopRefresh();
        listView.stopLoadMore();
        // finishRefresh calls this before updating refreshTime, so the header shows the time of
        // the previous finish.
        listView.setRefreshTime(refreshTime);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Manager instance keyed by this fragment's name; onDestroy unregisters the same key.
        piflowManager = PiflowInfoManager.getInstance(activity.getApplicationContext(), "XzLocalFragment");
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler();

        // 24-hour time such as 14:03:09, shown as the last refresh time.
        timeFormat = new SimpleDateFormat("HH:mm:ss");
        broadcastReceiver = new XzLocalFragment$MyBroadcastReceiver(this);
        saveUtils = new ObjectSaveUtils(getActivity());
        networkReceiver = new XzLocalFragment$MyReceiver(this);

        IntentFilter filter = new IntentFilter("xiaozhi_flowNewsblock_broadcast");
        // Registered in onCreate rather than with the views, so item updates arrive for the
        // fragment's whole life until onDestroy.
        getActivity().registerReceiver(broadcastReceiver,filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_recommend_listview, null);

        // The alert bar is a separate view, added below as a list header.
        alterView = inflater.inflate(R.layout.xlistview_alter, null);
        alterLayout = (RelativeLayout) alterView.findViewById(R.id.text_alter_id);
        alterText = (TextView) alterView.findViewById(R.id.xlistview_alter_text);

        listView = (XListView) v.findViewById(R.id.xListView);
        loadFrame = (FrameLayout) v.findViewById(R.id.load_framelayout_id);
        loadImage = (ImageView) v.findViewById(R.id.load_image_id);
        loadImage.setBackgroundResource(R.anim.loading_xiaozhi);
        // The background is the animation resource set just above, so the cast holds.
        loadingAnimation = (AnimationDrawable) loadImage.getBackground();
        // Fade only when nothing has been loaded; a recreated view that already has rows skips it.
        if (newsBlocks.size() == 0)
            playFadeAnimation();
        refreshImage = (TextView) v.findViewById(R.id.refresh_image_id);
        refreshImage.setOnClickListener(new RefreshClickListener(this));

        listView.setEmptyView(loadFrame);
        listView.addHeaderView(alterView);
        // Updates locationReady for later use by the receivers and updateErrorView.
        checkLocationParams();
        // Online: start the loading animation and prepare the retry text; offline: hide the
        // loading image and show the same error text, icon and bar as MyReceiver's offline branch.
        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            loadingAnimation.start();
            refreshImage.setText(R.string.loading_error_text);
            Drawable drawable = getResources().getDrawable(R.drawable.user_center_no_data);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            refreshImage.setCompoundDrawables(null, drawable, null, null);
            alterLayout.setVisibility(View.GONE);
        }else {
            refreshImage.setText(R.string.network_exception);
            Drawable drawable = getResources().getDrawable(R.drawable.news_icon_without_comment);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            refreshImage.setCompoundDrawables(null, drawable, null, null);
            loadImage.setVisibility(View.GONE);
            refreshImage.setVisibility(View.VISIBLE);
            alterText.setText(R.string.network_exception);
            alterLayout.setVisibility(View.VISIBLE);
        }

        //提示条的点击事件
        alterView.setOnClickListener(new AlterClickListener(this));
        return v;
    }

    public void addFlowNews(FlowNews flowNews, boolean append) {
        addNewsBlocks(flowNews.getNewsBlocks(), append);
    }

    private void updateErrorView() {
        // Returns if detached or finishing, since the views and resources below need a live
        // activity.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        checkLocationParams();
        if (!locationReady) {
            alterText.setText(R.string.location_exception);
            alterLayout.setVisibility(View.VISIBLE);
        }else {
            // Hides the bar only when it shows the location warning, so a network warning stays
            // visible.
            if (alterText.getText().toString().equals(getResources().getString(R.string.location_exception)))
                alterLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        new Thread(new DestroyRunnable(this)).start();

        // Pairs with the registrations in onCreate and registerNetworkReceiver.
        getActivity().unregisterReceiver(broadcastReceiver);
        getActivity().unregisterReceiver(networkReceiver);
        piflowManager.unRegister("XzLocalFragment");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created here, after the views, so addNewsBlocks can notify it.
        adapter = new FlowNewsAdapter(getActivity(), newsBlocks, "XzLocalFragment");
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        listView.setXListViewListener(this);
        //初始化刷新时间
        Date date = new Date();
        refreshTime = timeFormat.format(date);
        new InitLoadTask(this,null).execute();

        //注册网络变化的广播
        registerNetworkReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        lastPauseTime = new Date().getTime();
    }

    private void refreshFromNetwork() {
        // Same gate as onRefresh, but the posted runnable is AutoRefreshRunnable.
        if (NetWorkUtil.isNetworkAvailable(getActivity()) && canRefresh) {
            canRefresh = false;
            handler.postDelayed(new AutoRefreshRunnable(this), 1000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //一直当locationReady返回true的时候才不进行再次请求定位
        if (!locationReady) {
            // A location request is made on every resume until checkLocationParams sets
            // locationReady.
            LocationProvider.getInstance().requestLocation(getActivity().getApplicationContext());
        }
        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            // Refresh on the first resume, or when the pause lasted over 10 * 60 * 1000 = 600000
            // ms; a 9-minute pause, 540000 ms, does not refresh.
            if (lastPauseTime == 0) {
                refreshFromNetwork();
            }else {
                long currentTime = new Date().getTime();
                if (currentTime > 0) {
                    long intervalTime = currentTime - lastPauseTime;
                    if (intervalTime > 10 * 60 * 1000) {
                        // 请求网络刷新
                        refreshFromNetwork();
                    }
                }
            }
        }
        // The receiver already changed the item in place, so a notify redraws it; clearing the
        // field stops repeat notifies.
        if (pendingNewsinfo != null) {
            adapter.notifyDataSetChanged();
            pendingNewsinfo = null;
        }
    }

    /**
     * 判断必要参数是否缺失
     */
    private void checkLocationParams() {
        Map<String, Object> requiredParams = new HashMap<String, Object>();
        MustParam.getInstance(getActivity()).mappingParams(requiredParams);
        // locationReady is false only when both the city and pro keys are missing; either one is
        // enough.
        if (!requiredParams.containsKey("city") && !requiredParams.containsKey("pro"))
            locationReady = false;
        else
            locationReady = true;
        requiredParams.clear();
    }

    public void scrollToTopAndRefresh() {
        if (listView != null && adapter != null && newsBlocks != null && newsBlocks.size() > 0) {
            listView.smoothScrollToPositionFromTop(1,0);
            // finishRefresh sets canRefresh, so the refresh below runs even if a request is still
            // pending.
            finishRefresh();
            refreshFromNetwork();
        }
    }

    @Override
    public void onRefresh() {
        if (NetWorkUtil.isNetworkAvailable(getActivity()) && canRefresh) {
            canRefresh = false;
            // A pull while offline or while a request is pending does nothing; otherwise
            // PullRefreshRunnable runs after 1000 ms.
            handler.postDelayed(new PullRefreshRunnable(this), 1000);
        }
    }

    @Override
    public void onLoadMore() {
        if (NetWorkUtil.isNetworkAvailable(getActivity()) && canRefresh) {
            canRefresh = false;
            // Same gate and delay as onRefresh, using LoadMoreRunnable.
            handler.postDelayed(new LoadMoreRunnable(this), 1000);
        }
    }

    public void finishRefresh() {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        canRefresh = true;
        // Stops the frame animation and any fade on the loading image.
        loadingAnimation.stop();
        loadImage.clearAnimation();
        if (this.listView != null)
            refreshListView();
        Date date = new Date();
        // Set after the header update, so it is shown on the next finish.
        refreshTime = timeFormat.format(date);
    }

    // 首次调用时，若显示的是可重新加载的提示则自动点击
    @SuppressLint("NewApi")
    public void autoClickRefresh() {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        // The flag is set on the first call in both branches, so a first call while refreshImage
        // is null uses up the one chance.
        if (refreshImage != null && !refreshClicked) {
            refreshClicked = true;
            // Clicks only when the retry text is visible, the network is up, and it is not showing
            // the location warning.
            if ((refreshImage.getText() != null && refreshImage.getVisibility() == View.VISIBLE && NetWorkUtil.isNetworkAvailable(getActivity()) && !refreshImage.getText().toString().equals(getResources().getString(R.string.location_exception)))) {
                refreshImage.callOnClick();
            }
        }else {
            refreshClicked = true;
        }
    }
}
