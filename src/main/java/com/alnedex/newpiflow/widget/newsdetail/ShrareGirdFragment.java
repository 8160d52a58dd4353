package com.alnedex.newpiflow.widget.newsdetail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.alnedex.core.tools.LogTools;
import com.alnedex.newpiflow.tools.ToastTools;
import com.alnedex.xiaozhi.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The share sheet of a detail page: a grid of WeChat friends, WeChat moments, QQ, Qzone and "copy
 * link"; the news goes out with its title, its source and time as the text, and its share url.
 */
public class ShrareGirdFragment extends DialogFragment {

	private static final SHARE_MEDIA[] PLATFORMS = { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
			SHARE_MEDIA.QZONE };

	private String title;
	private String content;
	private Bitmap bitmap;
	private String shareUrl;
	private String src;
	private String time;

	/** The system re-creates the sheet through this one; the texts come back from the arguments. */
	public ShrareGirdFragment() {
	}

	/**
	 * @param content the text to share; when null, the source and time stand for it
	 * @param bitmap a picture of the news (only counted in the log: the share stand-in takes
	 *        pictures by url; a re-created sheet has none)
	 */
	public ShrareGirdFragment(String title, String content, Bitmap bitmap, String shareUrl, String src, String time) {
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("content", content);
		args.putString("shareUrl", shareUrl);
		args.putString("src", src);
		args.putString("time", time);
		setArguments(args);
		this.bitmap = bitmap;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = getArguments().getString("title");
		content = getArguments().getString("content");
		shareUrl = getArguments().getString("shareUrl");
		src = getArguments().getString("src");
		time = getArguments().getString("time");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ShareGridView grid = new ShareGridView(getActivity());
		grid.setNumColumns(PLATFORMS.length + 1);
		grid.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.chat_share_titles)));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < PLATFORMS.length) {
					share(PLATFORMS[position]);
				} else {
					ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
					cm.setPrimaryClip(ClipData.newPlainText(title, shareUrl));
					ToastTools.showToast(getActivity(), R.string.comm_copy_success);
				}
				dismiss();
			}
		});
		return grid;
	}

	private void share(SHARE_MEDIA platform) {
		final Context context = getActivity().getApplicationContext();
		LogTools.showLog("share", "share " + title + " with picture: " + (bitmap != null));
		new ShareAction(getActivity()).setPlatform(platform).withTitle(title)
				.withText(content != null ? content : src + "  " + time).withTargetUrl(shareUrl)
				.setCallback(new UMShareListener() {
					@Override
					public void onResult(SHARE_MEDIA media) {
						ToastTools.showToast(context, R.string.share_success);
					}

					@Override
					public void onError(SHARE_MEDIA media, Throwable t) {
						ToastTools.showToast(context, R.string.share_failed);
					}

					@Override
					public void onCancel(SHARE_MEDIA media) {
						LogTools.showLog("share", "share to " + media + " cancelled");
					}
				}).share();
	}
}
