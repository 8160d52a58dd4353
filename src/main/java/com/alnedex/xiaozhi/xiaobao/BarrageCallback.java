package com.alnedex.xiaozhi.xiaobao;

import com.alnedex.core.config.Result;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.xiaobao.Barrage;
import com.alnedex.se.model.xiaobao.BarrageDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 弹幕请求的结果: 比上次取到的更新的弹幕(按时间先后)加进弹幕墙, 记下最新的时间; 之后隔一段时间再取。
 */
class BarrageCallback extends DownloadCallback<Barrage> {

	final XiaobaoDetailActivity activity;
	/** 第一次请求时的时间参数 */
	final long startTime;

	BarrageCallback(XiaobaoDetailActivity activity, long startTime) {
		this.activity = activity;
		this.startTime = startTime;
	}

	@Override
	public void onSuccess(Barrage barrage) {
		// The loading flag is cleared first on both outcomes so DetailHandler can request again.
		XiaobaoDetailActivity.setLoading(activity, false);
		if (barrage != null && barrage.code == Result.OK && barrage.data != null) {
			long lastTime = XiaobaoDetailActivity.getBarrageTime(activity);
			List<BarrageDetail> newer = new ArrayList<BarrageDetail>();
			for (BarrageDetail detail : barrage.data) {
				// Only entries strictly newer than the last shown time are kept, and null entries
				// are skipped. An entry with exactly the last time is dropped.
				if (detail != null && detail.tm > lastTime) {
					newer.add(detail);
				}
			}
			// Ascending order puts the newest entry last, and that entry sets the new time.
			Collections.sort(newer, new Comparator<BarrageDetail>() {

				@Override
				public int compare(BarrageDetail a, BarrageDetail b) {
					return Long.compare(a.tm, b.tm);
				}
			});
			// The time advances only when something survives the filter, and then only to the
			// newest kept entry.
			newer = activity.filterBarrages(newer, XiaobaoDetailActivity.getCheckedIds(activity));
			if (newer.size() > 0) {
				XiaobaoDetailActivity.getDanmakuViews(activity).addBarrages(newer);
				XiaobaoDetailActivity.setBarrageTime(activity, newer.get(newer.size() - 1).tm);
			}
			XiaobaoDetailActivity.setBarrage(activity, barrage);
		}
		// The next request is scheduled after success and failure alike, unless the activity is
		// finishing.
		scheduleNext();
	}

	@Override
	public void onFailure(String info) {
		XiaobaoDetailActivity.getLog(activity).i("load barrage fail: " + info + ", from " + startTime);
		XiaobaoDetailActivity.setLoading(activity, false);
		scheduleNext();
	}

	private void scheduleNext() {
		if (!activity.isFinishing()) {
			XiaobaoDetailActivity.getHandler(activity).sendEmptyMessageDelayed(DetailHandler.MSG_LOAD_BARRAGE,
					DetailHandler.BARRAGE_INTERVAL);
		}
	}
}
