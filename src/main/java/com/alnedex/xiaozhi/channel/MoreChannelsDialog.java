package com.alnedex.xiaozhi.channel;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.alnedex.se.interest.UserInterest;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.channel.widget.ChannelMoreDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 圆圈放不下的频道(第六个起)列在对话框里, 点一个交给回调
 */
class MoreChannelsDialog {

	final Context context;
	/**
	 * This list holds only the channels after the ring's first five.
	 */
	final List<UserInterest> interests;
	final MoreChannelsCallback callback;

	MoreChannelsDialog(Context context, List<UserInterest> interests, MoreChannelsCallback callback) {
		this.context = context;
		this.interests = interests;
		this.callback = callback;
	}

	Dialog build() {
		final Dialog dialog = new ChannelMoreDialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
		dialog.setContentView(R.layout.dialog_more_channels);
		// Names keep list order, so a grid position equals the list index the callback receives.
		List<String> names = new ArrayList<String>();
		for (UserInterest interest : interests) {
			names.add(interest.name);
		}
		GridView grid = (GridView) dialog.findViewById(R.id.more_channels_grid);
		grid.setAdapter(new ArrayAdapter<String>(context, R.layout.item_channel_more, R.id.channel_text, names));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog is dismissed before the callback, because the callback leaves the
				// screen.
				dialog.dismiss();
				callback.onChannelSelected(position);
			}
		});
		// Tapping outside dismisses without a choice, and the callback never runs.
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
}
