/*
 * A list row that inflates item_xiaobao_list into itself and binds one XiaobaoDetail. setDatas
 * fills the avatar, name, topic, time, like and share counts, then the image area; refreshTime and
 * refreshCounts update a bound row in place. Taps open XiaobaoDetailActivity (barrage button or
 * big image) or XiaobaoTopicDetailActivity (topic), send a like through XiaobaoManager, or pass a
 * share request to the Handler the owner supplied. The static accessors at the end expose private
 * fields and loadImage to code outside the class.
 */
package com.alnedex.xiaozhi.xiaobao.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.utils.ImageUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.XiaobaoManager;
import com.alnedex.se.model.xiaobao.XiaobaoDetail;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.widget.CircleImageView;
import com.alnedex.xiaozhi.xiaobao.XiaobaoDetailActivity;
import com.alnedex.xiaozhi.xiaobao.XiaobaoTopicDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * 吐槽列表项控件 - 包含了用户头像、名字、发布时间、话题、图片、点赞、弹幕及分享。
 */
public class XiaobaoListItem extends LinearLayout implements View.OnClickListener {
	
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Every click handler reads or changes this object; it stays null until setDatas receives a
	 * non-null value.
	 */
	private XiaobaoDetail detail;
	private ImageLoader imageLoader;
	private DisplayImageOptions headOptions;
	private DisplayImageOptions imageOptions;
	
	private ImageView bigImageView;
	private TextView imageDesView;
	private ImageView bgImageView;
	private TextView styleView;
	private XBHorizontalScrollView scrollView;
	private ImageScrollAdapter imageAdapter;
	
	private CircleImageView headView;
	private TextView danmuButton;
	private TextView zanButton;
	private TextView shareButton;
	private TextView userNameView;
	private TextView timeView;
	private TextView topicView;
	/**
	 * Only the (Context, Handler) constructor sets this; rows built from XML keep it null, so
	 * their share button does nothing.
	 */
	private Handler handler;
	
	public XiaobaoListItem(Context context, Handler h) {
		super(context);
		this.context = context;
		this.handler = h;
		init();
	}

