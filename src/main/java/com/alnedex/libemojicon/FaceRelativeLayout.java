/*
 * Builds an emoji picker around an edit box once the layout is inflated. It takes the page lists
 * from EmojiconManager, makes a seven-column GridView for each page between two blank pages, adds
 * one dot per pager page, and hands the pages to a ViewPager. The face button swaps the emoji
 * panel with the soft keyboard, and tapping the edit box closes an open panel. A delete cell
 * removes text before the cursor, and a cell with a code appends its span and notifies the
 * CorpusSelectedListener. mCurrentPage, kept by FacePageListener, picks the adapter that resolves
 * each tap.
 */
package com.alnedex.libemojicon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 根据res/layout/公共表情的布局。
 */
public class FaceRelativeLayout extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Context mContext;

	/**
	 * Package-private so FacePageListener can move the pager off the blank end pages.
	 */
	ViewPager mViewPager;

	/**
	 * One inner list per emoji page; the list at index i feeds the grid on pager page i + 1.
	 */
	private List<List<EmojiFace>> allFaceList;

	// 当前页
	int mCurrentPage = 0;

	// 小圆点
	private LinearLayout mLlPoint;

	// 当前页面所有对象集合
	private ArrayList<View> pageViews;

	// 圆点组
	ArrayList<ImageView> pointViews;

	// 表情区域
	private View mLlFace;

	// Grid
	private List<EmojiGridAdapter> facesGVAdapters;

	// 表情按钮
	private ImageView mBtnFace;

	/* 编辑框 */
	public EditText mEditTextContent;

	/**
	 * May stay null; onItemClick checks it before calling.
	 */
	private CorpusSelectedListener mListener;

	public void setOnCorpusSelectedListener(CorpusSelectedListener listener) {
		mListener = listener;
	}

	public FaceRelativeLayout(Context context) {
		super(context);
		mContext = context;

	}

	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

	}

	public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Child views exist only after inflation finishes, so the lookups in initViews must run
		// here and not in a constructor.
		allFaceList = EmojiconManager.getInstance().mFaceMap;

		initViews();
	}

	private void initViews() {

		// Order matters. addListeners needs mEditTextContent from findViews, createPointViews
		// makes one dot per page from createGrids, and the pager adapter needs those pages.
		findViews();
		addListeners();
		createGrids();
		createPointViews();
		setViewPagerAdapter();

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceIds.btn_face) {

			// A visible panel is hidden, the keyboard shown and the button set to the emoji image.
			// Otherwise the panel opens, the keyboard hides and the button shows the keyboard
			// image.
			if (mLlFace.getVisibility() == View.VISIBLE) {
				mLlFace.setVisibility(View.GONE);
				InputMethodUtil.showKeyboard(mEditTextContent, getContext());
				mBtnFace.setImageResource(EmojiResourceIds.face_comment_emoji);
			} else {
				mLlFace.setVisibility(View.VISIBLE);
				InputMethodUtil.hideKeyboard(mEditTextContent, getContext());
				mBtnFace.setImageResource(EmojiResourceIds.face_comment_keyboard);
			}
		}
		// 点击edit，如果残留有face_ll界面，则弹出键盘；
		else if (v.getId() == ResourceIds.et_sendmessage) {
			if (mLlFace.getVisibility() == View.VISIBLE) {
				mLlFace.setVisibility(View.GONE);
				InputMethodUtil.showKeyboard(mEditTextContent, getContext());
			}
		}

	}

	/**
	 * 隐藏表情面板
	 */
	public boolean hideFacePanelIfShown() {
		boolean shown = false;
		// Returns whether it hid the panel; the keyboard and the button image are left unchanged.
		if (mLlFace.getVisibility() == View.VISIBLE) {
			mLlFace.setVisibility(View.GONE);
			shown = true;
		}
		return shown;
	}

	private void findViews() {
		mViewPager = (ViewPager) findViewById(ResourceIds.vp_contains);
		// 输入框
		mEditTextContent = (EditText) findViewById(ResourceIds.et_sendmessage);
		// 表情下放的小圆点
		mLlPoint = (LinearLayout) findViewById(ResourceIds.iv_image);

	}

	private void addListeners() {
		// 点击输入框...
		mEditTextContent.setOnClickListener(this);
		// 表情按钮
		mBtnFace = (ImageView) findViewById(ResourceIds.btn_face);
		mBtnFace.setOnClickListener(this);
		// 表情区域
		mLlFace = findViewById(ResourceIds.ll_facechoose);

	}

	private void createGrids() {
		// pageViews ends with allFaceList.size() + 2 entries: blank, one grid per page, blank.
		// With 3 emoji pages the pager has 5 pages.
		pageViews = new ArrayList<View>();
		// 左侧添加空页
		View nullView1 = new View(mContext);
		// 设置透明背景
		nullView1.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(nullView1);

		facesGVAdapters = new ArrayList<EmojiGridAdapter>();
		for (int i = 0; i < allFaceList.size(); i++) {
			GridView gv = new GridView(mContext);

			EmojiGridAdapter adapter = new EmojiGridAdapter(mContext, allFaceList.get(i));
			gv.setAdapter(adapter);
			facesGVAdapters.add(adapter);
			// All grids share this layout as their item listener, so onItemClick finds the tapped
			// cell through mCurrentPage rather than through the parent view.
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
		View nullView2 = new View(mContext);
		// 设置透明背景
		nullView2.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(nullView2);
	}

	private void createPointViews() {
		pointViews = new ArrayList<ImageView>();
		ImageView pointView;
		// One dot per pager page, blanks included, so a dot's index equals its pager index. The
		// end dots are hidden, and dot 1 starts highlighted to match the first page shown.
		for (int i = 0; i < pageViews.size(); i++) {
			pointView = new ImageView(mContext);
			pointView.setBackgroundResource(DrawableIds.d1);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			// Sizes and margins are raw pixels and are not scaled for screen density.
			layoutParams.width = 8;
			layoutParams.height = 8;
			mLlPoint.addView(pointView, layoutParams);
			if (i == 0 || i == pageViews.size() - 1) {
				pointView.setVisibility(View.GONE);
			}
			if (i == 1) {
				pointView.setBackgroundResource(DrawableIds.d2);
			}
			pointViews.add(pointView);
		}
	}

	/**
	 * 填充ViewPager的数据适配器
	 */
	private void setViewPagerAdapter() {
		mViewPager.setAdapter(new ViewPagerAdapter(pageViews));
		// Starts on page 1, the first grid, so mCurrentPage 0 is its adapter index. The listener
		// is attached afterwards, so this first move fires no page callback.
		mViewPager.setCurrentItem(1);
		mCurrentPage = 0;
		mViewPager.setOnPageChangeListener(new FacePageListener(this));
	}

	public void updateIndicator(int curr) {
		// Sets dot curr to d2 and every other dot from index 1 up to d1; dot 0 is never touched.
		// For example, curr 2 highlights dot 2 and clears dots 1 and 3 onward.
		for (int i = 1; i < pointViews.size(); i++) {
			if (curr == i) {
				pointViews.get(i).setBackgroundResource(DrawableIds.d2);
			} else {
				pointViews.get(i).setBackgroundResource(DrawableIds.d1);
			}
		}
	}

	/**
	 * 点击表情：删除键删除光标前的内容，其余表情插入输入框
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The position is resolved against the current page's adapter, so this relies on
		// mCurrentPage matching the grid that was tapped.
		EmojiFace sface = (EmojiFace) facesGVAdapters.get(mCurrentPage).getItem(position);

		// 删除键
		if (sface.getResId() == DrawableIds.face_del_icon) {
			int selection = mEditTextContent.getSelectionStart();
			String text = mEditTextContent.getText().toString();
			if (selection > 0) {
				String text2 = text.substring(selection - 1, selection);
				// If the char before the cursor is ], everything back to the nearest earlier [ is
				// removed. For example, "hi[smile]" with the cursor at 9 finds [ at 2 and deletes
				// 2..9, leaving "hi". With no [ it falls through to deleting one char.
				if ("]".equals(text2)) {
					int start = text.lastIndexOf("[", selection - 1);
					int end = selection;
					if (start >= 0) {
						mEditTextContent.getText().delete(start, end);
						return;
					}
				}
				mEditTextContent.getText().delete(selection - 1, selection);
			}
		}

		// item非空（有表情）
		if (!TextUtils.isEmpty(sface.getCode())) {
			if (mListener != null) {
				mListener.onEmojiSelected(sface);
			}

			// append adds the span at the end of the text, not at the cursor.
			SpannableString emoji = EmojiconManager.getInstance().createFaceSpan(getContext(), sface.getResId(), sface.getCode());

			mEditTextContent.append(emoji);
		}
	}

}
