/*
 * Builds the centred font-size picker dialog. createDialog reads the stored font size type, marks
 * it in a SizeAdapter and attaches SizeItemClickListener, which saves the new choice and reports
 * it through the ShareCallback. The dialog, adapter and listener fields are package-visible
 * because that listener uses them.
 */
package com.alnedex.xiaozhi.detail.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import com.alnedex.core.utils.Utils;
import com.alnedex.xiaozhi.application.SettingsPrefs;
import com.alnedex.xiaozhi.detail.adapter.SizeAdapter;

public class SelectionDialog {

	Context context = null;
	SizeAdapter adapter = null;

	NewsDetailSizeDialog dialog = null;

	private GridView gridView = null;

	/**
	 * Grid position of the chosen size; -1 until createDialog loads the saved value.
	 */
	int selectedSize = -1;

	// 刷新字体大小页面的数据
	ShareCallback listener = null;

	public SelectionDialog(Context context, ShareCallback listener) {
		this.context = context;
		this.listener = listener;
	}

	public NewsDetailSizeDialog createDialog() {
		selectedSize = SettingsPrefs.getFontSizeType(context);

		// 装载页面
		LayoutInflater inflater = LayoutInflater.from(context);
		dialog = new NewsDetailSizeDialog(context, com.alnedex.xiaozhi.R.style.MyDialog);

		// 刷新字体大小页面的数据
		adapter = new SizeAdapter(context);

		View dialogView = inflater.inflate(com.alnedex.xiaozhi.R.layout.news_detail_size_listview, null);

		this.gridView = (GridView) dialogView.findViewById(com.alnedex.xiaozhi.R.id.comment_size_list);
		gridView.setOnItemClickListener(new SizeItemClickListener(this));
		adapter.setSelectedSize(selectedSize);
		gridView.setAdapter(adapter);
		dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(dialogView);

		// 设置对话框属性
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 使对话框水平铺满
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// Overrides the full width set above with 90% of the screen: on a 1080-pixel-wide screen
		// the dialog becomes 972 pixels.
		p.width = (int) (Utils.getScreenWidth(context) * 0.9);
		dialogWindow.setAttributes(p);
		return dialog;
	}

}
