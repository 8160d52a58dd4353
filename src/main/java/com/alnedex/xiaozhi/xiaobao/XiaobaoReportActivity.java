/*
 * Lets the user report a XiaobaoDetail passed in the launching intent, either by picking one of
 * five preset reasons or by typing a custom one. Each row click routes through onClick to
 * selectOption, which keeps at most one box checked and opens or closes the custom-reason panel.
 * setSubmitEnabled gates the submit button. submitReport sends the custom text when the panel is
 * open and filled; otherwise it sends the preset text at the checked box's position, through
 * XiaobaoManager with a ReportCallback.
 */
package com.alnedex.xiaozhi.xiaobao;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.XiaobaoManager;
import com.alnedex.se.model.xiaobao.XiaobaoDetail;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;

import java.util.ArrayList;
import java.util.List;


public class XiaobaoReportActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = XiaobaoReportActivity.class.getSimpleName();

    private Context context;
    /**
     * Rows one to five select the matching preset box, while reasonRowOther toggles the
     * custom-reason panel.
     */
    private RelativeLayout reasonRow1;
    private RelativeLayout reasonRow2;
    private RelativeLayout reasonRow3;
    private RelativeLayout reasonRow4;
    private RelativeLayout reasonRow5;
    private RelativeLayout reasonRowOther;
    private RelativeLayout extraRow;
    private RelativeLayout customReasonPanel;
    private Button submitButton;
    private EditText customReasonInput;
    private ImageButton closeButton;
    private TextView titleView;
    private View toggleView;
    private CheckBox option1CheckBox;
    private CheckBox option2CheckBox;
    private CheckBox option3CheckBox;
    private CheckBox option4CheckBox;
    private CheckBox option5CheckBox;
    private ImageView expandArrow;
    /**
     * Holds the five boxes in the same order as reasonTexts, so a box's index selects its reason
     * string in submitReport.
     */
    private List<CheckBox> optionBoxes;
    /**
     * Gives package classes the input length limit, which is fixed at 100 here.
     */
    public static int getMaxLength(XiaobaoReportActivity activity) {
        return activity.maxLength;
    }

    private XiaobaoDetail reportedDetail;
    private int maxLength = 100;
    /**
     * Mirrors the button state set by setSubmitEnabled and is checked again in submitReport.
     */
    private boolean submittable = false;
    private List<String> reasonTexts = new ArrayList();

    /**
     * The order must match optionBoxes in bindViews: the first string belongs to option1CheckBox,
     * and so on. This needs context, so it runs after onCreate assigns it.
     */
    private void loadReasonTexts() {
        reasonTexts.add(context.getResources().getString(R.string.report_reason_1));
        reasonTexts.add(context.getResources().getString(R.string.report_reason_2));
        reasonTexts.add(context.getResources().getString(R.string.report_reason_3));
        reasonTexts.add(context.getResources().getString(R.string.report_reason_4));
        reasonTexts.add(context.getResources().getString(R.string.report_reason_5));
    }

    /**
     * @Description: 选择原因
     * @param option 被选中的选项
     * @return void
     */
    private void selectOption(CheckBox option) {
        // Every box is cleared first, which leaves at most one checked after the click below.
        option1CheckBox.setChecked(false);
        option2CheckBox.setChecked(false);
        option3CheckBox.setChecked(false);
        option4CheckBox.setChecked(false);
        option5CheckBox.setChecked(false);
        // A null option comes from the custom-reason row and only toggles the panel and the arrow.
        // The divider line is hidden while the panel is open.
        if (null == option) {
            if (customReasonPanel.getVisibility() == View.VISIBLE) {
                toggleView.setVisibility(View.VISIBLE);
                customReasonPanel.setVisibility(View.GONE);
                expandArrow.setBackgroundResource(R.drawable.btn_down_arrow);
            } else if (customReasonPanel.getVisibility() == View.GONE) {
                toggleView.setVisibility(View.GONE);
                expandArrow.setBackgroundResource(R.drawable.btn_up_arrow);
                customReasonPanel.setVisibility(View.VISIBLE);
            }
        } else {
            // Choosing a preset reason enables submit and collapses an open custom panel, so
            // submitReport falls back to the checked box.
            setSubmitEnabled(true);
            if (customReasonPanel.getVisibility() == View.VISIBLE) {
                toggleView.setVisibility(View.VISIBLE);
                customReasonPanel.setVisibility(View.GONE);
                expandArrow.setBackgroundResource(R.drawable.btn_down_arrow);
            }
            // The boxes ignore touches, but performClick still toggles them, so the box just
            // cleared becomes checked.
            option.performClick();
        }
    }


    public static void applySubmitEnabled(XiaobaoReportActivity activity, boolean enabled) {
        activity.setSubmitEnabled(enabled);
    }

    /**
     * Turning clickability off makes taps on the button do nothing, and the gray text color shows
     * that state.
     */
    private void setSubmitEnabled(boolean isSubmit) {
        submittable = isSubmit;
        if (submittable) {
            submitButton.setClickable(true);
            submitButton.setTextColor(Color.WHITE);
        } else {
            submitButton.setClickable(false);
            submitButton.setTextColor(context.getResources().getColor(R.color.disabled_text_color));
        }
    }


    public static Context getContext(XiaobaoReportActivity activity) {
        return activity.context;
    }

    private void readReportDetail() {
        // Without the serializable XiaobaoDetail extra, reportedDetail stays null and submitReport
        // sends nothing.
        if (null != getIntent()) {
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.getSerializable("XiaobaoDetail") != null) {
                reportedDetail = (XiaobaoDetail) extras.getSerializable("XiaobaoDetail");
            }
        }
    }

    public static EditText getCustomReasonInput(XiaobaoReportActivity activity) {
        return activity.customReasonInput;
    }

    public static TextView getTitleView(XiaobaoReportActivity activity) {
        return activity.titleView;
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.title);
        reasonRow1 = (RelativeLayout) findViewById(R.id.other_reason_rl);
        reasonRow2 = (RelativeLayout) findViewById(R.id.other_reason_rl2);
        reasonRow3 = (RelativeLayout) findViewById(R.id.other_reason_rl3);
        reasonRow4 = (RelativeLayout) findViewById(R.id.other_reason_rl4);
        reasonRow5 = (RelativeLayout) findViewById(R.id.other_reason_rl5);
        reasonRowOther = (RelativeLayout) findViewById(R.id.reason_custom_rl);
        closeButton = (ImageButton) findViewById(R.id.back_action);

        option1CheckBox = ((CheckBox) findViewById(R.id.other_reason_cb));
        option2CheckBox = ((CheckBox) findViewById(R.id.other_reason_cb2));
        option3CheckBox = ((CheckBox) findViewById(R.id.other_reason_cb3));
        option4CheckBox = ((CheckBox) findViewById(R.id.other_reason_cb4));
        option5CheckBox = ((CheckBox) findViewById(R.id.other_reason_cb5));
        expandArrow = (ImageView) findViewById(R.id.more_rl_arrow);
        // With the boxes not clickable, taps land on their rows, whose handler checks the box
        // through selectOption.
        option1CheckBox.setClickable(false);
        option2CheckBox.setClickable(false);
        option3CheckBox.setClickable(false);
        option4CheckBox.setClickable(false);
        option5CheckBox.setClickable(false);
        customReasonPanel = ((RelativeLayout) findViewById(R.id.input_other));
        extraRow = ((RelativeLayout) findViewById(R.id.loading_ll));
        submitButton = ((Button) findViewById(R.id.loading_button));
        customReasonInput = ((EditText) findViewById(R.id.input_reason));
        toggleView = findViewById(R.id.divider_line);
        optionBoxes = new ArrayList();
        optionBoxes.add(option1CheckBox);
        optionBoxes.add(option2CheckBox);
        optionBoxes.add(option3CheckBox);
        optionBoxes.add(option4CheckBox);
        optionBoxes.add(option5CheckBox);
    }



    private void bindClickListeners() {
        reasonRow1.setOnClickListener(this);
        reasonRow2.setOnClickListener(this);
        reasonRow3.setOnClickListener(this);
        reasonRow4.setOnClickListener(this);
        reasonRow5.setOnClickListener(this);
        reasonRowOther.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        customReasonInput.addTextChangedListener(new ReportTextWatcher(this));
    }

    private void submitReport() {
        // Nothing is sent until a detail is known and submit has been enabled.
        if (null != reportedDetail && submittable) {
            String report = "";
            // Custom text wins only when the panel is open and the text is not empty. Otherwise
            // the first checked box picks its reason text, and with none checked the report stays
            // empty.
            if (customReasonPanel.getVisibility() == View.VISIBLE && StringUtils.isNotEmpty(customReasonInput.getText().toString())) {
                report = customReasonInput.getText().toString();
            } else {

                for (int index = 0; index < optionBoxes.size(); ++index) {
                    if (optionBoxes.get(index).isChecked()) {
                        report = reasonTexts.get(index);
                        break;
                    }
                }
            }
            XiaobaoManager.getInstance(context, TAG).reportXiaobao(new ReportCallback(this), reportedDetail.id, report);
        }
    }

    @Override
    public void onClick(View view) {
        // Each preset row maps to the check box with the matching suffix. Any other id falls
        // through without effect.
        switch (view.getId()) {
            case R.id.back_action:
                finish();
                overridePendingTransition(R.anim.slide_in_left_2_right, R.anim.slide_out_left_2_right);
                break;
            case R.id.other_reason_rl:
                selectOption(option1CheckBox);
                break;
            case R.id.other_reason_rl2:
                selectOption(option2CheckBox);
                break;
            case R.id.other_reason_rl3:
                selectOption(option3CheckBox);
                break;
            case R.id.other_reason_rl4:
                selectOption(option4CheckBox);
                break;
            case R.id.other_reason_rl5:
                selectOption(option5CheckBox);
                break;
            case R.id.reason_custom_rl:
                // Submit is disabled before the panel toggles, since selectOption clears every
                // preset box on this path.
                setSubmitEnabled(false);
                selectOption(null);
                break;
            case R.id.loading_button:
                submitReport();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context is set before loadReasonTexts and setSubmitEnabled read resources through it.
        // Views are bound before listeners are attached and before submit is disabled.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xb_report_new);
        context = this;
        readReportDetail();
        bindViews();
        bindClickListeners();
        loadReasonTexts();
        setSubmitEnabled(false);
    }

}
