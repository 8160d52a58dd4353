/*
 * Runs the feedback screen on the Umeng feedback SDK. It shows the default conversation's replies
 * under a tappable header, with an input field and a send button that either posts a reply or
 * saves a contact entry. The activity owns the shared state, and the small listener classes in
 * this package read and change its package-visible fields. Tapping the header switches to contact
 * mode; sync results come back through ReplySyncListener, which posts to handler so the list is
 * redrawn.
 */
package com.alnedex.xiaozhi.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.base.datareport.PageJumpType;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseFragmentActivity;
import com.alnedex.xiaozhi.setting.ui.FeedbackTypeDialogBuilder;
import com.alnedex.xiaozhi.setting.ui.OnFeedbackTypeSelectedListener;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * User feedback activity using Umeng feedback SDK.
 */
public class UserFeedbackActivity extends BaseFragmentActivity {

    /**
     * Set to this in onCreate before initViews, which inflates the header with it.
     */
    Context context;
    private View headerView;
    FeedbackReplyAdapter adapter;

    FeedbackAgent feedbackAgent;
    /**
     * Never null after onCreate: when the agent has no user info, a new UserInfo is used, and it
     * is handed back to the agent on every contact save.
     */
    private UserInfo userInfo;
    Conversation conversation;

    EditText inputEdit;
    private TextView sendButton;

    TextView contactLabel;
    private LinearLayout contactInputLayout;
    /**
     * Holds contact values under the keys qq, email, phone and plain. It is never null after
     * onCreate, and each saveContact overwrites the value under its key.
     */
    private Map<String, String> contactMap;

    private ListView feedbackList;

    SwipeRefreshLayout refreshLayout;

    final private int viewTypeCount = 2;
    final private int viewTypeUserReply = 0;
    final private int viewTypeDevReply = 1;

    /**
     * True between showContactInput and hideContactInput. ReplySendClickListener reads it to
     * choose between saving a contact and sending a reply.
     */
    boolean isContactInputMode = false;

