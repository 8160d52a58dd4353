package com.alnedex.xiaozhi.xiaobao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.core.config.Result;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.XiaobaoManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.config.MustParam;
import com.alnedex.se.model.user.User;
import com.alnedex.se.model.xiaobao.XiaobaoDetail;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.common.ShareHelper;
import com.alnedex.xiaozhi.detail.ui.view.SharePanel;
import com.alnedex.xiaozhi.detail.ui.view.ShareSelectListener;
import com.alnedex.xiaozhi.xiaobao.widget.XiaobaoMoreBottomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条小报的"更多"菜单(底部弹出): 分享; manage 为 true 时还有举报, 以及删除(自己的)或屏蔽(别人的)。
 * 分享成功、删除成功后通知 detail.handler(MSG_SHARED, MSG_REMOVED)。
 */
public class DetailPopup {

	public static final int MSG_SHARED = 1;
	public static final int MSG_REMOVED = 2;

	private final Context context;
	private final boolean manage;
	private XiaobaoDetail detail;
	private XiaobaoMoreBottomDialog dialog;

	public DetailPopup(Context context, XiaobaoDetail detail, boolean manage) {
		this.context = context;
		this.detail = detail;
		this.manage = manage;
	}

	public void setDetail(XiaobaoDetail detail) {
		this.detail = detail;
	}

	public void show() {
		if (detail == null) {
			return;
		}
		dialog = new XiaobaoMoreBottomDialog(context, R.style.share_dialog);
		LinearLayout menu = new LinearLayout(context);
		menu.setOrientation(LinearLayout.VERTICAL);
		menu.setBackgroundColor(context.getResources().getColor(R.color.white));
		addItem(menu, R.string.xiaobao_menu_share, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				share();
			}
		});
		if (manage) {
			addItem(menu, R.string.xiaobao_menu_report, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent intent = new Intent(context, XiaobaoReportActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("XiaobaoDetail", detail);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
			final boolean own = isOwn();
			addItem(menu, own ? R.string.xiaobao_menu_delete : R.string.xiaobao_menu_block, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (own) {
						manager().rmxb(new ResultCallback(detail, MSG_REMOVED, R.string.xiaobao_deleted), detail.id);
					} else {
						manager().xbBlack(new ResultCallback(detail, MSG_REMOVED, R.string.xiaobao_blocked), "xb", (int) detail.id);
					}
				}
			});
		}
		addItem(menu, android.R.string.cancel, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(menu);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	private void addItem(LinearLayout menu, int textId, View.OnClickListener listener) {
		TextView item = new TextView(context);
		item.setText(textId);
		item.setGravity(Gravity.CENTER);
		item.setTextSize(16);
		item.setHeight(DensityUtils.dp2px(context, 48));
		item.setOnClickListener(listener);
		menu.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/** 发布者是当前登录用户或本机 */
	private boolean isOwn() {
		User user = NewsShareHelper.getUser(context);
		String uid = user != null ? user.userid : MustParam.getInstance(context).getUid();
		return detail.uid != null && detail.uid.equals(uid);
	}

	private XiaobaoManager manager() {
		return XiaobaoManager.getInstance(context.getApplicationContext(), "DetailPopup");
	}

	/** 分享面板 */
	void share() {
		new SharePanel(context, new ShareSelectListener() {

			@Override
			public void onShareSelected(int channel) {
				shareTo(channel);
			}
		}).show().show();
	}

	private void shareTo(int channel) {
		if (!(context instanceof Activity)) {
			return;
		}
		List<String> pics = new ArrayList<String>();
		if (detail.imgs != null && detail.imgs.size() > 0 && detail.imgs.get(0) != null) {
			pics.add(detail.imgs.get(0).url);
		}
		boolean sent = ShareHelper.shareContentWithId((Activity) context, channel, "#" + detail.topic + "#",
				detail.desc, detail.shareurl, pics, detail.id);
		if (sent) {
			manager().shareXiaobao(new ResultCallback(detail, MSG_SHARED, R.string.xiaobao_shared), detail.id);
		}
	}

	/** 操作的结果: 成功时提示并通知这条小报的 handler */
	private class ResultCallback extends DownloadCallback<Integer> {

		final XiaobaoDetail target;
		final int what;
		final int okText;

		ResultCallback(XiaobaoDetail target, int what, int okText) {
			this.target = target;
			this.what = what;
			this.okText = okText;
		}

		@Override
		public void onSuccess(Integer code) {
			if (code == null || code != Result.OK) {
				onFailure(context.getString(R.string.xiaobao_action_failed));
				return;
			}
			ToastUtils.showShort(context, okText);
			if (target.handler != null) {
				target.handler.sendEmptyMessage(what);
			}
		}

		@Override
		public void onFailure(String info) {
			ToastUtils.showShort(context, info);
		}
	}
}
