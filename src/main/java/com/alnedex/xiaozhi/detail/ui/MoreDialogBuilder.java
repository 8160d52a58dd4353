package com.alnedex.xiaozhi.detail.ui;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.detail.adapter.ShareAdapter;

/**
 * "More" dialog of the older web detail page: copy link, share, font size and favourite (shown
 * filled while the item is a favourite).
 */
class MoreDialogBuilder implements AdapterView.OnItemClickListener {
	private final NewsDetailWebView activity;
	private final View.OnClickListener[] itemListeners;
	/**
	 * Cells by position are 0 copy, 1 share, 2 font size, 3 favourite. Index 3 is swapped by
	 * setFavorited.
	 */
	private final int[] icons = {R.drawable.ic_share_copy, R.drawable.panel_more, R.drawable.share_more_settings_icon,
			R.drawable.hqy_shoucang_n};
	private final int[] pressedIcons = {R.drawable.ic_share_copy_selected, R.drawable.panel_more_selected,
			R.drawable.share_more_settings_pre, R.drawable.hqy_shoucangwenzhang_h};
	private GridView gridView;
	private MoreBottomDialog dialog;

	MoreDialogBuilder(NewsDetailWebView activity, View.OnClickListener copyListener, View.OnClickListener shareListener,
			View.OnClickListener sizeListener) {
		this.activity = activity;
		// Listeners cover positions 0 to 2, and any later position toggles the favourite.
		this.itemListeners = new View.OnClickListener[]{copyListener, shareListener, sizeListener};
	}

	/**
	 * setFavorited needs the grid view set here, so it must not be called before this.
	 */
	MoreBottomDialog create() {
		dialog = new MoreBottomDialog(activity, R.style.MyDialog);
		View dialogView = LayoutInflater.from(activity).inflate(R.layout.share_dialog, null);
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(true);
		gridView = (GridView) dialogView.findViewById(R.id.share_dialog_grid);
		gridView.setOnItemClickListener(this);
		dialogView.findViewById(R.id.share_dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setFavorited(false);
		return dialog;
	}

	/** The favourite cell shows its filled icon while the item is a favourite. */
	void setFavorited(boolean favorited) {
		// A copy is changed, so the base icons keep the unfilled favourite.
		int[] shown = icons.clone();
		shown[3] = favorited ? R.drawable.hqy_shoucangwenzhang_h : R.drawable.hqy_shoucang_n;
		// Setting a new adapter each call makes the grid show the changed icon.
		gridView.setAdapter(new ShareAdapter(activity, shown, pressedIcons,
				activity.getResources().getStringArray(R.array.news_detail_more_items)));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The dialog closes whichever cell is tapped.
		dialog.dismiss();
		// Positions past the three listeners all mean the favourite cell.
		if (position < itemListeners.length) {
			itemListeners[position].onClick(view);
		} else {
			activity.toggleFavorite();
		}
	}
}