    /**
     * Created during field initialization, so it is bound to the looper of the thread that
     * constructs the activity.
     */
    Handler handler = new FeedbackRefreshHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_user_feedback_activity);
        context = this;
        initViews();

        feedbackAgent = new FeedbackAgent(this);
        userInfo = feedbackAgent.getUserInfo();

        if (userInfo == null) {
            userInfo = new UserInfo();
        }

        contactMap = userInfo.getContact();

        if (contactMap == null) {
            contactMap = new HashMap<String, String>();
        }

        // Registers the user info with the agent before the background task calls updateUserInfo.
        feedbackAgent.setUserInfo(userInfo);

        // Sync user info off the main thread
        Thread thread = new Thread(new UserInfoLoadTask(this));
        thread.start();

        // Get the default conversation object
        conversation = new FeedbackAgent(this).getDefaultConversation();
        // The adapter must exist before refreshReplies, which calls notifyDataSetChanged on it.
        adapter = new FeedbackReplyAdapter(this);
        feedbackList.setAdapter(adapter);
        // Position 0 is the header added in initViews, so tapping the header enters contact mode
        // and tapping any reply row leaves it.
        feedbackList.setOnItemClickListener(new FeedbackItemClickListener(this));
        contactInputLayout.setOnClickListener(new ContactDialogClickListener(this));
        // These calls come last because refreshReplies needs conversation and adapter, and
        // refreshContactText needs contactMap and headerView.
        refreshReplies();
        refreshContactText();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this screen in the base class's lastPageId on every resume.
        lastPageId = PageJumpType.FEEDBACK;
    }

    private void initViews() {
        ImageView backButton = (ImageView) findViewById(R.id.iv_titlebar_back);
        backButton.setImageResource(R.drawable.title_back_selector);
        backButton.setOnClickListener(new BackClickListener(this));
        contactLabel = (TextView) findViewById(R.id.temp_contact_input);
        contactInputLayout = (LinearLayout) findViewById(R.id.ll_contact_input);

        TextView titleText = (TextView) findViewById(R.id.tv_titlebar_title);
        titleText.setText(getResources().getString(R.string.setting_userfeedback_title));

        feedbackList = (ListView) findViewById(R.id.lv_user_feedback);
        headerView = LayoutInflater.from(context).inflate(R.layout.feedback_header, null);
        // Passing true makes the header selectable, so its taps reach the item click listener as
        // position 0. The header is added here, before onCreate sets the adapter.
        feedbackList.addHeaderView(headerView, null, true);

        sendButton = (TextView) findViewById(R.id.temp_send);
        inputEdit = (EditText) findViewById(R.id.temp_input);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.feedback_swipe_refresh_layout);

        sendButton.setOnClickListener(new ReplySendClickListener(this));
        refreshLayout.setOnRefreshListener(new ReplyRefreshListener(this));
    }

    /**
     * Sync reply data from server
     */
    final void refreshReplies() {
        // The list is redrawn at once with the local conversation, and again when
        // ReplySyncListener receives developer replies and posts to handler.
        conversation.sync(new ReplySyncListener(this));
        adapter.notifyDataSetChanged();
    }

    /**
     * Save user contact info (email, qq, phone, plain)
     */
    public void saveContact(String key, String contact) {
        // An empty key or empty contact is ignored, so nothing is stored or sent.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(contact)) {
            return;
        }

        // A value under the same key replaces the older one. The map is then written back to
        // userInfo and to the agent before a new thread runs updateUserInfo.
        contactMap.put(key, contact);
        userInfo.setContact(contactMap);
        feedbackAgent.setUserInfo(userInfo);

        Thread thread = new Thread(new UserInfoSaveTask(this));
        thread.start();
    }

    public void refreshContactText() {
        // Builds one line from the stored contacts in the fixed order email, qq, phone, plain,
        // each written as type label, separator and value. Every entry except plain ends with a
        // space. For example, with qq set to x and plain set to y, the line is the QQ label,
        // separator, x, a space, then the plain label, separator, y.
        StringBuilder builder = new StringBuilder();

        if (!TextUtils.isEmpty(contactMap.get("email"))) {
            builder.append(getString(R.string.feedback_contact_type_email)).append(getString(R.string.feedback_separator))
                    .append(contactMap.get("email")).append(" ");
        }

        if (!TextUtils.isEmpty(contactMap.get("qq"))) {
            builder.append(getString(R.string.feedback_contact_type_qq)).append(getString(R.string.feedback_separator))
                    .append(contactMap.get("qq")).append(" ");
        }

        if (!TextUtils.isEmpty(contactMap.get("phone"))) {
            builder.append(getString(R.string.feedback_contact_type_tel)).append(getString(R.string.feedback_separator))
                    .append(contactMap.get("phone")).append(" ");
        }

        if (!TextUtils.isEmpty(contactMap.get("plain"))) {
            builder.append(getString(R.string.feedback_contact_type_plain)).append(getString(R.string.feedback_separator))
                    .append(contactMap.get("plain"));
        }

        // With no stored contact, the header keeps its current text rather than being cleared.
        if (builder.toString().length() > 0) {
            ((TextView) headerView.findViewById(R.id.temp_recent_contact)).setText(builder.toString());
        }
    }

    final void showContactDialog() {
        // The chosen label goes into contactLabel, which ReplySendClickListener later compares
        // against the four contact type strings.
        OnFeedbackTypeSelectedListener callback = new ContactValueCallback(this);
        FeedbackTypeDialogBuilder builder = new FeedbackTypeDialogBuilder(context, callback);
        builder.buildDialog().show();
    }

    final void showContactInput() {
        contactInputLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams editParams = (RelativeLayout.LayoutParams) inputEdit.getLayoutParams();
        // The left margin becomes 100dp while the contact picker is shown; hideContactInput
        // restores it to 16dp.
        editParams.setMargins(DensityUtils.dp2px(context, 100), 0, 0, 0);
        inputEdit.setHint(R.string.contact_input_hint);
        sendButton.setText(R.string.contact_save);
        isContactInputMode = true;
    }

    final void hideContactInput() {
        // Acts only when the contact picker is visible, so calling it in feedback mode changes
        // nothing.
        if (contactInputLayout.getVisibility() == View.VISIBLE) {
            contactInputLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams editParams = (RelativeLayout.LayoutParams) inputEdit.getLayoutParams();
            editParams.setMargins(DensityUtils.dp2px(context, 16), 0, 0, 0);
            inputEdit.setHint(R.string.feedback_hint);
            sendButton.setText(R.string.send_button);
            isContactInputMode = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending redraw messages so none reach the adapter after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
