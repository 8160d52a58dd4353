/*
 * Vertical LinearLayout that renders a news article body from a FlowNewsDetail. bindDetail walks
 * the detail's block list. It turns type -1 blocks into padded TextViews and type 0 blocks into
 * ImageViews sized to the screen. It then appends an entry for opening the source page when the
 * list is non-empty. Every TextView added is remembered, so updateTextSize can resize them all
 * when the stored size setting changes. textSize holds the last level read from TextSizeUtil, and
 * bindDetail sets it before any text block is built.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.DeviceConfig;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.ImageUtils;
import com.alnedex.se.model.FlowNewsDetail;
import com.alnedex.se.model.FlowNewsType;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.se.model.multimedia.Imgs;
import com.alnedex.xiaozhi.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader2;
import unnamed.OpenSrcClickListener;
import unnamed.ImageClickListener;
import unnamed.TextSizeUtil;

/**
 * 
 * @Description:新闻详情内容布局类
 *
 */
public class NewsDetailContent extends LinearLayout {

	/**
	 * Used for inflating views, for dp conversion and for reading the size setting; exposed
	 * through getContentContext.
	 */
	private Context context;
	
	/**
	 * 字体大小水平
	 */
	private int textSize;
	
	/**
	 * Every TextView added by addTextBlock, so updateTextSize can restyle them later.
	 */
	private List<TextView> textViews = new ArrayList<TextView>();
	
	/**
	 * Each constructor stores the context and forces vertical stacking of children.
	 */
	public NewsDetailContent(Context context) {
		super(context);
		this.context = context;
		initOrientation();
	}

