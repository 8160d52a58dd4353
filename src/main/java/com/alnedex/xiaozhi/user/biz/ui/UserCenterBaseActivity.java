/*
 * Base activity for the user-center list screens: it wraps each subclass layout in a shared title
 * bar and adds a bottom edit bar for multi-select. Edit mode has no field of its own; the edit
 * bar's visibility is the state, read by isEditMode, the back key, the back button and
 * toggleEditMode. Row selections collect in selectedIds through FavoriteSelectionListener, and
 * updateCount redraws the selected-count label. Subclasses must call setContentView and set
 * adapter before edit mode is toggled.
 */
package com.alnedex.xiaozhi.user.biz.ui;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;
import com.alnedex.xiaozhi.user.biz.adapter.SelectableListAdapter;

import java.util.ArrayList;

public class UserCenterBaseActivity extends BaseActivity
{
    protected CommonLog log8 = LogFactory.createLog();
    private ImageButton backButton = null;
    protected TextView editButton = null;
    protected TextView titleView = null;
    LinearLayout editBar = null;
    protected TextView countView = null;
    protected TextView hintView = null;

    protected ArrayList<Long> selectedIds = null;
    protected SelectableListAdapter adapter = null;

    protected FavoriteSelectionListener selectionListener = null;

    /**
     * A single span instance is reused for every count label update.
     */
    private ForegroundColorSpan countSpan = new ForegroundColorSpan(
            -11751344);

    @Override
    public void setContentView(int layoutResId)
    {
        // Inflates the shared title layout and places the subclass layout inside its ui_content
        // container at full size; the title bar views are looked up only after the wrapped view is
        // set.
        View view = getLayoutInflater().inflate(
                R.layout.ui_user_basics_title, null);

        LinearLayout contentLayout = (LinearLayout) view
                .findViewById(R.id.ui_content);
        View rootView = getLayoutInflater().inflate(layoutResId, null);
        contentLayout.addView(rootView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        super.setContentView(view);

        initViews(view);
    }

    private void initViews(View view)
    {
        backButton = (ImageButton) view.findViewById(R.id.back_btn);
        editButton = (TextView) view.findViewById(R.id.right_tv);
        titleView = (TextView) view.findViewById(R.id.title_tv);

        editBar = (LinearLayout) view.findViewById(R.id.select_layout);
        countView = (TextView) view.findViewById(R.id.select_count_tv);
        hintView = (TextView) view.findViewById(R.id.select_hint_tv);

        // The edit button starts hidden; CollectHandler shows it once rows exist.
        editButton.setVisibility(View.GONE);

        // selectedIds and selectionListener are created only if a subclass has not already set
        // them.
        if (null == selectedIds)
        {
            selectedIds = new ArrayList<Long>();
        }

        BaseClickListener baseClickListener = new BaseClickListener(this);
        backButton.setOnClickListener(baseClickListener);
        editButton.setOnClickListener(baseClickListener);

        if (null == selectionListener)
        {
            selectionListener = new FavoriteSelectionListener(this);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        boolean result = false;

        // Back while the edit bar is shown only leaves edit mode and consumes the key.
        if (event.KEYCODE_BACK == keyCode
                && View.VISIBLE == editBar.getVisibility())
        {
            toggleEditMode();
            result = true;
        }
        else
        {
            result = super.onKeyUp(keyCode, event);
        }

        return result;
    }

    protected void toggleEditMode()
    {
        // Any visibility other than GONE counts as edit mode here, so this branch leaves it.
        if (View.GONE == editBar.getVisibility())
        {
            editBar.setVisibility(View.VISIBLE);
            editBar.startAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.push_bottom_in));

            editButton.setText(R.string.cancel);
            // adapter must already be set when edit mode is toggled.
            adapter.setSelectMode(true);

            updateCount();
        }
        else
        {
            editBar.setVisibility(View.GONE);
            editBar.startAnimation(AnimationUtils.loadAnimation(this,
                    R.anim.push_bottom_out));

            editButton.setText(R.string.edit);
            adapter.setSelectMode(false);

            // Leaving edit mode drops every selection, so the next session starts from zero.
            selectedIds.clear();
            updateCount();
        }
    }

    void updateCount()
    {
        // Skips the update when the label's current text is empty or shorter than the span end
        // computed from the count; for example, 12 selected needs at least 5 characters.
        if (StringUtils.isEmpty(countView.getText().toString())
                || countView.getText().toString().length() < String.valueOf(
                selectedIds.size()).length() + 3)
        {
            return;
        }

        // The formatted hint gets the count span from index 3 up to 3 plus the count's digit
        // count, exclusive, so 7 selected colours index 3 only and 120 colours indices 3 to 5.
        SpannableStringBuilder builder = new SpannableStringBuilder(
                getString(R.string.collect_operation_hint,
                        selectedIds.size()));
        builder.setSpan(countSpan, 3, String.valueOf(selectedIds.size())
                .length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        countView.setText(builder);
    }

    /**
     * Only VISIBLE counts as edit mode.
     */
    protected boolean isEditMode()
    {
        return View.VISIBLE == editBar.getVisibility();
    }
}
