package com.alnedex.xiaozhi.main;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.alnedex.base.datareport.DataReportHelp;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.se.NContext;
import com.alnedex.se.biz.UidBiz;
import com.alnedex.se.event.NotificationCenter;
import com.alnedex.taopikesdk.application.PushNotifier;
import com.alnedex.taopikesdk.main.TaopikeFragment;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.SettingsPrefs;
import com.alnedex.xiaozhi.application.XZAplication;
import com.alnedex.xiaozhi.main.adapter.FragmentTabController;
import com.alnedex.xiaozhi.main.adapter.TabSwitchListener;
import com.alnedex.xiaozhi.main.fragment.StringIntListener;
import com.alnedex.xiaozhi.main.fragment.TopPageFragment;
import com.alnedex.xiaozhi.main.fragment.UserFragment;
import com.alnedex.xiaozhi.service.NotificationService;
import com.alnedex.xiaozhi.subscribe.fragment.RSSDefaultContainerFragment;
import com.alnedex.xiaozhi.update.UpdateControl;
import com.alnedex.xiaozhi.user.third.ThirdLoginManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

public class MainHomeActivity extends FragmentActivity implements
        StringIntListener {

    private RadioGroup radioGroup;
    private RadioButton topPageTab;
    private RadioButton rssTab;
    private RadioButton userTab;
    private ThirdLoginManager loginManager;

    CommonLog log = LogFactory.createLog();

    public ArrayList<Fragment> fragments = null;

    private FragmentTabController tabSwitcher = null;

    private Context context = null;
    private long lastBackPressTime = 0;

    TopPageFragment topPageFragment = null;
    RSSDefaultContainerFragment rssFragment = null;
    private UserFragment userFragment = null;
    private TaopikeFragment taopikeFragment = null;

    boolean pendingTopPageReset = false;
    boolean pendingRssReset = false;

    int currentTab = 0;

    // 消息未读标志
    private NotificationCenter notificationCenter;
    private Observer newMessageObserver;

    Handler handler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);
        log.i("MainHomeActivity....");
        UidBiz.newInstance(this.getApplicationContext());
        context = this.getApplicationContext();

        XZAplication instance = (XZAplication) getApplication();
        instance.setInBackground(true);

        // 登陆
        loginManager = ThirdLoginManager.getInstance(context,
                MainHomeActivity.class.getName());
        // ###推送
        boolean pushEnabled = SettingsPrefs.isPushEnabled(this
                .getApplicationContext());
        boolean serviceRunning = isNotificationServiceRunning();
        if (pushEnabled) {
            if (!serviceRunning) {
                startService(new Intent(context, NotificationService.class));
            }
        } else {
            if (serviceRunning) {
                stopService(new Intent(context, NotificationService.class));
            }
        }
        if (pushEnabled) {
            PushManager.getInstance().initialize(this.getApplicationContext());
            PushManager.getInstance().turnOnPush(this.getApplicationContext());
        } else {
            PushManager.getInstance().turnOffPush(this.getApplicationContext());
        }
        // 升级模块//
        // 此处调用升级控制类的升级检测接口进行检测
        UpdateControl.getInstance(context, MainHomeActivity.this, "MainTabActivity").checkUpdate(false,
                context);
        initFragments();
    }

    // 服务是否运行
    private boolean isNotificationServiceRunning() {
        ActivityManager manager = (ActivityManager) this.context
                .getApplicationContext().getSystemService(
                        this.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = manager.getRunningServices(Integer.MAX_VALUE);
        
        for (int i = 0; i < runningService.size(); i++) {
            ActivityManager.RunningServiceInfo runningServiceInfo = runningService.get(i);
            if (runningServiceInfo != null
                    && runningServiceInfo.service != null
                    && runningServiceInfo.service.getClassName() != null
                    && !TextUtils.isEmpty(runningServiceInfo.service
                            .getClassName().toString())) {
                if ("com.alnedex.xiaozhi.service.NotificationService"
                        .equals(runningService.get(i).service.getClassName()
                                .toString())) {
                    return true;
                }
            } else {
                log.i("runningServiceInfo is null !!!");
            }

        }
        return false;
    }

    private void initFragments() {
        FragmentManager fm = this.getSupportFragmentManager();
        // 所有的Fragment集合
        List<Fragment> allFrags = fm.getFragments();

        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
        }

        if (allFrags == null) {
            if (topPageFragment == null) {
                topPageFragment = new TopPageFragment();
            }

            if (taopikeFragment == null) {
                taopikeFragment = new TaopikeFragment();
            }

            if (rssFragment == null) {
                rssFragment = new RSSDefaultContainerFragment();
            }

            if (userFragment == null) {
                userFragment = new UserFragment();
            }

        } else {
            for (Fragment frag : allFrags) {
                if (frag == null) {
                    continue;
                }
                String tag = frag.getTag();
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }

                if ("0".equals(tag)) {
                    topPageFragment = (TopPageFragment) frag;
                } else if ("1".equals(tag)) {
                    taopikeFragment = (TaopikeFragment) frag;
                } else if ("2".equals(tag)) {
                    rssFragment = (RSSDefaultContainerFragment) frag;
                } else if ("3".equals(tag)) {
                    userFragment = (UserFragment) frag;
                }

            }
        }

        fragments.clear();
        fragments.add(topPageFragment);
        fragments.add(taopikeFragment);
        fragments.add(rssFragment);
        fragments.add(userFragment);

        radioGroup = (RadioGroup) this.findViewById(R.id.rg_tab_main);
        tabSwitcher = new FragmentTabController(this, fragments,
                R.id.fragment_container, radioGroup);

        tabSwitcher.setOnTabSwitchListener(tabCheckListener);

        topPageTab = (RadioButton) this.findViewById(R.id.rb_news_Top);
        topPageTab.setOnClickListener(topPageClickListener);

        rssTab = (RadioButton) this.findViewById(R.id.rb_news_RSS);
        rssTab.setOnClickListener(this.rssClickListener);

        userTab = (RadioButton) this.findViewById(R.id.rb_news_user);

        registerMessageObserver();
    }

    // 根据是否有新消息未阅，设置Tab的图标
    final void setTabIcon(int redPoint) {
        Drawable top = getResources().getDrawable(redPoint);
        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        userTab.setCompoundDrawables(null, top, null, null);
    }

    private void registerMessageObserver() {
        notificationCenter = NContext.getInstance().getNotificationCenter();
        newMessageObserver = new NewMessageObserver(this);
        notificationCenter
                .addObserver("NEW_MESSAGE", newMessageObserver);
    }

    private void unregisterMessageObserver() {
        if (null != notificationCenter && null != newMessageObserver) {
            notificationCenter.removeObserver("NEW_MESSAGE",
                    newMessageObserver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.exit_tips),
                        Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTimeMillis;
            } else {
                this.finish();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        DataReportHelp.getInstance(this.getApplicationContext()).closeApp();

        // 登陆
        loginManager.unRegister(MainHomeActivity.class.getName());

        FragmentManager fm = this.getSupportFragmentManager();
        if (fm == null) {
            log.i("fragmentManager is null !!!");
        } else {
            // 所有的Fragment集合
            List<Fragment> allFrags = fm.getFragments();
            if (allFrags != null && allFrags.size() > 0) {
                for (Fragment f : allFrags) {
                    if (f != null) {
                        f.onDestroy();
                    }
                }
                fm.getFragments().clear();
            }

            unregisterMessageObserver();
            UpdateControl.getInstance(context, MainHomeActivity.this, "MainTabActivity").unRegister(
                    "MainTabActivity");
            System.gc();

            tabCheckListener = null;
            tabSwitcher.setOnTabSwitchListener(null);

            topPageClickListener = null;
            topPageTab.setOnClickListener(null);
            rssClickListener = null;
            rssTab.setOnClickListener(null);

            newMessageObserver = null;
            
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            NContext.release(); 
            XZAplication.getInstance().scheduleExit();
            super.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UpdateControl.getInstance(context, MainHomeActivity.this, "MainTabActivity");

        if (PushNotifier.hasUnreadMessages(getApplicationContext())) {
            setTabIcon(R.drawable.msg_red_point);
        } else {
            setTabIcon(R.drawable.msg_no_red);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private TabSwitchListener tabCheckListener = new TabCheckedListener(this);
    private View.OnClickListener topPageClickListener = new TopTabClickListener(
            this);
    private View.OnClickListener rssClickListener = new RssTabClickListener(
            this);

    @Override
    public void onValue(String value1, int value2) {

        if (currentTab == 0 && topPageFragment != null) {
            topPageFragment.onValue(value1, value2);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (topPageFragment != null) {
            topPageFragment.onActivityResult(requestCode, resultCode, data);
        }
        loginManager.handleActivityResult(requestCode, resultCode, data);

    }
}