	public NewsDetailContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initOrientation();
	}

	public NewsDetailContent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initOrientation();
	}
	
	/**
	 * Static accessor for the stored context, taking a content instance.
	 */
	public static Context getContentContext(NewsDetailContent content) {
		return content.context;
	}
	
	/**
	 * 添加查看原文的入口
	 * @param srcUrl
	 * @param newsInfo
	 */
	private void addSourceView(String srcUrl, FlowNewsinfo newsInfo){
		// Inflated without a parent, then appended after the article body through addContentView.
		View contentView = inflate(context, R.layout.news_open_src_layout, null);
		TextView btnOpenSrc = (TextView)contentView.findViewById(R.id.open_src_btn);
		btnOpenSrc.setOnClickListener(new OpenSrcClickListener(NewsDetailContent.this, newsInfo, srcUrl));
		addContentView(contentView);
	}
	
	/**
	 * 初始化子View的方向
	 */
	private void initOrientation(){
		 setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * 修改字体尺寸
	 */
	public void updateTextSize(){
		// Nothing changes when the stored level equals the current one. Otherwise each tracked
		// TextView gets the new level as dp, converted to pixels.
		int textSize = TextSizeUtil.getTextSize(context);
		if(textSize != this.textSize){
			this.textSize = textSize;
			if(textViews != null){
				int count = textViews.size();
				for(int i=0; i<count; i++){
					TextView textView = textViews.get(i);
					if(textView != null){
						textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, textSize));
					}
				}
			}
		}
	}
	
	public void addContentView(View contentView){
		addView(contentView);
	}
	
	/**
	 * 初始化新闻详情内容部分UI
	 * @param flowNewsDetail
	 * @param newsInfo
	 */
	public void bindDetail(FlowNewsDetail flowNewsDetail,final  FlowNewsinfo newsInfo) {

		setPadding(0, DensityUtils.dp2px(context, 22), 0, 0);
		
		// The level is read before the loop because addTextBlock uses it.
		textSize = TextSizeUtil.getTextSize(context);
		ArrayList<FlowNewsType> list = flowNewsDetail.getNewsTypeList();
		
		int size = list.size();
		for (int i = 0; i < size; i++) {
			FlowNewsType flowNewsType = list.get(i);
				
			// Types other than -1 and 0 add nothing.
			switch (flowNewsType.getType()) {
			case -1:// 文本
				addTextBlock(flowNewsType.getText());
				break;

			case 0:// 图片
				addImages(list.get(i).getImages());
				break;

			default:
				break;
			}
		}
		
		// The source entry is added whenever the list has at least one block, even if none of them
		// produced a view.
		if(size>0){
			addSourceView(flowNewsDetail.getUrl(),newsInfo);
		}
		
	}

	/**
	 * 添加文本到详情页
	 * @param text
	 */
	public void addTextBlock(String text) {
		// Html.fromHtml strips the markup. A block that is empty after stripping adds no view.
		if (StringUtils.isNotEmpty(text)) {
			text = Html.fromHtml(text).toString();
			if (text.length() != 0) {
				TextView textView = new TextView(context);
				textView.setText(text);
				textView.setTextColor(getResources().getColor(R.color.news_detail_text));
				// Adds 11px of extra line spacing and multiplies line height by 1.1.
				textView.setLineSpacing(11, 1.1f);
				textView.setPadding(DensityUtils.dp2px(context, 15), 0, DensityUtils.dp2px(context, 15), 0);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, textSize));
				addContentView(textView);
				
				// Tracked so that later size changes reach this view.
				textViews.add(textView);
			}
		}
	}
	
	/**
	 * 添加图片到详情页,并且设置图片的点击事件
	 * @param list
	 */
	public void addImages(List<Imgs> list) {
		int size = list.size();
		if (size < 1) {//大小不够1张
			return;
		}
		
		int padding = DensityUtils.dp2px(context, 15);
		int paddingVertival = DensityUtils.dp2px(context, 5);
		for (int i = 0; i < size; i++) {
			
			Imgs image = list.get(i);
			// A null image, or a url that is null, empty or "[]", stops the whole loop, so later
			// images in the same list are not added.
			if (image == null//图片对象为空
					|| image.getUrl() == null//图片地址为空
					|| image.getUrl().equalsIgnoreCase("")
					|| image.getUrl().equalsIgnoreCase("[]")) {
				return;
			}
			
			String imgUrl = image.getUrl();
			
			//获取图片的高，宽
			int imgHg = image.getHg();
			int imgWd = image.getWd();
			String imgFm = image.getFm();

			// Width is the screen width minus 15dp on each side.
			int picWidth = DeviceConfig.getDeviceWidth() - padding * 2;
			// Height keeps the source ratio at the padded screen width, for example a 1080px
			// screen with 45px padding gives 990 wide, and 600x800 gives 1320 high; an image with
			// a width of 0 has no ratio and is skipped.
			if (imgWd == 0) {
				continue;
			}
			int picHeight = (picWidth * imgHg) / imgWd;
			
			// Asks for an image URL at the computed size. GIFs instead load from the raw url.
			String imageUrl = ImageUtils.composeImgUrl(imgUrl, picWidth, picHeight);
			
			ImageView imageView = new ImageView(context);
			if (imageView != null
					&& !imageUrl.equalsIgnoreCase("")) {
				if ("gif".equalsIgnoreCase(imgFm)) {
					ImageLoader2.loadGif(context, imageView, imgUrl, "centerCrop", R.drawable.default_image_bigger);
				} else {
					ImageLoader2.loadImage(context, imageView, imageUrl, "centerCrop", R.drawable.default_image_bigger);
				}
			}
			
			//设置图片点击事件
			imageView.setOnClickListener(new ImageClickListener(NewsDetailContent.this, imgFm, imageView, imgUrl, imageUrl));
			// The layout is the full screen width by picHeight plus the top padding. With 15dp
			// padding on each side, 5dp on top and none below, the area left for the image is
			// exactly picWidth by picHeight.
			imageView.setLayoutParams(new LayoutParams(DeviceConfig.getDeviceWidth(), picHeight + paddingVertival));
			// FIT_XY stretches the image into that padded box.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setPadding(padding, paddingVertival, padding, 0);

			addContentView(imageView);
		}
	}
	
}
