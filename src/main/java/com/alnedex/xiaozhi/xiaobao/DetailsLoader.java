package com.alnedex.xiaozhi.xiaobao;

import android.view.View;

import com.alnedex.core.config.Result;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.xiaobao.XiaobaoDetail;
import com.alnedex.se.model.xiaobao.XiaobaoDetailList;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题页一次请求的结果: type 1 的放到列表前面, type 0 的接在后面; 更早的不足一页(5 条)时收起"加载更多"。之后结束下拉,
 * 显示列表(没有小报时显示空白提示)。
 */
class DetailsLoader extends DownloadCallback<XiaobaoDetailList> {

	/** 每次请求的条数 */
	static final int PAGE = 5;

	final XbTopicHomePageActivity activity;
	final int type;

	DetailsLoader(XbTopicHomePageActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(XiaobaoDetailList list) {
		if (activity.isFinishing()) {
			return;
		}
		if (list == null || list.code != Result.OK) {
			onFailure("code " + (list == null ? "none" : String.valueOf(list.code)));
			return;
		}
		if (list.itopic != null) {
			XbTopicHomePageActivity.setTopic(activity, list.itopic);
		}
		List<XiaobaoDetail> dataList = XbTopicHomePageActivity.getDataList(activity);
		ArrayList<XiaobaoDetail> received = list.detailList == null ? new ArrayList<XiaobaoDetail>() : list.detailList;
		if (type == 1) {
			dataList.addAll(0, received);
		} else {
			dataList.addAll(received);
		}
		XbTopicHomePageActivity.getAdapter(activity).notifyDataSetChanged();
		boolean more = type == 1 ? dataList.size() >= PAGE : received.size() >= PAGE;
		XbTopicHomePageActivity.getFootView(activity).setVisibility(more ? View.VISIBLE : View.GONE);
		showList();
	}

	@Override
	public void onFailure(String info) {
		if (activity.isFinishing()) {
			return;
		}
		if (XbTopicHomePageActivity.getDataList(activity).size() > 0) {
			showList();
			return;
		}
		XbTopicHomePageActivity.getListView(activity).finishPullDownLoading();
		XbTopicHomePageActivity.getLoadingAnimation(activity).stop();
		XbTopicHomePageActivity.getLoadingLayout(activity).setVisibility(View.VISIBLE);
		XbTopicHomePageActivity.getLoadingIcon(activity).setVisibility(View.GONE);
		XbTopicHomePageActivity.getRetryText(activity).setVisibility(View.VISIBLE);
	}

	private void showList() {
		XbTopicHomePageActivity.getListView(activity).finishPullDownLoading();
		XbTopicHomePageActivity.getLoadingAnimation(activity).stop();
		XbTopicHomePageActivity.getLoadingLayout(activity).setVisibility(View.GONE);
		XbTopicHomePageActivity.getListView(activity).setVisibility(View.VISIBLE);
		XbTopicHomePageActivity.getEmptyView(activity).setVisibility(
				XbTopicHomePageActivity.getDataList(activity).isEmpty() ? View.VISIBLE : View.GONE);
	}
}
