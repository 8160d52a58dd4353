/*
 * Interest-selection guide screen. onCreate stores the installed version code under "versionCode",
 * which LoadingActivity reads back, then initializes the uid and location helpers, builds the
 * views and saves the day time. The topic adapter is filled from seven fixed entries. Selection,
 * push-door and click events go to separate listener classes that are given this activity.
 * removeTopic and buildIdsJson work on BlockInfo lists keyed by the title field, which holds the
 * topic id. Back must be pressed twice within 2 seconds to leave.
 */
package com.alnedex.xiaozhi.main;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.SPUtils;
import com.alnedex.se.biz.UidBiz;
import com.alnedex.se.interest.InterestManager;
import com.alnedex.se.model.day.DayTimeTools;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.main.adapter.InterestAdapter;
import com.alnedex.xiaozhi.main.model.BlockInfo;
import com.alnedex.xiaozhi.main.widget.PushDoorView;
import com.alnedex.xiaozhi.service.LocationHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兴趣选择页面
 */
public class GuideXzTopicActivity extends Activity {
    /** Log */
    CommonLog log = LogFactory.createLog();

    /** CONTEXT */
    Context context;

    /** CHANNEL */
    ListView topicList;
    InterestAdapter topicAdapter;
    /**
     * The list removeTopic edits; while it is null, removeTopic returns at once.
     */
    ArrayList<BlockInfo> topics;

    /** LAYOUT */
    private TextView backView;
    private TextView titleView;
    TextView nextView;
    RelativeLayout contentLayout;
    FrameLayout frameLayout;
    PushDoorView pushDoorView;
    RelativeLayout bottomLayout;

    boolean isLoaded = false;
    boolean isExiting = false;
    /**
     * Time of the last unconfirmed back press in epoch milliseconds; starting at 0 makes the first
     * press always show the exit hint.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_guide_xz_topic);

        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            int versionCode = packageInfo.versionCode;// 版本号

            // Stored through the application context under "versionCode"; LoadingActivity compares
            // its installed code with this value.
            SPUtils.put(context.getApplicationContext(), "versionCode", versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the stored value is left as it was.
            e.printStackTrace();
        }
        log.i("GuideXzTopicActivity...");

        // Called for its side effect; the returned instance is not kept.
        UidBiz.newInstance(getApplicationContext());

        LocationHelper.getInstance().requestLocation(getApplicationContext());

        initViews();

        saveDayTime();
    }

    private void saveDayTime() {
        DayTimeTools.saveDayTime(this);
    }

    private void initViews() {

        frameLayout = (FrameLayout) findViewById(R.id.fl_push_door);
        pushDoorView = (PushDoorView) findViewById(R.id.push_door);
        TextView hintTextView = (TextView) findViewById(R.id.tv_guide_hint);
        // Alpha from 0 to 1 over 1500 ms, reversed and repeated forever, makes the hint fade in
        // and out continuously.
        Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(1500);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        hintTextView.startAnimation(animation);

        // One listener instance is shared by the title, next and skip views.
        GuideClickListener guideClickListener =
                new GuideClickListener(GuideXzTopicActivity.this);

        titleView = (TextView) findViewById(R.id.guide_des_next);
        titleView.setOnClickListener(guideClickListener);
        nextView = (TextView) findViewById(R.id.guide_interest_next);
        nextView.setOnClickListener(guideClickListener);
        topicList = (ListView) findViewById(R.id.lv_guide_xz_topic);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        // buildTopicList returns null when the text array does not line up, and the adapter then
        // receives null.
        topicAdapter = new InterestAdapter(context, buildTopicList());
        // Both the selection listener and the push-door listener are given this activity.
        topicAdapter.setSelectionListener(new TopicSelectionListener(this));
        pushDoorView.setPushDoorListen(new TopicSetupListener(this));

        this.backView = (TextView) findViewById(R.id.guide_interest_skip);
        backView.setOnClickListener(guideClickListener);

        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
    }

    private ArrayList<BlockInfo> buildTopicList() {
        // Parallel arrays indexed 0 to 6: ids, a first drawable set, a second drawable set and the
        // display texts; entries are made only when all lengths agree.
        String[] ids = {
                "1", "2", "3", "4", "5", "6", "7"
        };
        int[] positions = {
                R.drawable.ic_tech_gap, R.drawable.ic_sports_gray, R.drawable.ic_kk_gap,
                R.drawable.ic_life_gap, R.drawable.ic_story_gray, R.drawable.ic_variety_gap,
                R.drawable.ic_gifs_gap
        };
        int[] counts = {
                R.drawable.ic_tech_blue, R.drawable.ic_sports_blue, R.drawable.ic_kk_green,
                R.drawable.ic_life_red, R.drawable.ic_kvkpk_blue, R.drawable.ic_variety_red,
                R.drawable.ic_gifs_yellow
        };

        String[] texts = getResources().getStringArray(R.array.guide_channel_txt);
        ArrayList<BlockInfo> topicList = null;
        if (null != texts && texts.length == positions.length && texts.length == counts.length) {
            topicList = new ArrayList<>();
            // Fields are filled as named: title gets the id, position the drawable from the first
            // set, count the one from the second set, and url the text. For example, index 0 gives
            // "1", ic_tech_gap, ic_tech_blue and texts[0].
            for (int i = 0, size = positions.length; i < size; ++i) {
                BlockInfo topic = new BlockInfo();
                topic.title = ids[i];
                topic.position = positions[i];
                topic.count = counts[i];
                topic.url = texts[i];
                topic.checked = false;

                topicList.add(topic);
            }
        } else {
            // On a length mismatch null is returned, not an empty list.
            log.e("nemes is error !!!");
        }

        return topicList;
    }

    /**
     * 根据ID删除兴趣
     *
     * @param topicId 兴趣ID
     */
    void removeTopic(String topicId) {
        if (null == topics) {
            return;
        }

        int index = -1;
        for (int i = 0, len = topics.size(); i < len; ++i) {
            BlockInfo topic = topics.get(i);
            // Only the first match is removed; null entries are skipped, and an empty topicId
            // matches nothing.
            if (null != topic && !TextUtils.isEmpty(topicId) && topicId.equals(topic.title)) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            topics.remove(index);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: presses at t=0 and t=1500 ms finish the activity; a press at t=2500 ms
            // instead shows the hint again and restarts the 2-second window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.exit_tip), Toast.LENGTH_SHORT)
                        .show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Back key downs are consumed here whether or not the activity finishes.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same tag that is passed to getInstance.
        InterestManager.getInstance(getApplicationContext(), "GuideXzTopicActivity")
                .unRegister("GuideXzTopicActivity");
    }

    /**
     * Returns "" for null or empty input, otherwise a JSON array of id objects; for example,
     * titles "1" and "3" give [{"id":"1"},{"id":"3"}].
     */
    public String buildIdsJson(ArrayList<BlockInfo> topics) {
        String topicsJSON = "";
        if (null != topics && topics.size() >= 1) {
            JSONArray ids = new JSONArray();
            try {
                for (BlockInfo topic : topics) {
                    // Null entries are skipped, so a list of only nulls still yields "[]".
                    if (null != topic) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", topic.title);
                        ids.put(jsonObject);
                    }
                }
            } catch (JSONException e) {
                // A JSONException stops adding further ids, but the ids added before it are still
                // returned.
                LogFactory.createLog().e("JSONException e: " + e.toString());
            }
            topicsJSON = ids.toString();
        }
        return topicsJSON;
    }
}
