package com.alnedex.xiaozhi.xiaobao;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alnedex.core.config.Result;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.XiaobaoManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.setting.CollectionsInfo;
import com.alnedex.se.model.xiaobao.Barrage;
import com.alnedex.se.model.xiaobao.BarrageDetail;
import com.alnedex.se.model.xiaobao.XiaobaoDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 小报详情上的操作: 分页取评论(弹幕)、点赞、收藏、分享。结果发给调用者的 handler: MSG_BARRAGES(obj 为这一页的评论,
 * 失败为 null)、MSG_LIKE 和 MSG_COLLECT(arg1 为返回码, 失败为 -1)。
 */
class XiaobaoActionHelper {

	static final int MSG_BARRAGES = 11;
	static final int MSG_LIKE = 12;
	static final int MSG_COLLECT = 13;
	/** 每页评论数 */
	static final int PAGE_SIZE = 10;
	/** 收藏接口里小报的类型 */
	static final int COLLECT_TYPE_XIAOBAO = 3;

	private static final String TAG = "XiaobaoActionHelper";

	private static XiaobaoActionHelper instance;

	private Context context;

	private XiaobaoActionHelper(Context context) {
		this.context = context;
	}

	static synchronized XiaobaoActionHelper getInstance(Context context) {
		// A call with another context makes a new helper, so results go to the latest caller's
		// context.
		if (instance == null || instance.context != context) {
			instance = new XiaobaoActionHelper(context);
		}
		return instance;
	}

	private XiaobaoManager manager() {
		return XiaobaoManager.getInstance(context.getApplicationContext(), TAG);
	}

	/**
	 * 评论接口只按条数取最新的, 第 page 页(从 1 起)取前 page*PAGE_SIZE 条再截出这一页
	 */
	void requestBarrages(final Handler handler, long id, final int page) {
		// Example: page 3 asks for 30 comments and keeps items 20..29. With only 25 it keeps
		// 20..24, and with 20 or fewer the page is empty.
		manager().getBarrage(new DownloadCallback<Barrage>() {

			@Override
			public void onSuccess(Barrage barrage) {
				List<BarrageDetail> pageList = new ArrayList<BarrageDetail>();
				if (barrage != null && barrage.data != null) {
					int from = (page - 1) * PAGE_SIZE;
					for (int i = from; i < Math.min(barrage.data.size(), from + PAGE_SIZE); i++) {
						pageList.add(barrage.data.get(i));
					}
				}
				// A success always sends a list, possibly empty. Only onFailure sends null, which
				// the handler treats as an error.
				handler.sendMessage(Message.obtain(handler, MSG_BARRAGES, pageList));
			}

			@Override
			public void onFailure(String info) {
				handler.sendMessage(Message.obtain(handler, MSG_BARRAGES, null));
			}
		}, page * PAGE_SIZE, id);
	}

	void like(Handler handler, long id, int comment) {
		// The handler gets MSG_LIKE with the returned code in arg1, or -1 when the code is null or
		// the request fails.
		manager().upXiaobao(new CodeCallback(handler, MSG_LIKE), id, comment);
	}

	void collect(final Handler handler, long id) {
		CollectionsInfo info = new CollectionsInfo();
		info.setId(id);
		// The favourite is stored under type 3, the type this helper uses for a xiaobao.
		info.setType(COLLECT_TYPE_XIAOBAO);
		List<CollectionsInfo> list = new ArrayList<CollectionsInfo>();
		list.add(info);
		PiflowInfoManager manager = PiflowInfoManager.getInstance(context.getApplicationContext(), TAG);
		manager.saveFav(list, new DownloadCallback<Result>() {

			@Override
			public void onSuccess(Result result) {
				// A null result counts as failure (-1), like onFailure.
				handler.sendMessage(Message.obtain(handler, MSG_COLLECT, result == null ? -1 : result.code, 0));
			}

			@Override
			public void onFailure(String info) {
				handler.sendMessage(Message.obtain(handler, MSG_COLLECT, -1, 0));
			}
		});
	}

	/** 弹出分享面板, 分享成功后小报的 handler 收到 DetailPopup.MSG_SHARED */
	void share(XiaobaoDetail detail) {
		new DetailPopup(context, detail, false).share();
	}

	void release() {
		// Drops the callbacks registered under this tag. If this is still the shared instance, the
		// next getInstance makes a new one.
		manager().unRegister(TAG);
		if (instance == this) {
			instance = null;
		}
		// After release, manager() and collect() can't be used on this object again.
		context = null;
	}

	/** 只关心返回码的请求 */
	private static class CodeCallback extends DownloadCallback<Integer> {

		final Handler handler;
		final int what;

		CodeCallback(Handler handler, int what) {
			this.handler = handler;
			this.what = what;
		}

		@Override
		public void onSuccess(Integer code) {
			handler.sendMessage(Message.obtain(handler, what, code == null ? -1 : code, 0));
		}

		@Override
		public void onFailure(String info) {
			handler.sendMessage(Message.obtain(handler, what, -1, 0));
		}
	}
}
