/*
 * Shows the user's subscribed feeds, loaded at once from the local database, and a grid of popular
 * feeds fetched later through a RssHotCallback. Buttons close the screen, open the category
 * browser and start a search. Subscribe and unsubscribe observers are attached in onPause and
 * detached in onResume and onDestroy, so they stay registered only while this screen is not in
 * front. captureViewAsImage, createOverlayLayer, addViewAtLocation and animateViewToTarget
 * together slide a view across a full-window overlay. Static accessors give the imported helper
 * classes access to private lists, adapters, views and the editing flag.
 */
package com.alnedex.xiaozhi.subscribe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.base.datareport.PageJumpType;
import com.alnedex.core.log.CommonLog;
import com.alnedex.se.NContext;
import com.alnedex.se.SourceManager;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.xiaozhi.discover.search.SearchNewActivity;

import java.util.List;
import java.util.Observer;

import unnamed.RssHotCallback;
import unnamed.FlyAnimationListener;
import unnamed.MyAddSubsObserver;
import unnamed.MyDeleteSubsObserver;
import unnamed.HotRssAdapter;
import unnamed.SubsRssAdapter;

public class RssMyActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private ImageButton backButton, addButton;

    private GridView subsGrid;
    private LinearLayout hotContainer;
    private GridView hotGrid;

    private SubsRssAdapter subsAdapter;
    private HotRssAdapter hotAdapter;

    private SourceManager sourceManager;

    private FrameLayout searchContainer;

    /**
     * Starts off; only setEditing changes it, and isEditing reads it back.
     */
    private boolean editing = false;

    /**
     * subIds, subs and hotRssInfos are filled only through their static setters, while dbSubs
     * comes from the database in loadData.
     */
    private List<Integer> subIds;
    private List<RssInfo> subs;
    private List<RssInfo> dbSubs;
    private List<RssInfo> hotRssInfos;
    
    private Observer addSubsObserver = new MyAddSubsObserver(this);
    private Observer deleteSubsObserver = new MyDeleteSubsObserver(this);

    public static HotRssAdapter setHotAdapter(RssMyActivity activity, HotRssAdapter hotAdapter) {
        activity.hotAdapter = hotAdapter;
        return hotAdapter;
    }

    /**
     * Adds view to the overlay and positions it with margins equal to location: a window
     * coordinate of (120, 480) becomes leftMargin 120 and topMargin 480. LinearLayout params are
     * used to match the LinearLayout that createOverlayLayer builds. The view must not already
     * have a parent, or addView throws.
     */
    private View addViewAtLocation(ViewGroup overlayLayer, View view, int[] location) {
        int translateX = location[0];
        int translateY = location[1];

        overlayLayer.addView(view);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = translateX;
        layoutParams.topMargin = translateY;
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * Returns a new ImageView holding a copy of the view's current drawing. The old cache is
     * discarded first so the snapshot is current. The bitmap is copied before caching is switched
     * off, because switching it off lets the view drop its cached bitmap.
     */
    private ImageView captureViewAsImage(View targetView) {
        targetView.destroyDrawingCache();
        targetView.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(targetView.getDrawingCache());
        targetView.setDrawingCacheEnabled(false);

        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(cache);
        return imageView;
    }

    public static ImageView captureViewAsImage(RssMyActivity activity, View targetView) {
        return activity.captureViewAsImage(targetView);
    }

    public static CommonLog getCommonLog(RssMyActivity activity) {
        return activity.log;
    }

    public static List setSubIds(RssMyActivity activity, List subIds) {
        activity.subIds = subIds;
        return subIds;
    }

    private void initTitleBar() {
        titleView = (TextView) findViewById(R.id.tv_header_center);
        titleView.setText(R.string.my_sub);

        backButton = (ImageButton) findViewById(R.id.ib_back);
        backButton.setImageResource(R.drawable.btn_close_selector);
        backButton.setOnClickListener(this);

        addButton = (ImageButton) findViewById(R.id.ib_right);
        addButton.setImageResource(R.drawable.ic_add);
        addButton.setOnClickListener(this);
    }

    /**
     * Reads destinationView's window position and adds that same view to a new overlay at that
     * position. It then slides the view for 300 ms from an offset of toCoordinate to an offset of
     * fromCoordinate, both measured from that position. Example: toCoordinate (0, 0) and
     * fromCoordinate (-200, 100) move the view 200 px left and 100 px down.
     */
    private void animateViewToTarget(final View destinationView, final int[] toCoordinate,
                                     final int[] fromCoordinate) {
        int[] sourceLocation = new int[2];
        destinationView.getLocationInWindow(sourceLocation);

        ViewGroup overlayLayer = createOverlayLayer();
        View duplicateView = addViewAtLocation(overlayLayer, destinationView, sourceLocation);

        Animation animation;

        TranslateAnimation translateAnimation = new TranslateAnimation(toCoordinate[0],
                fromCoordinate[0], toCoordinate[1], fromCoordinate[1]);
        translateAnimation.setDuration(300);

        AnimationSet animationSet = new AnimationSet(true);
        // With fill-after off, the view is drawn back at its laid-out margins once the slide ends.
        animationSet.setFillAfter(false);

        animationSet.addAnimation(translateAnimation);
        animation = animationSet;

        duplicateView.startAnimation(animation);

        // The listener receives the moved view and the overlay layer, the two objects this call
        // placed in the window.
        animationSet.setAnimationListener(new FlyAnimationListener(this, duplicateView,
                overlayLayer));
    }

    public static void animateViewToTarget(RssMyActivity activity, View destinationView,
                                           int[] toCoordinate, int[] fromCoordinate) {
        activity.animateViewToTarget(destinationView, toCoordinate, fromCoordinate);
    }

    public static boolean setEditing(RssMyActivity activity, boolean editing) {
        activity.editing = editing;
        return editing;
    }

    public static List getSubIds(RssMyActivity activity) {
        return activity.subIds;
    }

    public static List setSubs(RssMyActivity activity, List subs) {
        activity.subs = subs;
        return subs;
    }

    private void initGridViews() {
        searchContainer = (FrameLayout) findViewById(R.id.fl_search_container);
        searchContainer.setOnClickListener(this);

        subsGrid = (GridView) findViewById(R.id.gv_subscribed);
        hotGrid = (GridView) findViewById(R.id.gv_hot);

        hotContainer = (LinearLayout) findViewById(R.id.ll_hot_container);
    }

    public static SourceManager getSourceManager(RssMyActivity activity) {
        return activity.sourceManager;
    }

    public static List setHotRssInfos(RssMyActivity activity, List hotRssInfos) {
        activity.hotRssInfos = hotRssInfos;
        return hotRssInfos;
    }

    /**
     * The subscribed grid is filled at once from the database, while the hot list arrives later
     * through RssHotCallback. hotAdapter is assigned only through setHotAdapter.
     */
    private void loadData() {

        dbSubs = sourceManager.getDbSubsRss();
        subsAdapter = new SubsRssAdapter(this, dbSubs);
        subsGrid.setAdapter(subsAdapter);

        sourceManager.getRssHot(new RssHotCallback(this));
    }

    public static List getSubs(RssMyActivity activity) {
        return activity.subs;
    }

    /**
     * hotRssInfos must already be set through setHotRssInfos. The hot section is shown only when
     * that list has at least one entry.
     */
    private void updateHotLayoutVisibility() {
        if (hotRssInfos.size() > 0) {
            hotContainer.setVisibility(View.VISIBLE);
        } else {
            hotContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Each call adds a new full-size LinearLayout on the window's decor view, above the activity
     * content, and returns it for the caller to fill.
     */
    private ViewGroup createOverlayLayer() {
        ViewGroup overlayLayer;
        final ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        overlayLayer = new LinearLayout(this);
        overlayLayer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        rootView.addView(overlayLayer);
        return overlayLayer;
    }

    public static List getDbSubs(RssMyActivity activity) {
        return activity.dbSubs;
    }

    public static List getHotRssInfos(RssMyActivity activity) {
        return activity.hotRssInfos;
    }

    public static HotRssAdapter getHotAdapter(RssMyActivity activity) {
        return activity.hotAdapter;
    }

    public static GridView getHotGrid(RssMyActivity activity) {
        return activity.hotGrid;
    }

    public static void refreshHotLayout(RssMyActivity activity) {
        activity.updateHotLayoutVisibility();
    }

    public static boolean isEditing(RssMyActivity activity) {
        return activity.editing;
    }

    public static SubsRssAdapter getSubsAdapter(RssMyActivity activity) {
        return activity.subsAdapter;
    }

    public static GridView getSubsGrid(RssMyActivity activity) {
        return activity.subsGrid;
    }

    /**
     * getCommonLog and getCommonLog2 through getCommonLog5 all return the same inherited log.
     */
    public static CommonLog getCommonLog2(RssMyActivity activity) {
        return activity.log;
    }

    public static CommonLog getCommonLog3(RssMyActivity activity) {
        return activity.log;
    }

    public static CommonLog getCommonLog4(RssMyActivity activity) {
        return activity.log;
    }

    public static CommonLog getCommonLog5(RssMyActivity activity) {
        return activity.log;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;

            case R.id.ib_right:
                // Opened without "extra_type", so RssActivity reads -1 and selects a category only
                // if one has that id.
                startActivity(new Intent(this, RssActivity.class));
                break;

            case R.id.fl_search_container:
                Intent searchIntent = new Intent(this, SearchNewActivity.class);
                searchIntent.putExtra("search_update_id", PageJumpType.SERCH2);
                startActivity(searchIntent);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rss_my);

        // Obtained before initTitleBar, initGridViews and loadData, because loadData queries it at
        // once. The class-name key matches the one passed to unRegister in onDestroy.
        sourceManager = SourceManager.getInstance(getApplicationContext(), RssMyActivity.class.getName());

        initTitleBar();
        initGridViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the observers here as well covers destruction while paused, when they are still
        // registered.
        sourceManager.unRegister(RssMyActivity.class.getName());
        NContext.getInstance().getNotificationCenter().removeObserver("add_subs_rssinfo", addSubsObserver);
        NContext.getInstance().getNotificationCenter().removeObserver("delete_subs_rssinfo", deleteSubsObserver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // listen for subscription changes only while another screen is in front
        NContext.getInstance().getNotificationCenter().addObserver("add_subs_rssinfo", addSubsObserver);

        NContext.getInstance().getNotificationCenter().addObserver("delete_subs_rssinfo", deleteSubsObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Undoes the registration made in onPause. On the first resume the observers have not been
        // added yet.
        NContext.getInstance().getNotificationCenter().removeObserver("add_subs_rssinfo", addSubsObserver);

        NContext.getInstance().getNotificationCenter().removeObserver("delete_subs_rssinfo", deleteSubsObserver);
    }

}
