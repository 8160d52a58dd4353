/*
 * Builds a header bar by inflating its own layout and binding the title, back and menu views from
 * it. Callers pick a TitleMode through one of the applyTitleMode methods. Each one first sets the
 * title and hides back and menu, then shows back, menu or both. Clicks on the back image, the left
 * text and the menu image all go through one onClick, which forwards them to the listeners
 * registered by the two setters.
 */
package com.alnedex.xiaozhi.kayika.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.xiaozhi.R;

/**
 * 头部标题的view
 */
public class KayikaWebHeaderBar extends FrameLayout implements View.OnClickListener {
	public KayikaWebHeaderBar(Context context) {
		super(context);
		init(context);
	}

	public KayikaWebHeaderBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public KayikaWebHeaderBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * Both listeners may stay null; onClick checks before each call, so a click with no listener
	 * set is ignored.
	 */
	private OnRightImageButtonClickListener rightListener;
	private OnLeftImageButtonClickListener  leftListener;
	
	public void setOnRightImageButtonClickListener(OnRightImageButtonClickListener listener) {
		rightListener = listener;
	}

	public void setOnLeftImageButtonClickListener(OnLeftImageButtonClickListener listener) {
		leftListener = listener;
	}
	
	private void init(Context context) {
		// Inflates with this view as parent, so the ids bound below are found among its children;
		// bindViews must run after this or findViewById returns null.
		inflate(getContext(), R.layout.kayika_web_versatile_top, this);
		bindViews();
	}

	private void bindViews() {
		titleText = (TextView) findViewById(R.id.channel_set_title_text);
		backView = findViewById(R.id.wf_iv_back);
		leftText = (TextView) findViewById(R.id.wf_tv_back);
		backImage = (ImageView) findViewById(R.id.wf_iv_back_img);
		menuImage = (ImageView) findViewById(R.id.wf_iv_menu);
		// The back image is wired here already, so it reports clicks even in modes that never
		// called showBack.
		backImage.setOnClickListener(this);
	}
	
	public View getMenuImage() {
		return menuImage;
	}
	
	/**
	 * Every mode starts from this hidden state, so a back button or menu from the previous mode
	 * does not linger.
	 */
	private void hideBackAndMenu() {
		backView.setVisibility(View.GONE);
		menuImage.setVisibility(View.GONE);
	}
	
	private void showBack() {
		backView.setVisibility(View.VISIBLE);
		backImage.setOnClickListener(this);
		// The left text only gets its click handler here, so its clicks reach onClick only after a
		// mode with a back button has been applied.
		leftText.setOnClickListener(this);
	}
	
	private void showMenu() {
		menuImage.setVisibility(View.VISIBLE);
		// The menu is likewise made clickable only once a mode shows it.
		menuImage.setOnClickListener(this);
	}
	
	public void applyTitleModeRes(TitleMode mode, int res) {
		// res is taken as a string resource id, as TextView.setText(int) expects.
		titleText.setText(res);
		
		switch (mode) {
		case DEFAULT_TITLE:
			hideBackAndMenu();
			break;

		case TITLE_LIFT:
			hideBackAndMenu();
			showBack();
			break;
		case TITLE_RIGHT: {
			hideBackAndMenu();
			showMenu();
			String text = (String) titleText.getText();
			break;
		}
		case TITLE_DOUBLE:
			hideBackAndMenu();
			showBack();
			showMenu();
			break;
		default:
			break;
		}
	}
	
	public void applyTitleMode(TitleMode mode) {
		// Clears the title, unlike the Res and Text variants which set it.
		titleText.setText("");
		
		switch (mode) {
		case DEFAULT_TITLE:
			hideBackAndMenu();
			break;

		case TITLE_LIFT:
			hideBackAndMenu();
			showBack();
			break;
		case TITLE_RIGHT:
			hideBackAndMenu();
			showMenu();
			break;
		case TITLE_DOUBLE:
			hideBackAndMenu();
			showBack();
			showMenu();
			break;
		default:
			break;
		}
	}
	
	public void applyTitleModeText(TitleMode mode, String title) {
		titleText.setText(title);
		
		switch (mode) {
		case DEFAULT_TITLE:
			hideBackAndMenu();
			break;

		case TITLE_LIFT:
			hideBackAndMenu();
			showBack();
			break;
		case TITLE_RIGHT:
			hideBackAndMenu();
			showMenu();
			break;
		case TITLE_DOUBLE:
			hideBackAndMenu();
			showBack();
			showMenu();
			break;
		default:
			break;
		}
	}
	 
	private View     backView;
	private ImageView backImage;
	private TextView leftText;
	private ImageView menuImage;
	private TextView titleText;

	public void setTitle(CharSequence title) {
		titleText.setText(title);
	}

	public void setTitle(TextView ttlView) {
		// Replaces the bound title view, so later setTitle and applyTitleMode calls write to the
		// given view instead of the inflated one.
		titleText = ttlView;
	}

	/**
	 *  显示leftText
	 */
	public void showLeftText() {
		leftText.setVisibility(View.VISIBLE);
	}
	
	/**
	 *  显示rightImage
	 */
	public void setRightImageVisible() {
		if (menuImage != null) {
			menuImage.setVisibility(View.VISIBLE);
		}
	}
	 
	public void setLeftTextVisible() {
		if (leftText != null) {
			leftText.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wf_iv_menu:
			// 右边的菜单按钮
			if (rightListener != null) {
				rightListener.onRightImageButtonClick();
			}
			break;
		case R.id.wf_iv_back_img:
			if (leftListener != null) {
				// 0 tells the listener the back image was tapped; 1 below means the left text.
				leftListener.onLeftImageButtonClick(0);
			}
			break;
		case R.id.wf_tv_back:
			if (leftListener != null) {
				leftListener.onLeftImageButtonClick(1);
			}
			break;
		default:
			break;
		}
		
	}
}
