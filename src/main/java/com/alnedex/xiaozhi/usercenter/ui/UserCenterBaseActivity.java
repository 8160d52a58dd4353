/*
 * Base activity for user-center list screens: it wraps each subclass layout in a shared frame with
 * a title bar and a bottom edit menu. The bottom menu's visibility is the only record of edit
 * mode: toggleEditMode flips it, notifies editListener, and refreshes the highlighted count of
 * selectedIds. Subclasses must call setContentView before using any view field, and must set
 * editListener before edit mode is toggled, since toggleEditMode calls it without a null check.
 */
package com.alnedex.xiaozhi.usercenter.ui;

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
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseActivity;

import java.util.ArrayList;

import unnamed.EditModeListener;
import unnamed.SelectionChangeCallback;
import unnamed.TitleClickListener;

/**
 * @Package com.alnedex.xiaozhi.usercenter.ui
 * @Description: 基类，实现[编辑]title和[完成，选择数量，删除]底部
 * 
 */
public class UserCenterBaseActivity extends BaseActivity {

	public CommonLog log = LogFactory.createLog();

	private ImageButton leftButton = null;// left
	public TextView rightButton = null;// right button
	protected TextView titleView = null;// center

	private LinearLayout bottomMenu = null;// 底部编辑布局
	protected TextView deleteNumView = null;// 底部编辑-标注数量
	protected TextView deleteButton = null;// 底部编辑-删除按钮

	/**
	 * A subclass may supply its own list before setContentView; otherwise bindViews creates an
	 * empty one. Leaving edit mode clears it.
	 */
	public ArrayList<Long> selectedIds = null;// 选中列表

	/**
	 * Called on every toggle without a null check, so a subclass must assign it first.
	 */
	public EditModeListener editListener = null;// 接口回调，监听进入、退出编辑状态
	public SelectionChangeCallback selectionCallback = null;// 回调，监视选中条目

	// 选择的Item数量“x"，x颜色
	private ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xff228bd4);

	public static LinearLayout getBottomMenu(UserCenterBaseActivity th){
		return th.bottomMenu;
	}

	/**
	 * The right button starts hidden, so a subclass must make it visible to offer editing; both
	 * title buttons share one TitleClickListener.
	 */
	private void bindViews(View view) {

		leftButton = (ImageButton) view.findViewById(R.id.left_btn);
		rightButton = (TextView) view.findViewById(R.id.right_btn);
		titleView = (TextView) view.findViewById(R.id.title);

		bottomMenu = (LinearLayout) view.findViewById(R.id.user_center_botton_menu);
		deleteNumView = (TextView) view.findViewById(R.id.user_center_delete_num);
		deleteButton = (TextView) view.findViewById(R.id.user_center_delete_btn);

		// default gone
		rightButton.setVisibility(View.GONE);

		if(selectedIds == null){
			selectedIds = new ArrayList<Long>();
		}
		
		TitleClickListener clickListener = new TitleClickListener(this, null);

		/** 左右按钮共用同一个点击监听 **/
		leftButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		
		// A callback already assigned by the subclass is kept.
		if(selectionCallback == null){
			selectionCallback = new SelectionChangeCallback(this);
		}
		
	}

	/**
	 * @Description: 当条目选中状态发生改变时，刷新数量
	 */
	public static void refreshSelectionCount(UserCenterBaseActivity th){
		th.updateSelectionCount();
	}
	/**
	 * Colors the count digits starting at index 3 of the formatted string; with 12 selected, the
	 * span covers indexes 3 to 4 (end 5, exclusive).
	 */
	private void updateSelectionCount() {

		// 更新选中数量文字，数量部分高亮
		String delete = getString(R.string.user_center_select_num, selectedIds.size());
		SpannableStringBuilder ssb = new SpannableStringBuilder(delete);
		ssb.setSpan(foregroundColorSpan, 3, 3 + String.valueOf(selectedIds.size()).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		deleteNumView.setText(ssb);
	}

	/**
	 * @Description: 切换编辑模式和浏览模式，更新title控件状态、底部选择弹窗显示与隐藏
	 */
	public void toggleEditMode() {
		// Any visibility other than GONE, including INVISIBLE, is treated as edit mode and leads
		// to the exit branch.
		if (View.GONE == bottomMenu.getVisibility()) {// 进入编辑状态

			bottomMenu.setVisibility(View.VISIBLE);
			bottomMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_up));

			rightButton.setText(R.string.cancel);

			// 同步adapter的状态
			editListener.onEditModeChanged(true);

			updateSelectionCount();

		} else {
			// 当前为编辑状态-完成

			bottomMenu.setVisibility(View.GONE);
			bottomMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_down));

			rightButton.setText(R.string.edit);
			// 同步adapter的状态
			editListener.onEditModeChanged(false);

			// The listener hears about the exit before the selection is cleared, and the count is
			// then redrawn as zero.
			selectedIds.clear();

			updateSelectionCount();

		}
	}

	/**
	 * @Description: 判断是否在编辑模式
	 */
	public boolean isEditMode() {

		return bottomMenu.getVisibility() == View.VISIBLE ? true : false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back while editing only leaves edit mode and consumes the key instead of closing the
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && bottomMenu.getVisibility() == View.VISIBLE) {
			toggleEditMode();
			return true;
		} else
			return super.onKeyUp(keyCode, event);
	}

	/**
	 * Inflates the shared frame, adds the subclass layout into its user_center_layout container at
	 * full size, then binds the frame's views, so every view field is null until this runs.
	 */
	@Override
	public void setContentView(int layoutResID) {

		View baseView = getLayoutInflater().inflate(R.layout.user_center_base_layout, null);

		LinearLayout childView = (LinearLayout) baseView.findViewById(R.id.user_center_layout);
		// 装载子view
		childView.addView(getLayoutInflater().inflate(layoutResID, null), LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		// 设置基本view
		super.setContentView(baseView);

		// 绑定view
		bindViews(baseView);
	}

}
