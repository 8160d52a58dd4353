/*
 * Dialog that only passes its context and theme to Android's Dialog.
 */
package com.alnedex.xiaozhi.channel.widget;

import android.app.Dialog;
import android.content.Context;

public class ChannelMoreDialog extends Dialog{

	public ChannelMoreDialog(Context context, int theme) {
		super(context, theme);

	}
}
