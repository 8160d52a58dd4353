/*
 * Builds the bottom "more" sheet used for H5 pages, a four-item variant of
 * MoreBottomDialogBuilder. Here the grid is filled separately: createDialog wires only the item
 * click listener, and initAdapter must be called afterwards because it needs the grid that
 * setupGrid looks up. The cancel button runs the caller's listener, so closing the sheet on cancel
 * is left to the caller.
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

import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.detail.adapter.ShareAdapter;

public class MoreH5DialogBuilder {
	private Context context = null;
	private View dialogView = null;
	private GridView gridView = null;
	private String[] itemNames;
	private ShareAdapter adapter = null;
	private Button cancelButton = null;

	/**
	 * Read by MoreH5ItemClickListener to dismiss the sheet after an item tap.
	 */
	MoreBottomDialogH5 dialog = null;

	/**
	 * Four icons, passed with the secondary set below to ShareAdapter along with the
	 * more_bottom_share_wechat names.
	 */
	private int[] itemIconsPrimary = { R.drawable.featured, R.drawable.panel_report, R.drawable.panel_night, R.drawable.panel_more };
	private int[] itemIconsSecondary = { R.drawable.featured_selected, R.drawable.panel_report_selected, R.drawable.panel_night_selected, R.drawable.panel_more_selected };
	private MoreH5ItemCallback itemCallback = null;
	private View.OnClickListener cancelListener=null;

	public MoreH5DialogBuilder(Context context, MoreH5ItemCallback listener,View.OnClickListener clickListener) {
		this.context = context;
		itemCallback = listener;
		cancelListener=clickListener;
	}

	public MoreBottomDialogH5 createDialog() {
		// 装载页面
		LayoutInflater inflater = LayoutInflater.from(context);
		dialog = new MoreBottomDialogH5(context, com.alnedex.xiaozhi.R.style.MyDialog);
		dialogView = inflater.inflate(com.alnedex.xiaozhi.R.layout.share_h5_dialog, null);

		// 部份初始化
		dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(dialogView);

		setupGrid(itemCallback);
		cancelButton = (Button) dialogView.findViewById(com.alnedex.xiaozhi.R.id.share_dialog_cancel);
		cancelButton.setOnClickListener(cancelListener);

		// 设置对话框属性
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 使对话框水平铺满
		dialogWindow.setWindowAnimations(com.alnedex.xiaozhi.R.style.dialogbgWindowAnim);

		return dialog;
	}

	private void setupGrid(MoreH5ItemCallback callback) {
		gridView = (GridView) dialogView.findViewById(com.alnedex.xiaozhi.R.id.share_dialog_grid);
		gridView.setOnItemClickListener(new MoreH5ItemClickListener(this, callback));
	}

	/**
	 * Calling this before createDialog leaves gridView null and fails; calling it again replaces
	 * the adapter with a fresh one.
	 */
	public void initAdapter() {
		itemNames = context.getResources().getStringArray(com.alnedex.xiaozhi.R.array.more_bottom_share_wechat);
		adapter = new ShareAdapter(context, itemIconsPrimary, itemIconsSecondary, itemNames);
		gridView.setAdapter(adapter);
	}
}
