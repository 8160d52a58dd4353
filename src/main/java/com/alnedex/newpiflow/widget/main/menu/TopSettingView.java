/*
 * A header bar with a two-tab switch and two icon buttons, styled for day or night from the stored
 * "theme" value, where 0 means day. A tab click updates checkedRecommend and
 * PiflowView.currentSelectItem, restyles both tabs, and then tells the listener which tab was
 * chosen. The channel icon starts CameraActivity, and the settings icon starts
 * PersonalCenterActivity with the current theme. Both icon clicks compare against firstTime with a
 * 1000 ms gap, but only the settings click writes firstTime.
 */
package com.alnedex.newpiflow.widget.main.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.camera.CameraActivity;
import com.alnedex.newpiflow.activity.PersonalCenterActivity;
import com.alnedex.newpiflow.tools.OtherUtils;
import com.alnedex.newpiflow.widget.main.PiflowView;
import com.alnedex.core.tools.Tools;
import com.alnedex.xiaozhi.R;

public class TopSettingView extends RelativeLayout {
	public final static int FORMTO=0x00;
	private TopSettingView topSettingViewBg;
	private ImageView channel;
	private ImageView ivSetting;
	/**
	 * True when the left tab is the selected one. setCurrentMode reads it to decide which tab gets
	 * the highlighted background.
	 */
	public boolean checkedRecommend=true;
	private RelativeLayout mainSwitch;
	private TextView tvLeft,tvRight;
	private CheckedChangerListener checkedChangeListener;
	public TopSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Every child lookup runs before the listeners and setCurrentMode, because both use these
	 * fields. tvLeft and tvRight are found inside mainSwitch, not searched across the whole bar.
	 */
	protected void onFinishInflate() {
		super.onFinishInflate();
		topSettingViewBg=(TopSettingView) findViewById(R.id.topSettingViewBg);
		channel=(ImageView) findViewById(R.id.channel_set_loge_img);
		ivSetting=(ImageView) findViewById(R.id.more_set_loge_img);
		mainSwitch=(RelativeLayout) findViewById(R.id.main_switch);
		tvLeft=(TextView) mainSwitch.findViewById(R.id.main_tv_left);
		tvRight=(TextView) mainSwitch.findViewById(R.id.main_tv_right);
		tvLeft.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// State and styling are updated before the callback, so a listener reading
				// checkedRecommend or currentSelectItem already sees the new tab.
				cilckLeft();
				if (checkedChangeListener!=null){
					checkedChangeListener.checkedRecommend(tvLeft,true);
				}
			}
		});
		tvRight.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				clickRight();
				if (checkedChangeListener!=null){
					checkedChangeListener.checkedRecommend(tvRight,false);
				}
			}
		});
		channel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// firstTime starts at 0, so this check passes unless a settings tap happened
				// within the last second.
				if(Math.abs(System.currentTimeMillis()-firstTime)>1000){
					getContext().startActivity(new Intent(getContext(),CameraActivity.class));
				}
			}
		});
		ivSetting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(Math.abs(System.currentTimeMillis()-firstTime)>1000){
					// Records the accepted tap. For example, a tap at t+400 ms gives a gap of 400,
					// which is not greater than 1000, so that tap is ignored.
					firstTime=System.currentTimeMillis();
					Intent intent = new Intent(getContext(),
							PersonalCenterActivity.class);
					// The started screen receives the same theme value (0 for day) that this bar
					// used for its own styling.
					intent.putExtra("mode", Tools.getInformain("theme", 0, getContext()));
					OtherUtils.startActivityForProcess(intent, getContext());
				}
			}
		});
		// Applies the first styling. Because checkedRecommend starts true, the left tab is
		// highlighted on inflation.
		setCurrentMode();
	}
	/**
	 * 根据当前日夜间模式修改样式
	 */
	private void setCurrentMode() {
		// Only 0 selects the day drawables and colours. Any other stored value falls through to
		// night.
		if(Tools.getInformain("theme", 0, getContext())==0){
			topSettingViewBg.setBackgroundResource(R.drawable.main_topsetting_bg);
			channel.setImageResource(R.drawable.icon_tool_channel_set);
			if(checkedRecommend){
				tvLeft.setBackgroundResource(R.drawable.main_rss_subs_tv_selected_bg);
				tvLeft.setTextColor(Color.parseColor("#7bbe45"));
				tvRight.setTextColor(Color.parseColor("#f9f9f9"));
				// Clearing the other tab's background keeps exactly one tab highlighted.
				tvRight.setBackgroundDrawable(null);
			}else{
				tvRight.setBackgroundResource(R.drawable.main_rss_subs_tv_selected_bg);
				tvLeft.setBackgroundDrawable(null);
				tvRight.setTextColor(Color.parseColor("#7bbe45"));
				tvLeft.setTextColor(Color.parseColor("#f9f9f9"));
			}
			ivSetting.setImageResource(R.drawable.icon_tool_more_setting);
		}else{
			topSettingViewBg.setBackgroundResource(R.drawable.main_topsetting_bg_night);
			channel.setImageResource(R.drawable.icon_tool_channel_set_night);
			if(checkedRecommend){
				tvLeft.setBackgroundResource(R.drawable.main_rss_subs_tv_selected_bg_night);
				tvLeft.setTextColor(Color.parseColor("#888888"));
				tvRight.setTextColor(Color.parseColor("#666666"));
				tvRight.setBackgroundDrawable(null);
			}else{
				tvRight.setBackgroundResource(R.drawable.main_rss_subs_tv_selected_bg_night);
				tvRight.setTextColor(Color.parseColor("#888888"));
				tvLeft.setTextColor(Color.parseColor("#666666"));
				tvLeft.setBackgroundDrawable(null);
			}
			ivSetting.setImageResource(R.drawable.icon_tool_more_setting_night);
		}
	}
	
	/**
	 * Public, so the tab can be changed in code without firing the listener. Only the two tabs are
	 * restyled; the bar background and icons are left as they are.
	 */
	public void cilckLeft() {
		checkedRecommend=true;
		PiflowView.currentSelectItem=0;
		if(Tools.getInformain("theme", 0, getContext())==0){
			tvRight.setBackgroundDrawable(null);
			tvLeft.setBackgroundResource(R.drawable.main_rss_subs_tv_selected_bg);
			tvLeft.setTextColor(Color.parseColor("#7bbe45"));
			tvRight.setTextColor(Color.parseColor("#f9f9f9"));
		}else{
			tvRight.setBackgroundDrawable(null);
			tvLeft.setBackgroundResource(R.drawable.main_rss_subs_tv_selected_bg_night);
			tvLeft.setTextColor(Color.parseColor("#888888"));
			tvRight.setTextColor(Color.parseColor("#666666"));
		}
	}
	public void clickRight() {
		checkedRecommend=false;
		// 1 marks the right tab, matching 0 set by cilckLeft.
		PiflowView.currentSelectItem=1;
		if(Tools.getInformain("theme", 0, getContext())==0){
			tvLeft.setBackgroundDrawable(null);
			tvRight.setBackgroundResource(R.drawable.main_rss_subs_tv_selected_bg);
			tvRight.setTextColor(Color.parseColor("#7bbe45"));
			tvLeft.setTextColor(Color.parseColor("#f9f9f9"));
		}else{
			tvLeft.setBackgroundDrawable(null);
			tvRight.setBackgroundResource(R.drawable.main_rss_subs_tv_selected_bg_night);
			tvRight.setTextColor(Color.parseColor("#888888"));
			tvLeft.setTextColor(Color.parseColor("#666666"));
		}
	}
	/**
	 * checkedRecommend receives the clicked TextView and true for the left tab or false for the
	 * right one.
	 */
	public interface CheckedChangerListener{
		public void checkedRecommend(View view,boolean recommend);
		public void checkChannel();
	}
	/**
	 * Holds one listener at a time, and a new call replaces the old one. Passing null stops the
	 * callbacks, since both click handlers check for null.
	 */
	public void setOnCheckedChangeListener(CheckedChangerListener checkedChangeListener) {
		this.checkedChangeListener = checkedChangeListener;
	}
	/**
	 * Time in milliseconds of the last accepted settings tap, and 0 until the first one.
	 */
	private long firstTime;

}