	public XiaobaoListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public XiaobaoListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}
	
	private void init() {
		imageAdapter = null;
		imageLoader = ImageLoader.getInstance();
		// Both option sets cache in memory and on disk and decode as RGB_565 (two bytes per
		// pixel). They differ only in the placeholder shown while loading, for empty URLs and on
		// failure.
		headOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.news_icon_nick)
		.showImageForEmptyUri(R.drawable.news_icon_nick)
		.showImageOnFail(R.drawable.news_icon_nick)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.images_default)
		.showImageForEmptyUri(R.drawable.images_default)
		.showImageOnFail(R.drawable.images_default)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		// This string is the value of Context.LAYOUT_INFLATER_SERVICE.
		inflater = (LayoutInflater) context.getSystemService("layout_inflater"); 
		// With attachToRoot true, this LinearLayout becomes the parent and inflate returns it, so
		// the lookups below search this view.
		View view = inflater.inflate(R.layout.item_xiaobao_list, this, true);
		headView = (CircleImageView) view.findViewById(R.id.user_headview);
		userNameView = (TextView) view.findViewById(R.id.user_name);
		userNameView.setTextColor(Color.parseColor("#7f7f7f"));
		timeView = (TextView) view.findViewById(R.id.user_info_time);
		topicView = (TextView) view.findViewById(R.id.xiaobao_info_topic);
		bgImageView = (ImageView) view.findViewById(R.id.item_xiaobao_list_bg_image);
		zanButton = (TextView) view.findViewById(R.id.item_xiaobao_list_bt_zan);
		Drawable zanImg = context.getResources().getDrawable(R.drawable.item_xiaobao_list_zan_normal);
		// setCompoundDrawables draws nothing unless the drawable's bounds are set, hence setBounds
		// to its minimum size.
		zanImg.setBounds(0, 0, zanImg.getMinimumWidth(), zanImg.getMinimumHeight());
		zanButton.setCompoundDrawables(zanImg, null, null, null);
		shareButton = (TextView) view.findViewById(R.id.item_xiaobao_list_bt_share);
		danmuButton = (TextView) view.findViewById(R.id.item_xiaobao_list_bt_tanmu);
		
		shareButton.setOnClickListener(this);
		zanButton.setOnClickListener(this);
		danmuButton.setOnClickListener(this);
		// 已在话题详情页内时，话题不再可点
		if (!(context instanceof XiaobaoTopicDetailActivity)) {
			topicView.setOnClickListener(this);
		}
		bindViews(view);
	}
	
	private void bindViews(View view) {
		bigImageView = (ImageView) view.findViewById(R.id.item_xiaobao_list_bigImageView);
		imageDesView = (TextView) view.findViewById(R.id.item_xiaobao_list_image_des_tv);
		styleView = (TextView) view.findViewById(R.id.item_xiaobao_list_xiaobao_style);
		scrollView = (XBHorizontalScrollView) view.findViewById(R.id.item_xiaobao_list_scroll_view);
		bigImageView.setOnClickListener(this);
	}
	
	private void loadImage(String url, ImageView imageView, DisplayImageOptions options) {
		// Requests a variant of the URL sized to the device width and to 188 dp, each passed
		// through dp2px.
		String url_larger = ImageUtils.composelargerImgUrl(url, 
				DensityUtils.dp2px(context, DeviceConfig.getDeviceWidth()), DensityUtils.dp2px(context, 188.0F));
		imageLoader.displayImage(url_larger, imageView, options);
	}
	
	private void bindImages() {
		// With no images, the strip is hidden and the method returns before touching the big
		// image, the caption or the style label.
		if (detail.imgs == null || detail.imgs.size() == 0) {
			this.scrollView.setVisibility(View.GONE);
			return;
		}

		if (detail.imgs.size() > 1) {
			this.scrollView.setVisibility(View.VISIBLE);
			// 加载横向滑动条内图片
			if (imageAdapter == null) {
				imageAdapter = new ImageScrollAdapter(this);
			}
			this.scrollView.setAdapter(imageAdapter);
		} else {
			this.scrollView.setVisibility(View.GONE);
		}
		// The big image always shows the first picture, whether or not the strip is visible.
		this.loadImage(detail.imgs.get(0).url, this.bigImageView, this.imageOptions);
		
		String imgDsc = this.detail.imgs.get(0).imgDsc;
		// The caption and its backing image appear together, and only when the first picture has a
		// non-empty description.
		if (StringUtils.isNotEmpty(imgDsc)) {
			this.imageDesView.setText(imgDsc);
			this.imageDesView.setVisibility(View.VISIBLE);
			this.bgImageView.setVisibility(View.VISIBLE);	
		} else {
			this.imageDesView.setText("");
			this.imageDesView.setVisibility(View.GONE);
			this.bgImageView.setVisibility(View.GONE);
		}
		// type 1 and type 0 choose the label and color; any other type leaves styleView as it was.
		if (1 == detail.type) {
			this.styleView.setText(getResources().getString(R.string.suidicao));
			this.styleView.setBackgroundColor(context.getResources().getColor(R.color.xiaobao_suidicao_bg));
			this.styleView.invalidate();
		} else if (detail.type == 0) {
			this.styleView.setText(getResources().getString(R.string.suishibao));
			this.styleView.setBackgroundColor(context.getResources().getColor(R.color.xiaobao_suishibao_bg));
			this.styleView.invalidate();
		}
	}
	
	public void setDatas(final XiaobaoDetail df, boolean isLast) {
		// A null detail leaves the row showing whatever it was bound to before.
		if (df == null) {
			return;
		}
		this.detail = df;
		// A null headurl skips loading, so the head view keeps its current image.
		if (df.headurl != null) {
			imageLoader.displayImage(df.headurl, this.headView, this.headOptions);
		}
		this.userNameView.setText(df.name);
		this.topicView.setText("#" + df.topic);
		long time = df.time;
		this.timeView.setText(StringUtils.commentTime(time));
		// A negative count is shown as "0"; any other value goes through StringUtils.getNum.
		if (df.up < 0) {
			this.zanButton.setText("0");
		} else {
			this.zanButton.setText(StringUtils.getNum(df.up));
		}
		Drawable zanDrawable;
		if (df.uped) {
			zanDrawable = context.getResources().getDrawable(R.drawable.item_xiaobao_list_zan_press);
		} else {
			zanDrawable = context.getResources().getDrawable(R.drawable.item_xiaobao_list_zan_normal);
		}
		zanDrawable.setBounds(0, 0, zanDrawable.getMinimumWidth(), zanDrawable.getMinimumHeight());
		zanButton.setCompoundDrawables(zanDrawable, null, null, null);
		if (df.share < 0) {
			this.shareButton.setText("0");
		} else {
			this.shareButton.setText(StringUtils.getNum(df.share));
		}
		this.bindImages();
	}
	
	public void refreshTime() {
		if (detail != null && this.timeView != null) {
			long time = detail.time;
			this.timeView.setText(StringUtils.commentTime(time));
		}
	}
	
	public void refreshCounts(ArrayList<XiaobaoDetail> xiaobaos) {
		if (this.detail == null || xiaobaos == null) {
			return;
		}
		for (XiaobaoDetail d : xiaobaos) {
			// Matches by id and stops at the first match; if the list lacks this row's detail, the
			// row keeps its counts.
			if (this.detail.id == d.id) {
				// Copies the like state and counts into the bound detail so later taps see them,
				// then redraws with the same rules as setDatas.
				this.detail.uped = d.uped;
				this.detail.share = d.share;
				this.detail.up = d.up;
				if (this.shareButton != null) {
					if (detail.share < 0) {
						this.shareButton.setText("0");
					} else {
						this.shareButton.setText(StringUtils.getNum(detail.share));
					}
				}
				if (this.zanButton != null) {
					if (detail.up < 0) {
						this.zanButton.setText("0");
					} else {
						this.zanButton.setText(StringUtils.getNum(detail.up));
					}
					Drawable zanDrawable;
					if (this.detail.uped) {
						zanDrawable = context.getResources().getDrawable(R.drawable.item_xiaobao_list_zan_press);
					} else {
						zanDrawable = context.getResources().getDrawable(R.drawable.item_xiaobao_list_zan_normal);
					}
					zanDrawable.setBounds(0, 0, zanDrawable.getMinimumWidth(), zanDrawable.getMinimumHeight());
					zanButton.setCompoundDrawables(zanDrawable, null, null, null);
				}
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_xiaobao_list_bt_tanmu: // 弹幕
			Intent intent = new Intent(this.context, XiaobaoDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("xiaobao_detail", this.detail);
			intent.putExtras(bundle);
			this.context.startActivity(intent);
			break;
		case R.id.item_xiaobao_list_bt_zan: // 点赞
			// The like is issued with the item id and 1, then applied locally at once without
			// waiting for UpXiaobaoCallback; uped then blocks repeat taps on this row.
			if (!detail.uped) {
				XiaobaoManager.getInstance(context.getApplicationContext(), "XiaobaoListItem").upXiaobao(new UpXiaobaoCallback(this), detail.id, 1);
				detail.up++;
				detail.uped = true;
				if (detail.up < 0) {
					this.zanButton.setText("0");
				} else {
					this.zanButton.setText(StringUtils.getNum(detail.up));
				}
				Drawable zanDrawable = context.getResources().getDrawable(R.drawable.item_xiaobao_list_zan_press);
				zanDrawable.setBounds(0, 0, zanDrawable.getMinimumWidth(), zanDrawable.getMinimumHeight());
				zanButton.setCompoundDrawables(zanDrawable, null, null, null);				
			} else {
				ToastUtils.show(context, R.string.news_detail_haven_uppraise,
						0);
			}
			break;
		case R.id.item_xiaobao_list_bt_share: // 分享
			// Any handler left from an earlier share is cleared first, so detail.handler is set
			// only when this row has an owner Handler.
			this.detail.handler = null;
			if (this.handler != null) {
				detail.handler = new ShareHandler(this);
				Message msg = new Message();
				msg.obj = detail;
				// The owner's Handler receives what = 100 with the detail as obj, and the new
				// ShareHandler travels on the detail.
				msg.what = 100;
				this.handler.sendMessage(msg);
			}
			break;
		case R.id.item_xiaobao_list_bigImageView: // 图片点击事件
			// A tap on the big image behaves exactly like a tap on the barrage button.
			danmuButton.performClick();
			break;
		case R.id.xiaobao_info_topic:
			// Passes the whole detail under the key that XiaobaoTopicDetailActivity reads in
			// onCreate.
			Intent intent1 = new Intent(this.context, XiaobaoTopicDetailActivity.class);
			Bundle bundle1 = new Bundle();
			bundle1.putParcelable("xiaobao_detail", this.detail);
			intent1.putExtras(bundle1);
			this.context.startActivity(intent1);
		default:
			break;
		}
	}
	
	/**
	 * These static accessors let code outside the class reach this row's private detail, views,
	 * options, inflater and loadImage.
	 */
	public static XiaobaoDetail getDetail(XiaobaoListItem xlitem) {
		return xlitem.detail;
	}

	public static void loadImageFor(XiaobaoListItem xlitem, String url, ImageView imageView, DisplayImageOptions options) {
		xlitem.loadImage(url, imageView, options);
	}
	
	public static TextView getShareButton(XiaobaoListItem xlitem) {
		return xlitem.shareButton;
	}

	public static LayoutInflater getInflater(XiaobaoListItem xlitem) {
		return xlitem.inflater;
	}

	public static TextView getImageDesView(XiaobaoListItem xlitem) {
		return xlitem.imageDesView;
	}

	public static ImageView getBgImageView(XiaobaoListItem xlitem) {
		return xlitem.bgImageView;
	}

	public static DisplayImageOptions getImageOptions(XiaobaoListItem xlitem) {
		return xlitem.imageOptions;
	}

	public static ImageView getBigImageView(XiaobaoListItem xlitem) {
		return xlitem.bigImageView;
	}
	
}
