/*
 * Hosts one web fragment that shows the URL passed in the "web_url" extra, and closes at once when
 * that extra is empty. onCreate copies the launch extras into fields and switches some sources to
 * a window with no title or status bar. It then passes the display options to the fragment. When
 * the launch is flagged as an ad update, it also records the ad details and a start time, which
 * onDestroy reports as a link click along with the fragment's result code. The back key goes to
 * the fragment first, so full-screen video and web history are unwound before the activity closes.
 */
package com.alnedex.xiaozhi.kayika.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.xiaozhi.R;

public class KayikaWebActivity extends KayikaBaseFragmentActivity {
    private KayikaWebFragment webFragment;

    private String userAgent;
    private String referrer;
    private int bannerPosition;
    private String openWidth;
    private int webId;
    private int fromSource;
    private String subsIds;
    /**
     * Static, so every instance shares these two values and each launch overwrites them; they
     * default to 1 and true when the extras are absent.
     */
    public static int startPage;
    public static boolean actionUpload;

    private int adSourceType;
    private String adItemId;
    private int pageCode;
    /**
     * Only a "page" extra of 2 changes this to PAGE_B; 1, the -1 default and any other value leave
     * PAGE_A.
     */
    private PiflowInfoManager.PAGE pageType = PiflowInfoManager.PAGE.PAGE_A;
    private long startTime;
    private String adId;
    private int adPosition;
    private int adTypeCode;
    /**
     * Stays ADTYPE_DEFAULT unless the "adtype" extra is 1 to 6; 7, the -1 default and any
     * unmatched value all end up here.
     */
    private PiflowInfoManager.ADTYPE adTypeEnum = PiflowInfoManager.ADTYPE.ADTYPE_DEFAULT;
    /**
     * Read only when the URL is non-empty, so a launch that finishes immediately keeps false and
     * onDestroy reports nothing.
     */
    private boolean isAdUpdate;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A returned "id" extra (0 when absent) is passed to the page's match script; the bridge
        // is then told a result arrived whether or not data came back.
        if (data != null && webFragment != null) {
            // 跳转到某一项
            int itemIndex = data.getIntExtra("id", 0);
            webFragment.matchItem(itemIndex);
        }
        webFragment.reloadBridge();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String url = intent.getStringExtra("web_url");
        if (StringUtils.isEmpty(url)) {
            finish();
        } else {
            startPage = intent.getIntExtra("first", 1);
            actionUpload = intent.getBooleanExtra("actionUpload", true);
            userAgent = intent.getStringExtra("ua");
            referrer = intent.getStringExtra("rf");
            bannerPosition = intent.getIntExtra("bp", 0);
            openWidth = intent.getStringExtra("opw");
            webId = intent.getIntExtra("wid", 0);
            subsIds = intent.getStringExtra("subsids");
            fromSource = intent.getIntExtra("from", 0);
            isAdUpdate = intent.getBooleanExtra("KEY_ISADUPDATE", false);
            // The window feature must be requested before setContentView adds content, which is
            // why this check comes first; sources 4 to 7 get neither a title bar nor a status bar.
            if (fromSource == 4 || fromSource == 5 || fromSource == 6 || fromSource == 7) {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            setContentView(R.layout.activity_kayika_web);
            if (isAdUpdate) {
                adSourceType = intent.getIntExtra("type", -1);
                adItemId = intent.getStringExtra("id");
                pageCode = intent.getIntExtra("page", -1);
                if (pageCode == 1) {
                    pageType = PiflowInfoManager.PAGE.PAGE_A;
                } else if (pageCode == 2) {
                    pageType = PiflowInfoManager.PAGE.PAGE_B;
                }
                // Marks the start of the ad view; onDestroy sends it as the start time of the
                // reported click.
                startTime = System.currentTimeMillis();

                adId = intent.getStringExtra("adid");
                adPosition = intent.getIntExtra("pos", -1);
                adTypeCode = intent.getIntExtra("adtype", -1);
                switch (adTypeCode) {
                    case 1:
                        adTypeEnum = PiflowInfoManager.ADTYPE.ADTYPE_TOP_BANNER;
                        break;
                    case 2:
                        adTypeEnum = PiflowInfoManager.ADTYPE.ADTYPE_BOTTOM_BANNER;
                        break;
                    case 3:
                        adTypeEnum = PiflowInfoManager.ADTYPE.ADTYPE_RECOMMEND;
                        break;
                    case 4:
                        adTypeEnum = PiflowInfoManager.ADTYPE.ADTYPE_BOTTOM_SCROLL_AD;
                        break;
                    case 5:
                        adTypeEnum = PiflowInfoManager.ADTYPE.ADTYPE_BOTTOM_ADS;
                        break;
                    case 6:
                        adTypeEnum = PiflowInfoManager.ADTYPE.ADTYPE_COMMENT_BANNER;
                        break;
                    case 7:
                        adTypeEnum = PiflowInfoManager.ADTYPE.ADTYPE_DEFAULT;
                        break;
                    default:
                        break;
                }
            }
            // After a configuration change the fragment manager restores the previous fragment
            // into the container, so a new one is created and added only when none is found; a
            // restored fragment keeps its original arguments.
            webFragment = (KayikaWebFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (webFragment == null) {
                webFragment = KayikaWebFragment.newInstance(url, userAgent, referrer, bannerPosition,
                        openWidth, fromSource, webId, subsIds);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, webFragment).commit();
            }
            // Set during creation, so the caller receives this code whichever way the activity
            // later finishes.
            setResult(679);
        }
    }

    @Override
    protected void onDestroy() {
        if (isAdUpdate) {
            // The result code is whatever was stored in the fragment through setResultCode; the
            // other values come from the fields filled in onCreate.
            PiflowInfoManager.getInstance(getApplicationContext(), "KayikaWebActivity").clickAd(
                    adItemId, adId, pageType, PiflowInfoManager.ACTION.ACTION_LINK, webFragment.getResultCode(),
                    startTime, adSourceType, adPosition, adTypeEnum);
        }
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Leaving full-screen video takes priority over web history; only when neither applies
        // does the default handling, normally closing the activity, run.
        if (keyCode == KeyEvent.KEYCODE_BACK && webFragment != null) {
            if (webFragment.isFullScreen()) {
                LogTools.showLogB("退出全屏播放");
                webFragment.hideCustomView();
                return true;
            }
            if (webFragment.goBackInWeb()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
