/*
 * Builds the same paged emoji picker around a content edit box that also has a tip text and a
 * ContentTextWatcher. After inflation it reads the shared page lists from EmojiconManager and
 * builds blank, grid and blank pages with one dot each. It hands them to a ViewPager watched by
 * TopicPageListener, which keeps currentPage current. The menu button toggles between the emoji
 * panel and the keyboard, then calls the EmojiMenuListener. A delete cell removes text before the
 * cursor, and a cell with a code appends its emoji span only while MAX_NUM is at least 7.
 */
package com.alnedex.libemojicon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建话题的layout
 */
public class FaceTopicRelativeLayout extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

	/** Context **/
	Context context;

	/** ViewPager **/
	ViewPager viewPager;

	/** 所有表情图标集合。 **/
	private List<List<EmojiFace>> allFaceList;

	/** 当前页面 **/
	int currentPage = 0;

	/** 小圆点布局 **/
	private LinearLayout indicatorLayout;

	/** 当前页面所有对象集合 **/
	private ArrayList<View> pageViews;

	/** 圆点组 **/
	ArrayList<ImageView> indicatorDots;

	/** 表情layout **/
	private View emojiLayout;

	/** Adapters **/
	private List<EmojiGridAdapter> faceItemAdapters;

	/** 表情按钮 **/
	private ImageView mBtnFace;

	/** 用户输入的内容Widget **/
	EditText mEditTextContent;

	/** 回调接口 **/
	private EmojiMenuListener mListener;

	/**
	 * Shows the publish_input_size string formatted with 500 and rendered as HTML.
	 */
	TextView tip_tv;
	/**
	 * Read in onItemClick: emoji are appended only while this is 7 or more.
	 */
	int MAX_NUM = 500;

	/**
	 * Takes an EmojiMenuListener despite its name. onClick calls it without a null check, so set
	 * it before the menu button can be tapped.
	 */
	public void setOnCorpusSelectedListener(EmojiMenuListener listener) {
		mListener = listener;
	}

	public FaceTopicRelativeLayout(Context context) {
		super(context);
		this.context = context;
	}

	public FaceTopicRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public FaceTopicRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children are only reachable once inflation has finished, which is why setup starts here.
		allFaceList = EmojiconManager.getInstance().mFaceMap;
		initViews();
	}

	private void initViews() {
		// findViews must run first because it sets every view used later. createPointViews counts
		// the pages that createGrids builds, and the adapter needs both.
		findViews();
		createGrids();
		createPointViews();
		setViewPagerAdapter();

	}

	@Override
	public void onClick(View v) {
		// 点击表情按钮；
		if (v.getId() == ResourceIds.emoji_menu_imageview) {

			// Hides an open panel and brings the keyboard back, or opens the panel and hides the
			// keyboard. The button image follows the change.
			if (emojiLayout.getVisibility() == View.VISIBLE) {
				emojiLayout.setVisibility(View.GONE);
				mBtnFace.setImageResource(EmojiResourceIds.face_comment_emoji);
				InputMethodUtil.showKeyboard(mEditTextContent, context);
			} else {
				emojiLayout.setVisibility(View.VISIBLE);
				mBtnFace.setImageResource(EmojiResourceIds.face_comment_keyboard);
				InputMethodUtil.hideKeyboard(mEditTextContent, context);
			}
			// Runs after either direction of the toggle.
			mListener.onMenuClicked();
		}

	}

	/**
	 * 隐藏表情面板
	 */
	public boolean hideFacePanelIfShown() {
		// Reports whether it closed the panel; the keyboard and button image stay as they were.
		if (emojiLayout.getVisibility() == View.VISIBLE) {
			emojiLayout.setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	private void findViews() {
		viewPager = (ViewPager) findViewById(ResourceIds.vp_contains);
		// 表情下放的小圆点
		indicatorLayout = (LinearLayout) findViewById(ResourceIds.iv_image);
		tip_tv = (TextView) findViewById(ResourceIds.content_edt_tip_tv);
		tip_tv.setText(Html.fromHtml(context.getString(StringIds.publish_input_size, 500)));
		// 输入框
		mEditTextContent = (EditText) findViewById(ResourceIds.content_edt);
		mEditTextContent.addTextChangedListener(new ContentTextWatcher(this));
		// The edit box gets no click listener here, so tapping it does not close an open panel as
		// in FaceRelativeLayout.
		mBtnFace = (ImageView) findViewById(ResourceIds.emoji_menu_imageview);
		mBtnFace.setOnClickListener(this);
		// 表情区域
		emojiLayout = findViewById(ResourceIds.pl_facechoose);

	}

	private void createGrids() {
		// Pager pages are blank, one grid per emoji page, blank. With 4 emoji pages pageViews
		// holds 6 views.
		pageViews = new ArrayList<View>();
		// 左侧添加空页
		View nullView1 = new View(context);
		// 设置透明背景
		nullView1.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(nullView1);

		faceItemAdapters = new ArrayList<EmojiGridAdapter>();
		for (int i = 0; i < allFaceList.size(); i++) {
			GridView gv = new GridView(context);

			EmojiGridAdapter adapter = new EmojiGridAdapter(context, allFaceList.get(i));
			gv.setAdapter(adapter);
			faceItemAdapters.add(adapter);
			// One listener serves every grid, so the tapped page comes from currentPage.
			gv.setOnItemClickListener(this);
			gv.setNumColumns(7);
			gv.setBackgroundColor(Color.TRANSPARENT);
			gv.setHorizontalSpacing(1);
			gv.setVerticalSpacing(1);
			gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gv.setCacheColorHint(0);
			gv.setPadding(5, 0, 5, 0);
			gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gv.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			gv.setGravity(Gravity.CENTER);
			pageViews.add(gv);
		}
		// 右侧添加空页面
		View nullView2 = new View(context);
		// 设置透明背景
		nullView2.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(nullView2);
	}

	private void createPointViews() {
		indicatorDots = new ArrayList<ImageView>();
		ImageView pointView;
		// Dot index matches pager index. The two blank-page dots are hidden, and dot 1 starts as
		// d2.
		for (int i = 0; i < pageViews.size(); i++) {
			pointView = new ImageView(context);
			pointView.setBackgroundResource(DrawableIds.d1);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;
			indicatorLayout.addView(pointView, layoutParams);
			if (i == 0 || i == pageViews.size() - 1) {
				pointView.setVisibility(View.GONE);
			}
			if (i == 1) {
				pointView.setBackgroundResource(DrawableIds.d2);
			}
			indicatorDots.add(pointView);
		}
	}

	/**
	 * 填充ViewPager的数据适配器
	 */
	private void setViewPagerAdapter() {
		viewPager.setAdapter(new ViewPagerAdapter(pageViews));
		// Opens on the first grid; currentPage 0 is that grid's adapter index.
		viewPager.setCurrentItem(1);
		currentPage = 0;
		viewPager.setOnPageChangeListener(new TopicPageListener(this));
	}

	public void updateIndicator(int curr) {
		// Index 0 is skipped. A curr of 0 or beyond the last dot leaves every dot from 1 up as d1.
		for (int i = 1; i < indicatorDots.size(); i++) {
			if (curr == i) {
				indicatorDots.get(i).setBackgroundResource(DrawableIds.d2);
			} else {
				indicatorDots.get(i).setBackgroundResource(DrawableIds.d1);
			}
		}
	}

	/**
	 * 点击表情：删除键删除光标前的内容，其余表情插入输入框
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		EmojiFace sface = (EmojiFace) faceItemAdapters.get(currentPage).getItem(position);

		// 删除键
		if (sface.getResId() == DrawableIds.face_del_icon) {
			int selection = mEditTextContent.getSelectionStart();
			String text = mEditTextContent.getText().toString();
			if (selection > 0) {
				String text2 = text.substring(selection - 1, selection);
				// Removes a whole bracketed token before the cursor. For example, "a[ok]b" with
				// the cursor at 5 finds [ at 1 and deletes 1..5, leaving "ab". Returning skips the
				// insert below.
				if ("]".equals(text2)) {
					int start = text.lastIndexOf("[", selection - 1);
					int end = selection;
					if (start >= 0) {
						mEditTextContent.getText().delete(start, end);
						return;
					}
				}
				// Otherwise exactly one UTF-16 char before the cursor is removed; a cursor at 0
				// deletes nothing.
				mEditTextContent.getText().delete(selection - 1, selection);
			}
		}

		// item非空（有表情）
		if (!TextUtils.isEmpty(sface.getCode())) {
			// Nothing in this class changes MAX_NUM from 500, so this test passes unless it is
			// changed elsewhere.
			if (MAX_NUM >= 7) {
				SpannableString emoji = EmojiconManager.getInstance().createFaceSpan(getContext(), sface.getResId(), sface.getCode());
				mEditTextContent.append(emoji);
			}
		}
	}

}
