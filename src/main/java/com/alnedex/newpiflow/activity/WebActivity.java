/*
 * Hosts a WebFragment that shows the URL passed in the "web_url" extra, and finishes at once when
 * that extra is empty. Display options from the intent are handed to the fragment. When the
 * KEY_ISADUPDATE extra is true, the activity also records the source page, the open time and the
 * ad's id, position and type; onDestroy then reports them with the page's load progress as a link
 * click. The back key, activity results and finishing are routed through the fragment and the
 * window before the default handling.
 */
package com.alnedex.newpiflow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alnedex.newpiflow.widget.WebFragment;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragmentActivity;

public class WebActivity extends BaseFragmentActivity {
    /**
     * These static fields are overwritten by each launch's extras, so every instance sees the
     * values of the last onCreate.
     */
    public static boolean actionUpload;
    public static int first;
    public static final String KEY_PAGE = "page";
    public static final int PAGE_VALUE_1 = 1;
    public static final int PAGE_VALUE_2 = 2;
    public static final String KEY_TYPE = "type";
    public static final String KEY_ID = "id";
    public static final String KEY_TM = "tm";
    public static final String KEY_ADID = "adid";
    public static final String KEY_POS = "pos";
    public static final String KEY_ADTYPE = "adtype";
    public static final String KEY_ISADUPDATE = "KEY_ISADUPDATE";

    /**
     * Remains PAGE_A unless the "page" extra is 2; values other than 1 or 2 keep this default.
     */
    private PiflowInfoManager.PAGE page = PiflowInfoManager.PAGE.PAGE_A;
    private PiflowInfoManager.ADTYPE adtype = PiflowInfoManager.ADTYPE.ADTYPE_DEFAULT;
    private WebFragment webFragment;
    private int type;
    private String id;
    /**
     * Holds the raw "page" extra; fromActivity, by contrast, comes from the "from" extra.
     */
    private int from;
    private long tm;
    private String adid;
    private int pos;
    private int adtypeId;
    private boolean isADUpdate;
    private String ua;
    private String rf;
    private int bp;
    private String opw;
    private int wid;
    private String subsids;
    private int fromActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra("web_url");

        // Without a URL the activity finishes before any content view or fragment is set up.
        if (StringUtils.isEmpty(url)) {
            finish();
        } else {
            first = intent.getIntExtra("first", 1);
            actionUpload = intent.getBooleanExtra("actionUpload", true);
            ua = intent.getStringExtra("ua");
            rf = intent.getStringExtra("rf");
            bp = intent.getIntExtra("bp", 0);
            opw = intent.getStringExtra("opw");
            wid = intent.getIntExtra("wid", 0);
            subsids = intent.getStringExtra("subsids");
            fromActivity = intent.getIntExtra("from", 0);
            isADUpdate = intent.getBooleanExtra("KEY_ISADUPDATE", false);

            LogTools.showLogH("fromActivity = " + fromActivity);
            // Launches with "from" 4 or 5 go full screen without a title; requestWindowFeature has
            // to run before setContentView.
            if (fromActivity == 4 || fromActivity == 5) {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            setContentView(R.layout.wpapp_detail_container);
            if (isADUpdate) {
                type = intent.getIntExtra(KEY_TYPE, -1);
                id = intent.getStringExtra(KEY_ID);
                from = intent.getIntExtra(KEY_PAGE, -1);// 来源页
                if (from == PAGE_VALUE_1)
                    page = PiflowInfoManager.PAGE.PAGE_A;
                else if (from == PAGE_VALUE_2)
                    page = PiflowInfoManager.PAGE.PAGE_B;
                // The open time is sent as tm in the click report from onDestroy.
                tm = System.currentTimeMillis();// 打开web页面的时间
                // 广告数据
                adid = intent.getStringExtra(KEY_ADID);
                pos = intent.getIntExtra(KEY_POS, -1);// 广告在哪个位置
                adtypeId = intent.getIntExtra(KEY_ADTYPE, -1);

                // Maps the codes 1 to 7 onto ad types, so 3 becomes ADTYPE_RECOMMEND; any other
                // code keeps ADTYPE_DEFAULT.
                if (adtypeId != -1) {
                    switch (adtypeId) {
                        case 1:
                            adtype = PiflowInfoManager.ADTYPE.ADTYPE_TOP_BANNER;
                            break;
                        case 2:
                            adtype = PiflowInfoManager.ADTYPE.ADTYPE_BOTTOM_BANNER;
                            break;
                        case 3:
                            adtype = PiflowInfoManager.ADTYPE.ADTYPE_RECOMMEND;
                            break;
                        case 4:
                            adtype = PiflowInfoManager.ADTYPE.ADTYPE_BOTTOM_SCROLL_AD;
                            break;
                        case 5:
                            adtype = PiflowInfoManager.ADTYPE.ADTYPE_BOTTOM_ADS;
                            break;
                        case 6:
                            adtype = PiflowInfoManager.ADTYPE.ADTYPE_COMMENT_BANNER;
                            break;
                        case 7:
                            adtype = PiflowInfoManager.ADTYPE.ADTYPE_DEFAULT;
                            break;
                        default:
                            break;
                    }
                }
            }

            // After recreation the fragment manager already holds the fragment, so a new one is
            // added only when none is found, which prevents stacking duplicates.
            webFragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (webFragment == null) {
                webFragment = WebFragment.newInstance(url, ua, rf, bp, opw, fromActivity, wid, subsids);
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, webFragment).commit();
            }
        }
    }

    protected void initViews() {

    }

    protected void initData() {

    }

    protected void initMembers() {

    }

    protected void init() {

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves a full-screen custom view; when the fragment reports it can go back,
        // the key is consumed so that the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webFragment != null) {
                if (webFragment.inCustomView()) {
                    LogTools.showLogB("退出全屏播放");
                    webFragment.hideCustomView();
                    return true;
                } else if (webFragment.canGoBack()) {
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogTools.showLogH("requestCode = " + requestCode + " - resultCode = " + resultCode);
        if (data != null) {
            if (webFragment != null) {
                // A result without an "id" extra passes 0 to the fragment.
                int id = data.getIntExtra("id", 0);
                LogTools.showLogH("id123 = " + id);
                webFragment.matchImgIdAndJs(id);
            }
        }
        // Called for every result, whether or not data came back.
        webFragment.onNoResult();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // Removes the window's views before finishing and hands the caller result code 0x2A7
        // (679).
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        setResult(0x2A7);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Only ad launches report: the link action is sent with the fragment's progress at close
        // and the open time tm.
        if (isADUpdate) {
            PiflowInfoManager pifowInfoMG = new PiflowInfoManager(this);
            pifowInfoMG.clickAd(id, adid, page, PiflowInfoManager.ACTION.ACTION_LINK, webFragment.getProgress(), tm, type, pos,
                    adtype);

        }

        super.onDestroy();
    }
}
