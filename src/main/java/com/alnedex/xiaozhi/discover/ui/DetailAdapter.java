package com.alnedex.xiaozhi.discover.ui;

import android.content.Context;
import android.os.Handler;

import com.alnedex.se.model.xiaobao.XiaobaoDetail;
import com.alnedex.xiaozhi.main.fragment.XiaobaoListAdapter;

import java.util.List;

/**
 * 发现页小报列表: 与小报列表相同的列表项, 分享请求发给 handler
 */
class DetailAdapter extends XiaobaoListAdapter {

	/**
	 * handler receives the share requests from list items.
	 */
	DetailAdapter(Context context, List<XiaobaoDetail> details, Handler handler) {
		super(context, details, handler);
	}
}
