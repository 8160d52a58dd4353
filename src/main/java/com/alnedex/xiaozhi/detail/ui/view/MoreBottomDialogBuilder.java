/*
 * Builds the bottom "more" sheet: a grid of option items plus a cancel button, in a dialog
 * anchored to the bottom of the screen. createDialog stores the dialog in a package field before
 * wiring listeners, because MoreBottomCancelListener and MoreBottomItemClickListener dismiss it
 * through that field. Item taps are reported to the supplied MoreBottomItemCallback by grid
 * position.
 */
package com.alnedex.xiaozhi.detail.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;

import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.detail.adapter.ShareAdapter;

public class MoreBottomDialogBuilder {
	private Context context = null;
	private View dialogView = null;
	private GridView gridView = null;
	private String[] itemNames;
	private ShareAdapter adapter = null;
	private Button cancelButton = null;

	/**
	 * Package-visible so the listeners can dismiss the most recently created dialog.
	 */
	MoreBottomDialog dialog = null;

	private int[] itemIconsPrimary = { R.drawable.panel_report, R.drawable.panel_night, R.drawable.share_more_settings_icon };
	private int[] itemIconsSecondary = { R.drawable.panel_report_selected, R.drawable.panel_night_selected, R.drawable.share_more_settings_pre };
	/**
	 * This two-entry pair is what setupGrid passes to ShareAdapter together with the
	 * more_bottom_share_tt names.
	 */
	private int[] shortIconsPrimary = { R.drawable.panel_report, R.drawable.panel_night };
	private int[] shortIconsSecondary = { R.drawable.panel_report_selected, R.drawable.panel_night_selected };
	private int[] extraIconsPrimary = { R.drawable.featured, R.drawable.panel_report, R.drawable.panel_night, R.drawable.panel_more };
	private int[] extraIconsSecondary = { R.drawable.featured_selected, R.drawable.panel_report_selected, R.drawable.panel_night_selected, R.drawable.panel_more_selected };

	private MoreBottomItemCallback itemCallback = null;

	private FlowNewsinfo newsInfo = null;

	public MoreBottomDialogBuilder(Context context, FlowNewsinfo item, MoreBottomItemCallback listener) {

		this.context = context;
		itemCallback = listener;
		newsInfo = item;

	}

	public MoreBottomDialog createDialog() {
		// 装载页面
		LayoutInflater inflater = LayoutInflater.from(context);
		dialog = new MoreBottomDialog(context, com.alnedex.xiaozhi.R.style.MyDialog);
		dialogView = inflater.inflate(com.alnedex.xiaozhi.R.layout.share_dialog, null);

		// 部份初始化
		dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Unlike the comment dialog, a tap outside closes this sheet.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(dialogView);
		// setupGrid looks up the grid inside dialogView, so it must follow the inflate above.
		setupGrid(itemCallback);
		cancelButton = (Button) dialogView.findViewById(com.alnedex.xiaozhi.R.id.share_dialog_cancel);
		cancelButton.setOnClickListener(new MoreBottomCancelListener(this));
		// 设置对话框属性
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 使对话框水平铺满
		// Applies the dialogbgWindowAnim style to the window's show and hide transitions.
		dialogWindow.setWindowAnimations(com.alnedex.xiaozhi.R.style.dialogbgWindowAnim);
		return dialog;
	}

	/**
	 * Binds the item click listener, then fills the grid from the more_bottom_share_tt string
	 * array and the short icon pair.
	 */
	private void setupGrid(MoreBottomItemCallback callback) {
		gridView = (GridView) dialogView.findViewById(com.alnedex.xiaozhi.R.id.share_dialog_grid);
		gridView.setOnItemClickListener(new MoreBottomItemClickListener(this, callback));
		itemNames = context.getResources().getStringArray(com.alnedex.xiaozhi.R.array.more_bottom_share_tt);
		adapter = new ShareAdapter(context, shortIconsPrimary, shortIconsSecondary, itemNames);
		gridView.setAdapter(adapter);
	}

}
